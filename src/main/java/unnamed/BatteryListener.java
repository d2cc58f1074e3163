package unnamed;

/**
 * Told by a {@link BatteryMonitor} when the charger is plugged in or out and when the battery level changes.
 */
public interface BatteryListener {

    void updateChargeIcon();

    void updateChargeLevel();
}
