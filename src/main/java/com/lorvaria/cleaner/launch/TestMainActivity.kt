/*
 * Shows a screen of buttons, each opening one feature screen either by starting an activity
 * directly or by building an ARouter route. Two buttons request permissions first: app management
 * opens only from the permission callback, while the general permission button passes an empty
 * callback. The handlers share no state, and each listener acts independently.
 */
package com.lorvaria.cleaner.launch

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorvaria.cleaner.app.R
import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity
import com.lorvaria.cleaner.utils.PermissionUtils

import unnamed.ARouterHelper
import unnamed.PermissionUtils2
import unnamed.StringLookup

class TestMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view id looked up below must exist in activity_main; a missing one yields null,
        // and the setOnClickListener call on it then throws.
        setContentView(R.layout.activity_main)

        findViewById<TextView>(R.id.tvAppManager).setOnClickListener {
            // AppManageActivity starts inside the callback, so it opens only when PermissionUtils
            // invokes that callback.
            PermissionUtils.getInstance().requestPermission(this) {
                val intent = Intent(this, AppManageActivity::class.java)
                startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.tvPhotoAlbum).setOnClickListener {
            startActivity(Intent(this, DuplicatePhotoActivity::class.java))
        }

        findViewById<TextView>(R.id.tvVirus).setOnClickListener {
            startActivity(Intent(this, NewAntivirusActivity::class.java))
        }

        findViewById<TextView>(R.id.tvPermission).setOnClickListener {
            // The callback is empty, so after the request completes this button leaves the screen
            // unchanged.
            PermissionUtils2.requestPermissions(this, {
            })
        }

        findViewById<TextView>(R.id.tvWeChat).setOnClickListener {
            startActivity(Intent(this, WechatCleanActivity::class.java))
        }

        findViewById<TextView>(R.id.tvShortVideo).setOnClickListener {
            startActivity(Intent(this, ShortVideoCleanActivity::class.java))
        }

        findViewById<TextView>(R.id.tvNetwork).setOnClickListener {
            // The route path, every extra key and both string values come from
            // StringLookup.decodeText; the four booleans are passed as true, false, true, true in
            // that order, and navigation() launches the route.
            ARouterHelper.getInstance()
                .build(StringLookup.decodeText(""))
                .withBoolean(StringLookup.decodeText(""), true)
                .withBoolean(StringLookup.decodeText(""), false)
                .withBoolean(StringLookup.decodeText(""), true)
                .withBoolean(StringLookup.decodeText(""), true)
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .navigation()
        }

        findViewById<TextView>(R.id.tvPowerSaving).setOnClickListener {
            // tvPowerSaving and tvCoolDown both start NewCpuCoolerActivity with no extras, so the
            // two buttons open identical screens.
            startActivity(Intent(this, NewCpuCoolerActivity::class.java))
        }

        findViewById<TextView>(R.id.tvCoolDown).setOnClickListener {
            startActivity(Intent(this, NewCpuCoolerActivity::class.java))
        }

        findViewById<TextView>(R.id.tvBoost).setOnClickListener {
            // Follows the same pattern as the network button: a decoded route path with one Int
            // extra set to 1 and five decoded string extras.
            ARouterHelper.getInstance()
                .build(StringLookup.decodeText(""))
                .withInt(StringLookup.decodeText(""), 1)
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .navigation()
        }
    }
}
