/*
 * Receives each step number through onStepChanged as the user advances, then onComplete when the
 * privacy step ends.
 */
package unnamed;

/**
 * Follows the privacy-agreement step of the start: the dialog's steps as the user goes through them,
 * and the end of the step.
 */
public interface PrivacyStepCallback {

    void onStepChanged(int step);

    void onComplete();
}
