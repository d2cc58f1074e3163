// Stand-in for com.xmiles.sceneadsdk.processor.annotation.AutoAdLoader (the maker's ad SDK annotations, not served): marks an ad
// loader class that the SDK's annotation processor registers under its ad source and ad type.
package com.xmiles.sceneadsdk.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an ad loader class with the ad source and the ad type it loads. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoAdLoader {

    String adSource();

    int adType();
}
