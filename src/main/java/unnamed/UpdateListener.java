/*
 * Declares onUpdate plus setters for required and silent update flags.
 */
package unnamed;

public interface UpdateListener {
    boolean onUpdate();

    void setUpdateRequired(boolean required);

    void setUpdateSilent(boolean silent);
}
