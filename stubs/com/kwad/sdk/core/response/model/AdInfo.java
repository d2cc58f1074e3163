// Stands in for com.kwad.sdk.core.response.model.AdInfo (Kuaishou's ad SDK, not served): the model of a loaded ad's
// details, which the app reads from an ad object; no SDK fills one here.
package com.kwad.sdk.core.response.model;

/** A loaded ad's details. */
public class AdInfo {
}
