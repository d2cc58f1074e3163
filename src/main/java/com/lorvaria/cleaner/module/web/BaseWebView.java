package com.lorvaria.cleaner.module.web;

import android.content.Context;

import wendu.dsbridge.DWebView;

/**
 * The app's web view: a bridge web view (its pages call the app's JS objects) that opens the pages it is given.
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context) {
        super(context);
    }

    /** Opens the page at the url. */
    public void loadWebUrl(String url) {
        loadUrl(url);
    }
}
