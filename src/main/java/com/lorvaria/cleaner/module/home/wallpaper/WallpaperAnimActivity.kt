/*
 * Shows a full-screen animation screen and can shift its background view vertically using a float
 * from the launching intent. After 2.5 seconds it opens NewQuickenActivity and closes itself. The
 * hand-off runs in lifecycleScope, so it is cancelled if this activity is destroyed first.
 */
package com.lorvaria.cleaner.module.home.wallpaper

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StringLookup

class WallpaperAnimActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_anim)

        // The value is a pixel position; 0, which is also the default when the extra is absent,
        // keeps the layout's own bias.
        val y = intent.getFloatExtra(StringLookup.decodeText(""), 0F)
        if (y != 0F) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.rootView))
            // The bias is the position divided by the app screen height: y = 960 on a 1920-px
            // screen gives 0.5, which centres view_bg.
            constraintSet.setVerticalBias(R.id.view_bg, y / ScreenUtils.getAppScreenHeight())
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
        }

        lifecycleScope.launch {
            delay(2500)
            val intent = Intent(this@WallpaperAnimActivity, NewQuickenActivity::class.java)
            intent.putExtra(StringLookup.decodeText(""), StringLookup.decodeText(""))
            startActivity(intent)
            // Finishing here keeps this screen off the back stack behind NewQuickenActivity.
            finish()
        }

    }
}
