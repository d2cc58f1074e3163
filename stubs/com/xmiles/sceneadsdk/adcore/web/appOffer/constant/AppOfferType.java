// Stand-in for com.xmiles.sceneadsdk.adcore.web.appOffer.constant.AppOfferType (the maker's ad SDK, not served): the
// annotation that marks a String as an app offer's type.
package com.xmiles.sceneadsdk.adcore.web.appOffer.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that holds an app offer's type.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppOfferType {
}
