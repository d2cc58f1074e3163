package unnamed;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 监听tab页被选中
 */
public interface TabSelectListener {

    /**
     * 点击tab页激活中的tab时回调。
     *
     * @param afterSelectTab 激活后的tab
     * @param isReselected   该tab激活前是否被选中。
     *                       <br/>true：激活前该tab已经被选中。
     *                       <br/>false：激活前该tab未被选中。
     */
    void onTabSelect(SceneAdPath afterSelectTab, boolean isReselected);

}
