/*
 * Runs ARouterHelper's inject for every screen right after super.onCreate, so a subclass can read
 * its injected fields as soon as its own super call returns.
 */
package com.lorvaria.base.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ARouterHelper;

/**
 * Base class of the app's screens: fills the screen's {@code @Autowired} fields from its intent before the
 * screen's own onCreate goes on (its subclasses read them and call no inject of their own).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterHelper.getInstance().inject(this);
    }
}
