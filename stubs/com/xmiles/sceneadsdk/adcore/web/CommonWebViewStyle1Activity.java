// Stand-in for com.xmiles.sceneadsdk.adcore.web.CommonWebViewStyle1Activity (the maker's ad SDK, not served): the
// SDK's web page screen in its second style.
package com.xmiles.sceneadsdk.adcore.web;

/**
 * The web page screen in the SDK's second style (a link's page type 1); it shows the page as
 * {@link CommonWebViewActivity} does.
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
