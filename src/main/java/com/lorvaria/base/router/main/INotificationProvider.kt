/*
 * Declares the notification contract that modules obtain through ARouter's provider mechanism,
 * since it extends IProvider. It covers showing, updating, progress, dismissal and permission
 * checks for notifications, plus receiver registration and service startup.
 */
package com.lorvaria.base.router.main

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface INotificationProvider : IProvider {
    fun showUninstallNotification(context: Context?)
    fun clearNotifications()
    fun handleNotificationClick(activityName: String?)
    fun showNotification(context: Context?, endCleanActivityName: String?)
    fun requestNotificationPermission(context: Context?)
    fun dismissNotification()
    fun initNotificationSdk(context: Context?)
    /**
     * boostType defaults to 0, so callers going through this interface may omit it; implementers
     * inherit that default and cannot redeclare it.
     */
    fun updateNotification(context: Context?, action: Int, resetAction: Boolean?, fromScreenLockReceiver: Boolean?, boostType: Int = 0)
    fun checkNotificationPermission(context: Context?)
    fun removeNotifications(context: Context?)
    fun setNotificationProgress(context: Context?, progress: Float)
    fun registerReceiver(application: Application?)
    fun startService(application: Application?)
}
