/*
 * Lazily creates one shared statistics reporter and returns the same instance on every later call.
 * It uses the class supplied by the scene-ad service, or a default one.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.statistics.third_party.DefaultStatistics;

public class StatisticsHolder {

    /**
     * volatile so that the unlocked first check in getStatistics sees a fully built instance
     * published by another thread.
     */
    private static volatile IThirdPartyStatistics statistics;

    private static void initStatistics(){
        IModuleSceneAdService sceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
        // The default reporter is used when the ad params are empty, when no class is configured,
        // or when creating the configured class throws; each path assigns the field.
        if (sceneAdService.isSceneAdParamEmpty()) {
            statistics = new DefaultStatistics();
            return;
        }

        Class<? extends IThirdPartyStatistics> clazz = sceneAdService.getThirdPartyStatisticsClass();
        if(clazz == null){
            statistics = new DefaultStatistics();
        }else{
            try {
                statistics = clazz.newInstance();
            } catch (Exception e) {
                statistics = new DefaultStatistics();
            }
        }
    }

    public static IThirdPartyStatistics getStatistics(){
        if(statistics == null){
            // Double-checked locking: the second check stops a thread that waited on the lock from
            // creating a second instance.
            synchronized (IThirdPartyStatistics.class) {
                if(statistics == null) {
                    initStatistics();
                }
            }

        }
        return statistics;
    }
}
