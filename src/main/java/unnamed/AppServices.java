/*
 * Eager singleton that passes each request through to the UserManager and WxBindHelper singletons,
 * fetching them again on every call instead of keeping references.
 */
package unnamed;

/**
 * Hands out the app's services: the signed-in account ({@link UserManager}) and the binding of a
 * WeChat user to it ({@link WxBindHelper}).
 */
public final class AppServices {

    private static final AppServices INSTANCE = new AppServices();

    private AppServices() {
    }

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public UserManager getAccountService() {
        return UserManager.getInstance();
    }

    public WxBindHelper getThirdPartyService() {
        return WxBindHelper.getInstance();
    }
}
