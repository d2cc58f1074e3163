/*
 * Named Property objects that read and write single View values through ViewWrapper.wrap, so
 * animations can drive them by name. Float values go through FloatValueTarget.writeFloat. The two
 * scroll offsets are integers and go through IntegerKeyedStore.setIntValue. Each getter and setter
 * wraps the view again on every call.
 */
package unnamed;

import android.view.View;

/**
 * View相关属性值工具类，用于动画设置。
 */
public final class ViewProperties {

    /**
     * Alpha goes to the wrapper; writes and reads for one view always pass through the wrapper,
     * never the view directly.
     */
    public static Property<View, Float> ALPHA = new FloatValueTarget<View>("alpha") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setAlpha(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getAlpha();
        }
    };

    /**
     * Pivot values are the points about which rotation and scale are applied; PIVOT_Y pairs with
     * this for the vertical axis.
     */
    public static Property<View, Float> PIVOT_X = new FloatValueTarget<View>("pivotX") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setPivotX(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getPivotX();
        }
    };

    public static Property<View, Float> PIVOT_Y = new FloatValueTarget<View>("pivotY") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setPivotY(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getPivotY();
        }
    };

    /**
     * Translation offsets are relative to the view's layout position; TRANSLATION_Y handles the
     * vertical offset the same way.
     */
    public static Property<View, Float> TRANSLATION_X = new FloatValueTarget<View>("translationX") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setTranslationX(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getTranslationX();
        }
    };

    public static Property<View, Float> TRANSLATION_Y = new FloatValueTarget<View>("translationY") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setTranslationY(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getTranslationY();
        }
    };

    /**
     * Rotation in the screen plane; ROTATION_X and ROTATION_Y below tilt about the horizontal and
     * vertical axes.
     */
    public static Property<View, Float> ROTATION = new FloatValueTarget<View>("rotation") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setRotation(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getRotation();
        }
    };

    /**
     * Used together with the pivot properties, which set the point the tilt turns about.
     */
    public static Property<View, Float> ROTATION_X = new FloatValueTarget<View>("rotationX") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setRotationX(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getRotationX();
        }
    };

    public static Property<View, Float> ROTATION_Y = new FloatValueTarget<View>("rotationY") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setRotationY(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getRotationY();
        }
    };

    /**
     * Scale factors, where 1 means original size; SCALE_Y mirrors this for height.
     */
    public static Property<View, Float> SCALE_X = new FloatValueTarget<View>("scaleX") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setScaleX(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getScaleX();
        }
    };

    public static Property<View, Float> SCALE_Y = new FloatValueTarget<View>("scaleY") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setScaleY(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getScaleY();
        }
    };

    /**
     * Scroll offsets are whole pixels, so they use the integer base. An animator feeding it must
     * supply int values, not floats.
     */
    public static Property<View, Integer> SCROLL_X = new IntegerKeyedStore<View>("scrollX") {
        @Override
        public void setIntValue(View object, int value) {
            ViewWrapper.wrap(object).setScrollX(value);
        }

        @Override
        public Integer getValue(View object) {
            return ViewWrapper.wrap(object).getScrollX();
        }
    };

    public static Property<View, Integer> SCROLL_Y = new IntegerKeyedStore<View>("scrollY") {
        @Override
        public void setIntValue(View object, int value) {
            ViewWrapper.wrap(object).setScrollY(value);
        }

        @Override
        public Integer getValue(View object) {
            return ViewWrapper.wrap(object).getScrollY();
        }
    };

    /**
     * Absolute horizontal position; writing it moves the view through the wrapper. Y below behaves
     * the same vertically.
     */
    public static Property<View, Float> X = new FloatValueTarget<View>("x") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setX(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getX();
        }
    };

    /**
     * The last entry; every Property here is a public static field, used by reference.
     */
    public static Property<View, Float> Y = new FloatValueTarget<View>("y") {
        @Override
        public void writeFloat(View object, float value) {
            ViewWrapper.wrap(object).setY(value);
        }

        @Override
        public Float getValue(View object) {
            return ViewWrapper.wrap(object).getY();
        }
    };

    /**
     * Private so the class serves only as a holder of the static properties and is never
     * instantiated.
     */
    private ViewProperties() {
    }

}
