// Stand-in for com.xmiles.sceneadsdk.base.BaseActivity (the maker's ad SDK, not served): the base of the SDK's screens.
package com.xmiles.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens: an AppCompat activity.
 */
public class BaseActivity extends AppCompatActivity {
}
