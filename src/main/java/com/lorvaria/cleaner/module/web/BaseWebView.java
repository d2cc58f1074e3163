/*
 * A DWebView subclass that registers a BaseWebInterface for page scripts as soon as it is built,
 * and loads urls when asked.
 */
package com.lorvaria.cleaner.module.web;

import android.content.Context;

import unnamed.WebPageHost;
import wendu.dsbridge.DWebView;

/**
 * The app's web view: a bridge web view that opens the pages it is given and registers the app's
 * {@link BaseWebInterface}, acting on the page that hosts it, for their calls.
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context, WebPageHost host) {
        super(context);
        // Registered in the constructor, so the bridge object is in place before any page is
        // loaded.
        addJavascriptObject(new BaseWebInterface(context, this, host), null);
    }

    /** Opens the page at the url. */
    public void loadWebUrl(String url) {
        loadUrl(url);
    }
}
