/*
 * Lists the LogInfo entries passed in the launching intent, under a title read from a string
 * resource id, and forwards a tapped entry to the collect route. handleLogInfo builds a callback
 * that navigates and reports the click, and invokeCallback logs the type and runs that callback at
 * once. With exactly one entry, the page opens that entry itself and finishes.
 */
package com.oplus.logkit.activity

import logkit.scenes.LogInfoAdapter
import android.os.Bundle
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.logkit.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.corelog.LogInfo
import app.util.LogStatistics
import app.log.LogKit
import app.router2.LogKitRouter
import app.router2.Route

@Route("logkit://app.activity.second")
class SubActivity : BaseCompatActivity() {

    companion object {
        const val TAG: String = "SubActivity"
        const val SUCCESS_CODE = 200
    }

    private var adapter: LogInfoAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub)
        initView()
    }

    override fun initView() {
        // The extra must carry a string resource id; the default 0 is not a valid id.
        val title = getString(intent.getIntExtra("sub_title", 0))
        initToolbar(title, null)

        val recyclerView = findViewById<COUIRecyclerView>(R.id.rv_sub_log_category)!!
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = LogInfoAdapter(ArrayList(), object : LogInfoAdapter.OnLogClickListener {
            override fun onLogClick(logInfo: LogInfo) {
                handleLogInfo(logInfo)
            }
        })

        // The intent must carry this list, since the !! throws if it is missing; the adapter,
        // created above with an empty list, is switched to it here.
        val logItemList = intent.getParcelableArrayListExtra<LogInfo>("log_items_data")!!
        adapter!!.logItems = logItemList

        recyclerView.adapter = adapter
        recyclerView.setOverScrollEnable(false)

        // A single entry is opened directly and this page is skipped
        if (logItemList.size == 1) {
            val singleItem = logItemList[0]
            handleLogInfo(singleItem)
            // Finishing after the navigation has started removes this page from the back stack, so
            // going back skips it.
            finish()
        }
    }

    override fun initData() {
        TODO("Not yet implemented")
    }

    private fun handleLogInfo(logInfo: LogInfo) {
        LogKit.debug("SubActivity", "logInfo = $logInfo")
        val callback = {
            LogKitRouter.with(this)
                .putParcelable("KEY_LOG_INFO", logInfo)
                .navigate("logkit://app.activity.collect")

            val type = logInfo.type
            LogStatistics.INSTANCE.reportLogItemClick(this, type)
        }
        invokeCallback(logInfo, callback)
    }

    private fun invokeCallback(logInfo: LogInfo, callback: Function0<Unit>) {
        val type = logInfo.type
        LogKit.debug("SubActivity", "logInfo.type is $type")
        callback()
    }
}
