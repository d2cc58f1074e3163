// Stand-in for com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd (the maker's ad SDK, not served): the content of a
// native (feed) ad that a render shows.
package com.xmiles.sceneadsdk.adcore.ad.data.result;

/**
 * Content of a native ad: title, description and button text.
 *
 * @param <T> the ad network's own ad object
 */
public class NativeAd<T> {

    private final String title;
    private final String description;
    private final String btnText;

    public NativeAd(String title, String description, String btnText) {
        this.title = title;
        this.description = description;
        this.btnText = btnText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBtnText() {
        return btnText;
    }
}
