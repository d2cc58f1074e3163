// Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout, not served): the state of a
// pull-to-refresh layout, passed to state listeners.
package com.scwang.smartrefresh.layout.constant;

/** State of a pull-to-refresh layout. */
public enum RefreshState {
}
