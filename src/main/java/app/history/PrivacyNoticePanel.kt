/*
 * Bottom panel that shows the user notice with an inline privacy link and confirm and cancel
 * buttons, reporting the choice through a PanelListener. initView inflates its own layout, fills
 * in and scales the texts, then adds the layout to the panel view. The listener is read only when
 * a button is tapped, so setListener can come before or after the panel is shown. Outside touches
 * go to a listener that returns true, and the drag handle is hidden.
 */
package app.history

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.router2.LogKitRouter
import app.util.AppUtils
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.logkit.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.util.OplusChangeTextUtil
import ui.linkspan.LinkSpan

class PrivacyNoticePanel: COUIPanelFragment() {
    /**
     * Null until setListener is called; button taps before that do nothing.
     */
    private var listener: PanelListener? = null

    interface PanelListener {
        fun onConfirm()
        fun onCancel()
    }

    fun setListener(clickListener: PanelListener) {
        this.listener = clickListener
    }

    @SuppressLint("InflateParams")
    override fun initView(view: View?) {
        // The panel's own toolbar is hidden; the inflated layout supplies its own title view.
        getToolbar().visibility = View.GONE
        // Inflated without a parent, hence the InflateParams suppression; null when no activity is
        // attached, in which case nothing is filled in and a null view is passed to addView.
        val subView = this@PrivacyNoticePanel.activity?.let {
            LayoutInflater.from(it).inflate(R.layout.panel_security_layout, null, false)
        }

        subView?.apply {
            findViewById<TextView>(R.id.toolbar)?.apply {
                text = context.resources?.getString(R.string.user_notice_title)
            }

            val tvMsg: TextView = findViewById(R.id.content)!!
            // Unit 0 is pixels, so the view's current pixel size goes back in after being adjusted
            // for the system font scale.
            tvMsg.setTextSize(
                0,
                OplusChangeTextUtil.getSuitableFontSize(
                    tvMsg.textSize,
                    tvMsg.context.resources.configuration.fontScale,
                    2
                )
            )
            // Pre-OTA and non-release builds show a different notice body from official builds.
            tvMsg.text = if (AppUtils.isPreOta() || AppUtils.isNonReleaseBuild()) {
                getString(R.string.user_notice_msg_v3)
            } else {
                getString(R.string.user_notice_msg_official_v2)
            }

            val fullText = getString(R.string.user_notice_link_privacy)
            // The privacy label is formatted into the link sentence and then found with indexOf,
            // so the span covers exactly the label; e.g. a 14-character label at index 20 gives a
            // span from 20 to 34.
            val builder = SpannableStringBuilder(getString(R.string.user_notice_link, fullText))
            val privacyTextRange = builder.indexOf(fullText)
            val links = PrivacyLinkSpan(this@apply, requireContext())
            val end = privacyTextRange + fullText.length
            builder.setSpan(
                links,
                privacyTextRange, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val btnPrivacy: TextView = findViewById(R.id.user_notice_link_privacy)!!
            btnPrivacy.setTextSize(
                0,
                OplusChangeTextUtil.getSuitableFontSize(
                    btnPrivacy.textSize,
                    btnPrivacy.context.resources.configuration.fontScale,
                    2
                )
            )
            btnPrivacy.text = builder
            // LinkMovementMethod makes the span clickable inside the TextView.
            btnPrivacy.movementMethod = LinkMovementMethod.getInstance()
            btnPrivacy.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn1)?.apply {
                setTextSize(
                    0,
                    OplusChangeTextUtil.getSuitableFontSize(
                        textSize,
                        context.resources.configuration.fontScale,
                        2
                    )
                )

                // Confirm and cancel only notify the listener; the panel itself takes no further
                // action here.
                setOnClickListener {
                    listener?.onConfirm()
                }
            }
            findViewById<TextView>(R.id.btn2)?.apply {
                setTextSize(
                    0,
                    OplusChangeTextUtil.getSuitableFontSize(
                        textSize,
                        context.resources.configuration.fontScale,
                        2
                    )
                )

                setOnClickListener {
                    listener?.onCancel()
                }
            }
        }
        val panelView = this.getPanelView()
        (panelView as? ViewGroup)?.addView(subView)
        // Returning true marks every outside touch as handled.
        this.setOutsideTouchListener{ _, _ ->
            true
        }
        this.getDragView()?.visibility = View.GONE
    }

    /**
     * On click, opens the privacy settings screen, with a separate route on sub-brand devices; the
     * stored view's context must be a BaseCompatActivity or the cast throws.
     */
    class PrivacyLinkSpan(
        private val view: View,
        context: Context
    ) : LinkSpan(context) {
        override fun onClick(widget: View) {
            if (AppUtils.isSubBrand()) {
                LogKitRouter.create(this.view.context as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.privacy_oneplus")
            } else {
                LogKitRouter.create(this.view.context as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.privacy")
            }
        }
    }
}
