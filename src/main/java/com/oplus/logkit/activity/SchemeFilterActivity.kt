/*
 * Handles an incoming link intent by reading its "path" query parameter and handing that path to
 * LogKitRouter, then finishing itself in every case. Missing input is logged and ends the activity
 * without routing. A launch from a notification is dropped when the app already has more than one
 * activity, which leaves the existing task untouched.
 */
package com.oplus.logkit.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.log.LogKit
import app.router2.LogKitRouter
import app.util.AppUtils
import com.oplus.logkit.dependence.base.BaseCompatActivity

class SchemeFilterActivity : BaseCompatActivity() {

    companion object {
        const val TAG = "SchemeFilterActivity"
        const val PATH_KEY = "path"
    }

    override fun initData() {
    }

    override fun initView() {
    }

    /**
     * Returns true when any running process of the app has a name equal to the package name, i.e.
     * the app's default process.
     */
    fun isAppProcessRunning(): Boolean {
        val activityManager = AppUtils.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        for (myProcess in activityManager.runningAppProcesses) {
            if (myProcess.processName == AppUtils.getAppContext().packageName) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogKit.debug(TAG, "onCreate")
        val intent = getIntent()
        // Each missing piece (intent, data, path) logs an error and finishes without routing.
        if (intent == null) {
            LogKit.error(TAG, "intent is null")
            finish()
            return
        }
        val data: Uri? = intent.data
        if (data == null) {
            LogKit.error(TAG, "data is null")
            finish()
            return
        }
        val path = data.getQueryParameter(PATH_KEY)
        if (TextUtils.isEmpty(path)) {
            LogKit.error(TAG, "path is empty")
            finish()
            return
        }
        LogKit.debug(TAG, "path=$path")
        val extras = intent.extras
        // Stays false when the intent has no extras, so such launches are always routed.
        var calledByNotification = false
        if (extras != null) {
            calledByNotification = extras.getBoolean("com.oplus.olc.lao.notification", false)
        }
        if (calledByNotification && isAppProcessRunning()) {
            val activityList = AppUtils.activities
            LogKit.debug(TAG, "logkit is already running, and current task activity num is: " + activityList.size + " ")
            // A notification tap while more than one activity is open just closes this activity
            // and keeps the current screen stack.
            if (activityList.size > 1) {
                finish()
                return
            }
        }
        try {
            val router = LogKitRouter.create(this)
            // Clear-top plus single-top reuses an existing main activity instead of stacking a new
            // one.
            if (path == "logkit://app.activity.main") {
                router.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            } else if (path == "logkit://app.activity.history.user") {
                router.run {
                    putBoolean("page_history", true)
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    navigate("logkit://app.activity.main")
                    finish()
                }
                return
            }
            // Any other path is passed to the router unchanged.
            router.navigate(path)
        } catch (e: Exception) {
            LogKit.error(TAG, "router error, msg=" + e.message, e)
        }
        finish()
    }
}
