/*
 * Holds one home feature entry: title, styled message, icon resource, route, cleanable flag.
 */
package com.lorvaria.cleaner.module.home.index.data

import android.text.Spanned

data class HomeMiddleFeatureItem(
    var title: String,
    var msg: Spanned,
    var icon: Int,
    var routerPath: String,
    var cleanable: Boolean
)
