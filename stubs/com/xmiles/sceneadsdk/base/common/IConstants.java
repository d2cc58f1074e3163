// Stand-in for com.xmiles.sceneadsdk.base.common.IConstants (the maker's ad SDK, not served): the SDK's constants.
package com.xmiles.sceneadsdk.base.common;

import android.os.Environment;

/**
 * Constants of the ad SDK.
 */
public interface IConstants {

    /** Where the SDK keeps its files. */
    interface FilePath {
        /** The folder the SDK's downloads (the ads' apps) go to: the shared download folder. */
        String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        /** The SDK's own folder on the shared storage. */
        String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/sceneadsdk";
        /** The folder of the SDK's task files. */
        String TASK_DIR = ROOT_DIR + "/task";
    }
}
