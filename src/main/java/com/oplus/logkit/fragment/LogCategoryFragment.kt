/*
 * Builds the log category preference screen from XML and opens the feedback page when its feedback
 * entry is tapped. The fragment registers with the default EventBus in onCreatePreferences and
 * unregisters in onDestroy. While registered, each LogEvent re-runs updateCategoryVisibility, as
 * does each onResume. That method hides the feedback category whenever AppUtils.isOverseas returns
 * true. Over-scroll is turned off when the list is a COUIRecyclerView.
 */
package com.oplus.logkit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.recyclerview.widget.COUIRecyclerView
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.logkit.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.helper.EventHelper
import app.util.LogStatistics
import app.util.AppUtils
import app.router2.LogKitRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 日志分类列表界面 Fragment
 */
class LogCategoryFragment : BasePreferenceFragment() , Preference.OnPreferenceClickListener{
    companion object {
        private const val TAG = "LogKit.LogCategoryFragment"
        private const val FEEDBACK_CATEGORY_KEY = "feedback_category"
        private const val FEEDBACK_KEY = "feedback"
    }

    private var feedbackPreference: COUIJumpPreference? = null


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_log_category)
        // Stays null if the XML has no preference keyed feedback, and then no click listener is
        // attached.
        feedbackPreference = preferenceScreen?.findPreference(FEEDBACK_KEY)
        feedbackPreference?.onPreferenceClickListener = this
        // Paired with the unregister in onDestroy; EventBus refuses a second registration of the
        // same subscriber, so this must not run twice without it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val recyclerView = listView
        if (recyclerView is COUIRecyclerView) {
            recyclerView.setOverScrollEnable(false)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivers the event on the UI thread whatever thread posted it; the event's contents are
     * not read, it only triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventHelper.LogEvent) {
        updateCategoryVisibility()
    }


    override fun onResume() {
        super.onResume()
        updateCategoryVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * mContext must be a BaseCompatActivity for the router, and the page title is passed as a
     * string resource id.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        //跳转到反馈页面
        LogKitRouter.create(mContext as BaseCompatActivity)
            .putInt("page_title_id", R.string.suggest_v2)
            .navigate("logkit://app.activity.feedback.opinion")
        LogStatistics.INSTANCE.reportFeedbackClick(mContext)
        // Returning true marks the click as handled.
        return true
    }

    /**
     * 更新分类显示状态
     */
    fun updateCategoryVisibility() {
        val feedbackCategory = preferenceScreen?.findPreference<COUIPreferenceCategory>(FEEDBACK_CATEGORY_KEY)
        // The category is visible only when AppUtils.isOverseas returns false; if the key is not
        // found, nothing changes.
        feedbackCategory?.isVisible = !AppUtils.isOverseas(mContext)
    }


}
