// Stand-in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (SmartRefreshLayout, not served): how a refresh
// header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

/** How a refresh header moves while the layout is pulled. */
public enum SpinnerStyle {
}
