// Stand-in for com.mbridge.msdk.out.MBMultiStateEnum (Mintegral ad SDK, not served): an on/off state of a view option.
package com.mbridge.msdk.out;

/** State of an option such as the close button. */
public enum MBMultiStateEnum {
    positive,
    negative
}
