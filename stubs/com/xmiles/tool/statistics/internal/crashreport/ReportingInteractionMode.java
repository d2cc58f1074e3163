// Stand-in for com.xmiles.tool.statistics.internal.crashreport.ReportingInteractionMode (the maker's statistics library,
// not served): how the crash reporter tells the user about a crash.
package com.xmiles.tool.statistics.internal.crashreport;

/** How a crash is shown to the user: not at all, by a toast, or by a notification. */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
