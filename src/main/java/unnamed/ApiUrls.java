/*
 * Picks the commerce service host from the ad service's network mode: mode 0 gives the test host
 * and any other value gives the production host. getFallbackBaseUrl applies the same check as
 * getBaseUrl. The private constructor throws, so the class is only used through its static
 * methods.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

public final class ApiUrls {

    private ApiUrls() {
        throw new RuntimeException(ApiUrls.class.getSimpleName() + " should not be instantiated");
    }

    private static final String BASE_URL                    = "https://commerce.service.example/";
    private static final String TEST_BASE_URL               = "https://commerce-test.service.example/";

    public static String getBaseUrl() {
        if(ServiceLocator.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            return TEST_BASE_URL;
        }else{
            return BASE_URL;
        }
    }

    public static String getFallbackBaseUrl(){
        if(ServiceLocator.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            return TEST_BASE_URL;
        }else{
            return BASE_URL;
        }
    }
}
