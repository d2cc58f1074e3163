/*
 * Fetches a remote configuration through a Volley-backed request builder and parses the JSON reply
 * into PositionConfigFlags, including an optional list of InsideGuideInfo entries. requestConfig
 * stores the listener, then builds and sends the request. The success callback parses the response
 * and hands it to the listener stored last; failures are only logged. parseConfig reads every
 * scalar field with opt methods and defaults, so absent keys do not throw.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfigRequest extends BaseRequest2 {

   private static final String tag = InsideGuideService.TAG+ StringLookup.decodeText("");

   /**
    * Read at response time rather than captured, so a later requestConfig call also redirects
    * responses from earlier requests still under way.
    */
   private Response.Listener<PositionConfigFlags> listener;



   public RemoteConfigRequest(Context context) {
      super(context);
   }

   @NonNull
   public PositionConfigFlags parseConfig(@NonNull JSONObject data) {
      LogUtils.logd(tag, data.toString());

      PositionConfigFlags config = new PositionConfigFlags();

      // Defaults for a key that is absent or cannot be converted: false for the booleans, and 30,
      // 3600 and 5 for the three integers.
      config.showEnabled = data.optBoolean(StringLookup.decodeText(""), false);
      config.minLevel = data.optInt(StringLookup.decodeText(""), 30);
      config.retryCount = data.optInt(StringLookup.decodeText(""), 60 * 60);
      config.maxLevel = data.optInt(StringLookup.decodeText(""), 5);

      config.getRetryCount = data.optBoolean(StringLookup.decodeText(""), false);
      config.getMinLevel = data.optBoolean(StringLookup.decodeText(""), false);
      config.getTitle = data.optBoolean(StringLookup.decodeText(""), false);

      config.enabled = data.optBoolean(StringLookup.decodeText(""), false);
      config.isLoadEnabled = data.optBoolean(StringLookup.decodeText(""), false);

      // isNull is true both for a missing key and for an explicit JSON null; either way the config
      // is returned with getMaxLevel left untouched.
      if (data.isNull(StringLookup.decodeText(""))) {
         return config;
      }
      JSONArray pkgs = data.optJSONArray(StringLookup.decodeText(""));
      // An empty array is treated the same as no array.
      if (pkgs == null || pkgs.length() == 0) {
         return config;
      }
      ArrayList<InsideGuideInfo> collection = new ArrayList<>(pkgs.length());
      for (int i = 0; i < pkgs.length(); i++) {
         InsideGuideInfo insideGuidePkg = new InsideGuideInfo();
         // Each array element is expected to be a JSON object.
         JSONObject pkg = pkgs.optJSONObject(i);
         
         // The first four fields use optString's own default for missing keys, while the last
         // three pass null so that an absent key stays null.
         insideGuidePkg.setPackageName(pkg.optString(StringLookup.decodeText(""))); 
         insideGuidePkg.setAppName(pkg.optString(StringLookup.decodeText("")));
         insideGuidePkg.setUrl(pkg.optString(StringLookup.decodeText("")));
         insideGuidePkg.setBannerUrl(pkg.optString(StringLookup.decodeText("")));
      
         insideGuidePkg.setDescription(pkg.optString(StringLookup.decodeText(""), null));
         insideGuidePkg.setIconUrl(pkg.optString(StringLookup.decodeText(""), null));
         insideGuidePkg.setTitle(pkg.optString(StringLookup.decodeText(""), null));

         collection.add(insideGuidePkg);
      }
      config.getMaxLevel = collection;
      return config;
   }

   public void requestConfig(Response.Listener<PositionConfigFlags> listener) {

      String configUrl = this.getUrl(StringLookup.decodeText(""));
      // The request body is an empty JSON object.
      JSONObject jsonObject = new JSONObject();
      this.listener = listener;

      LogUtils.logd(tag, configUrl);

      // method(0) is Volley's Request.Method.GET.
      this.requestBuilder().url(configUrl)
            .json(jsonObject)
            .success(new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                  // A null response is dropped silently, and the listener is not called.
                  if (response == null) {
                     return;
                  }
                  PositionConfigFlags config = RemoteConfigRequest.this.parseConfig(response);
                  if (RemoteConfigRequest.this.listener != null) {
                     RemoteConfigRequest.this.listener.onResponse(config);
                  }
               }
            })
            .fail(new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                  // Errors reach only the log; the listener gets no failure signal.
                  LogUtils.loge(tag, error.getMessage());
               }
            })
            .method(0)
            .build()
            .request();
   }

   @Override
   public String getFunName() {
      return StringLookup.decodeText("");
   }

}
