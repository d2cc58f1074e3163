// Stand-in for com.mbridge.msdk.out.Campaign (Mintegral ad SDK, not served): one loaded native ad's content. The
// placeholder campaign the stand-in handler loads has a plain word for its texts and no images.
package com.mbridge.msdk.out;

/** Content of a native ad. */
public class Campaign {

    private String appName = "Ad";
    private String appDesc = "";
    private String adCall = "";
    private String iconUrl;
    private String imageUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
