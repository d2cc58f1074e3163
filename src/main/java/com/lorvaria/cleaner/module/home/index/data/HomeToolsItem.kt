/*
 * Holds one tool entry's display data; the button's text colour is computed from buttonState
 * rather than stored.
 */
package com.lorvaria.cleaner.module.home.index.data

import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import unnamed.StringLookup

data class HomeToolsItem(
    var title: String,
    var msgSpannable: Spanned,
    var icon: Int,
    var buttonText: String,
    var buttonState: Int,
    var routerUri: Uri
) {

    val buttonTextColor: Int
        get() = when (buttonState) {
            1 -> Color.parseColor(StringLookup.decodeText(""))
            3 -> Color.parseColor(StringLookup.decodeText(""))
            else -> Color.parseColor(StringLookup.decodeText(""))
        }
}
