// Stand-in for com.xmiles.sceneadsdk.processor.annotation.SceneSdkDoLaunch (the maker's ad SDK annotations, not served): marks a
// class whose launch step the SDK's annotation processor collects.
package com.xmiles.sceneadsdk.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class with a launch step for the SDK's annotation processor. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SceneSdkDoLaunch {
}
