package unnamed;

/**
 * 广告状态接口，提供名称、状态检查、监听器设置与展示方法
 */
public interface AdStateController {

    /**
     * 获取广告名称
     *
     * @return 广告名称
     */
    String getName();

    /**
     * @return 广告是否已准备好
     */
    boolean isReady();

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    void setListener(ConsentRequest listener);

    /**
     * 显示广告
     */
    void show();

    boolean isLoading();
}
