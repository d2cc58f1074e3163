/*
 * One shared instance keeps the lock screen's charging flag, battery level and level ratio. Each
 * setter replaces its value with no checks. The level and the unlock listener can be read back,
 * and the listener starts as null.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.services.function.ls.UnLockListener;

/**
 * The lock screen's shared state: whether the phone is charging, the battery level and its ratio to the full scale
 * (kept up by {@link BatteryMonitor}), and the listener of the unlock by the home key.
 */
public class LockManager {

    private static final LockManager INSTANCE = new LockManager();

    private boolean charging;
    private int level;
    private float levelRatio;
    private UnLockListener unLockListener;

    public static LockManager getInstance() {
        return INSTANCE;
    }

    public UnLockListener getUnLockListener() {
        return unLockListener;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelRatio(float levelRatio) {
        this.levelRatio = levelRatio;
    }
}
