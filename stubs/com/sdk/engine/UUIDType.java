// Stand-in for com.sdk.engine.UUIDType (a device-id SDK, not served): the annotation marking an int as one of its id
// result types.
package com.sdk.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UUIDType {
}
