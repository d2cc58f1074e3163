// Stand-in for com.xmiles.sceneadsdk.model.event.NotifyChangeForegroundEvent (the maker's SDK, not served): the
// EventBus event posted when the app changes between foreground and background; {@code what} says what to do.
package com.xmiles.sceneadsdk.model.event;

/** Foreground-change event. */
public class NotifyChangeForegroundEvent {

    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
