/*
 * Builds one fixed chain of UrlHandler objects when the class loads and sends every launch request
 * into its head. Each setNext call links a handler after the one before it, so the order of
 * statements in the static block is the order of the chain, with SceneAdSchemeHandler first and
 * NoOpUrlInterceptor last. The chain is static, built once and shared by all callers.
 */
package unnamed;

import android.content.Context;

/**
 * 支持 场景广告scheme 的启动器
 */
public class SchemeLauncher {
    /**
     * Head of the chain. The static block below appends every other handler behind it.
     */
    private static UrlHandler handlerChain = new SceneAdSchemeHandler();

    static {
        UrlHandler uriPermissionHandler = new UriPermissionHandler();
        handlerChain.setNext(uriPermissionHandler);

        UrlHandler signInHandler = new SignInHandler();
        uriPermissionHandler.setNext(signInHandler);

        UrlHandler withdrawUrlHandler = new WithdrawUrlHandler();
        signInHandler.setNext(withdrawUrlHandler);

        UrlHandler externalLinkHandler = new ExternalLinkHandler();
        withdrawUrlHandler.setNext(externalLinkHandler);

        UrlHandler reflectiveRouteHandler = new ReflectiveRouteHandler();
        externalLinkHandler.setNext(reflectiveRouteHandler);

        UrlHandler packageLaunchHandler = new PackageLaunchHandler();
        reflectiveRouteHandler.setNext(packageLaunchHandler);

        UrlHandler denyAllHandler = new DenyAllHandler();
        packageLaunchHandler.setNext(denyAllHandler);

        UrlHandler jddFirstCoinHandler = new JddFirstCoinHandler();
        denyAllHandler.setNext(jddFirstCoinHandler);

        UrlHandler marketHandler = new MarketHandler();
        jddFirstCoinHandler.setNext(marketHandler);

        UrlHandler webPageJumpHandler = new WebPageJumpHandler();
        marketHandler.setNext(webPageJumpHandler);

        // This NoOpUrlHandler sits mid-chain, between WebPageJumpHandler and BrowserHandler, and
        // is separate from the NoOpUrlInterceptor at the tail.
        UrlHandler  noOpUrlHandler = new NoOpUrlHandler();
        webPageJumpHandler.setNext(noOpUrlHandler);

        UrlHandler browserHandler = new BrowserHandler();
        noOpUrlHandler.setNext(browserHandler);

        UrlHandler wheelSchemeHandler = new WheelSchemeHandler();
        browserHandler.setNext(wheelSchemeHandler);

        UrlHandler adDownloadHandler = new AdDownloadHandler();
        wheelSchemeHandler.setNext(adDownloadHandler);

        // A second, separate MarketHandler instance, so MarketHandler appears twice in the chain:
        // after JddFirstCoinHandler and after AdDownloadHandler.
        UrlHandler appStoreHandler = new MarketHandler();
        adDownloadHandler.setNext(appStoreHandler);

        UrlHandler shareHandler = new ShareHandler();
        appStoreHandler.setNext(shareHandler);

        UrlHandler fileHandler = new FileHandler();
        shareHandler.setNext(fileHandler);

        UrlHandler activityJumpHandler = new ActivityJumpHandler();
        fileHandler.setNext(activityJumpHandler);

        activityJumpHandler.setNext(new NoOpUrlInterceptor());

    }


    /**
     * 启动某个页面
     *
     * @param context 上下文对象
     * @param item    配置项
     * @return true 表示成功处理，false表示不能处理
     */
    public static boolean launch(Context context, String item) {
        return handlerChain.doLaunch(context, item);
    }

}
