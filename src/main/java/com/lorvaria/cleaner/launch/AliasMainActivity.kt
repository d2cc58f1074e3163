/*
 * Acts as a pass-through launcher entry: it starts CleanerADStartActivity, records an alias launch
 * in BehaviorCounter, then closes itself.
 */
package com.lorvaria.cleaner.launch

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import unnamed.BehaviorCounter

class AliasMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(-1, -1)
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, CleanerADStartActivity::class.java))
        BehaviorCounter.setAliasLaunch(true)
        // Finishing immediately keeps this screen off the back stack.
        finish()
    }
}
