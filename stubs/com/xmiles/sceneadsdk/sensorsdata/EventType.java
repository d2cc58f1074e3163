// Stand-in for com.xmiles.sceneadsdk.sensorsdata.EventType (the maker's ad SDK, not served): kinds of analytics events.
package com.xmiles.sceneadsdk.sensorsdata;

/**
 * Kind of an analytics event: a tracked event or a change of the user's profile.
 */
public enum EventType {
    TRACK(true, false),
    PROFILE_SET(false, true),
    PROFILE_SET_ONCE(false, true);

    private final boolean track;
    private final boolean profile;

    EventType(boolean track, boolean profile) {
        this.track = track;
        this.profile = profile;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isProfile() {
        return profile;
    }
}
