/*
 * Callback contract that receives an AdLoader and can later be released.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoadCallback{

    void onAdLoader(AdLoader adLoader);

    void release();
}
