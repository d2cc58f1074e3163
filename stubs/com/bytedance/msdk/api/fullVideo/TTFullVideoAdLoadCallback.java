// Stand-in for the GroMore mediation SDK's full-screen video load callback
// (com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback).
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdLoadCallback {
    void onFullVideoAdLoad();

    void onFullVideoCached();

    void onFullVideoLoadFail(AdError adError);
}
