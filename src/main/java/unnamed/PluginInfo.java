/*
 * Holds a plugin offer's fields with getters and setters. toJson writes only offerId and offerType
 * into a new JSONObject, under keys obtained from StringLookup.decodeText.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.web.appOffer.constant.AppOfferType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfo {
    private String name;
    private String offerId;
    private String iconUrl;
    private String url;
    private String path;
    private String status;
    /**
     * Starts from a StringLookup.decodeText value, so toJson writes a type even when setOfferType
     * was never called.
     */
    @AppOfferType
    private String offerType = StringLookup.decodeText("");

    public PluginInfo() {
    }

    public JSONObject toJson() {
        JSONObject pluginJsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset offerId is left out of
            // the JSON rather than written as null.
            pluginJsonObject.put(StringLookup.decodeText(""), offerId);
            pluginJsonObject.put(StringLookup.decodeText(""), offerType);
        } catch (JSONException e) {
            // A JSONException is logged, and the partly filled object is still returned, never
            // null.
            LogUtils.loge(StringLookup.decodeText(""), e);
        }
        return pluginJsonObject;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferType(@AppOfferType String offerType) {
        this.offerType = offerType;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
