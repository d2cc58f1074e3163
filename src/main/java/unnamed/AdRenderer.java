/*
 * Stores the ratio passed to setRatio in a protected field that subclasses read when drawing.
 */
package unnamed;

/**
 * Base of the native ad renderers: keeps the width-to-height ratio the ad is drawn at; subclasses draw the ad.
 */
public abstract class AdRenderer implements NativeAdRenderer {

    protected float ratio;

    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
