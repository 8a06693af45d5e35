/*
 * Shows a withdraw-consent sheet inside a COUI panel: it inflates a layout with its own centred
 * toolbar, body text whose privacy phrase is a tappable link, and two buttons. Each button only
 * forwards to the ConsentListener given through setClickListener, and a click before a listener is
 * set does nothing. The link span opens one of two privacy routes depending on the brand check.
 * The sheet also claims all touches outside the panel and hides the drag handle.
 */
package com.oplus.logkit.setting.fragment.statement

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.router2.LogKitRouter
import app.util.AppUtils
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.setting.R
import com.oplus.util.OplusChangeTextUtil
import ui.linkspan.LinkSpan

class WithdrawConsentFragment : COUIPanelFragment() {

    /**
     * Stays null until setClickListener is called, so both buttons' safe calls become no-ops until
     * then.
     */
    private var listener: ConsentListener? = null

    fun setClickListener(clickListener: ConsentListener) {
        listener = clickListener
    }

    /**
     * btn1 invokes onKeepConsent and btn2 invokes onWithdrawConsent.
     */
    interface ConsentListener {
        fun onKeepConsent()
        fun onWithdrawConsent()
    }

    /**
     * The layout is inflated with no parent and then added to the panel view by hand, which is
     * what the lint suppression covers.
     */
    @SuppressLint("InflateParams")
    override fun initView(view: View?) {
        // The panel's built-in toolbar is hidden because the inflated layout carries its own
        // toolbar, titled below.
        getToolbar().setVisibility(View.GONE)
        getActivity()?.let {
            LayoutInflater.from(it).inflate(R.layout.security_layout, null, false)
        }?.let { securityView ->
            securityView.findViewById<COUIToolbar>(R.id.toolbar)?.apply {
                title = context.resources.getString(R.string.withdraw_consent)
                setIsTitleCenterStyle(true)
            }

            // The privacy phrase is put into the notice text and then found again with indexOf, so
            // the span covers exactly that phrase; e.g. a 14-character phrase found at index 30
            // gets the span 30..44.
            val privacyString = getString(R.string.user_notice_link_privacy)
            val desc = getString(R.string.user_withdrawal_notice_msg, privacyString)
            val spannableStringBuilder = SpannableStringBuilder(desc)
            val start = spannableStringBuilder.indexOf(privacyString)
            spannableStringBuilder.setSpan(
                PrivacyLinkSpan(securityView, requireContext()), start, start + privacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            securityView.findViewById<TextView>(R.id.content)?.also {
                // The pixel size is recomputed from the view's current size and the system font
                // scale; both buttons repeat the same call.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, OplusChangeTextUtil.getSuitableFontSize(it.textSize, it.context.resources.configuration.fontScale, 2))
                it.text = spannableStringBuilder
                // Without LinkMovementMethod the TextView would not send taps to the span's
                // onClick.
                it.movementMethod = LinkMovementMethod.getInstance()
            }

            securityView.findViewById<Button>(R.id.btn1)?.also {
                it.text = it.context.resources.getString(R.string.user_not_withdrawal)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, OplusChangeTextUtil.getSuitableFontSize(it.textSize, it.context.resources.configuration.fontScale, 2))
                it.setOnClickListener { onKeepConsentClick(it) }
            }
            securityView.findViewById<Button>(R.id.btn2)?.also {
                it.text = it.context.resources.getString(R.string.user_withdrawal)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, OplusChangeTextUtil.getSuitableFontSize(it.textSize, it.context.resources.configuration.fontScale, 2))
                it.setOnClickListener { onWithdrawClick(it) }
            }
            securityView
        }.run {
            (getPanelView() as? ViewGroup)?.addView(this)
        }

        // Returning true marks every touch outside the panel as handled here.
        setOutsideTouchListener { _, _ -> true }
        (getDragView())?.setVisibility(View.GONE)
    }

    private fun onKeepConsentClick(view: View) {
        listener?.onKeepConsent()
    }

    private fun onWithdrawClick(view: View) {
        listener?.onWithdrawConsent()
    }

    /**
     * The inflated view is kept so its context, the hosting activity, can be cast to
     * BaseCompatActivity for the router when the link is tapped.
     */
    class PrivacyLinkSpan(private val view: View, context: Context) : LinkSpan(context) {
        override fun onClick(widget: View) {
            if (AppUtils.isSubBrand()) {
                LogKitRouter.create(view.context as BaseCompatActivity).navigate("logkit://app.activity.setting.privacy_oneplus")
            } else {
                LogKitRouter.create(view.context as BaseCompatActivity).navigate("logkit://app.activity.setting.privacy")
            }
        }
    }
}
