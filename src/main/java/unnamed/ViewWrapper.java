/*
 * Thin adapter that exposes a View's animatable properties as getter and setter pairs, so
 * property-based animation code can drive the view. Every method forwards straight to the matching
 * View method, and the wrapper holds no state of its own. wrap makes a new wrapper on each call,
 * and two wrappers of the same view act on that one view.
 */
package unnamed;

import android.view.View;

/**
 * Wraps a view so the animation properties of {@link ViewProperties} read and write the view's own
 * alpha, pivot, rotation, scale, scroll, translation and position.
 */
public final class ViewWrapper {

    private final View view;

    /**
     * Private, so instances come only from wrap.
     */
    private ViewWrapper(View view) {
        this.view = view;
    }

    public static ViewWrapper wrap(View view) {
        return new ViewWrapper(view);
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    /**
     * Alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    public void setAlpha(float value) {
        view.setAlpha(value);
    }

    /**
     * The pivot is the point that rotation and scale turn around, measured in pixels from the
     * view's top-left corner.
     */
    public float getPivotX() {
        return view.getPivotX();
    }

    public void setPivotX(float value) {
        view.setPivotX(value);
    }

    public float getPivotY() {
        return view.getPivotY();
    }

    public void setPivotY(float value) {
        view.setPivotY(value);
    }

    public float getRotation() {
        return view.getRotation();
    }

    public void setRotation(float value) {
        view.setRotation(value);
    }

    public float getRotationX() {
        return view.getRotationX();
    }

    public void setRotationX(float value) {
        view.setRotationX(value);
    }

    public float getRotationY() {
        return view.getRotationY();
    }

    public void setRotationY(float value) {
        view.setRotationY(value);
    }

    public float getScaleX() {
        return view.getScaleX();
    }

    public void setScaleX(float value) {
        view.setScaleX(value);
    }

    public float getScaleY() {
        return view.getScaleY();
    }

    public void setScaleY(float value) {
        view.setScaleY(value);
    }

    /**
     * Scroll values are whole pixels (int), unlike the float pivot, rotation, scale, translation
     * and position values.
     */
    public int getScrollX() {
        return view.getScrollX();
    }

    public void setScrollX(int value) {
        view.setScrollX(value);
    }

    public int getScrollY() {
        return view.getScrollY();
    }

    public void setScrollY(int value) {
        view.setScrollY(value);
    }

    public float getTranslationX() {
        return view.getTranslationX();
    }

    public void setTranslationX(float value) {
        view.setTranslationX(value);
    }

    public float getTranslationY() {
        return view.getTranslationY();
    }

    public void setTranslationY(float value) {
        view.setTranslationY(value);
    }

    public float getX() {
        return view.getX();
    }

    /**
     * setX moves the view by changing its translation, since X equals left plus translationX. For
     * a view whose left is 100, setX(150) sets translationX to 50.
     */
    public void setX(float value) {
        view.setX(value);
    }

    public float getY() {
        return view.getY();
    }

    public void setY(float value) {
        view.setY(value);
    }
}
