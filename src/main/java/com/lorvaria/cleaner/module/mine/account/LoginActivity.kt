/*
 * A routed activity that opens without a transition animation and hosts its content as fragments
 * inside a shared container layout.
 */
package com.lorvaria.cleaner.module.mine.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import kotlinx.coroutines.launch

@Route(path = "/account/login")
class LoginActivity : BaseActivity() {

    private fun initFragment() {
        lifecycleScope.launch {
        }
    }

    /**
     * Adds the fragment to fragment_container, tagged with its class name. A fragment that is
     * already added is skipped, so it is never attached twice. commitAllowingStateLoss lets the
     * add go through even after state is saved.
     */
    private fun jump(fragment: Fragment) {
        if (fragment.isAdded) return
        val name = fragment.javaClass.name
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, name).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_common_container)
        initFragment()
    }
}
