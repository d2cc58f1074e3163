/*
 * Contract for switching something on or off and exposing its PositionConfigFlags.
 */
package unnamed;

public interface ToggleController {
    void setEnabled(boolean enabled);

    PositionConfigFlags getHolder();

    boolean isEnabled();
}
