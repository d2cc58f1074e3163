/*
 * Routed activity that reads one string extra, prints it to standard output after a decoded
 * prefix, then shows the activity_modular_ui layout.
 */
package com.lorvaria.cleaner.modular

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.cleaner.R

import unnamed.StringLookup

@Route(path = "/clean/ModularUiActivity")
class ModularUiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val moduleType = intent.getStringExtra(StringLookup.decodeText(""))

        // If the extra is absent, moduleType is null and the string template inserts the text
        // null.
        val debug = StringLookup.decodeText("") + "$moduleType"

        println(debug)

        setContentView(R.layout.activity_modular_ui)
    }
}
