/*
 * Bottom panel asking the user to accept the fingerprint and face notice, with the privacy label
 * linked inside the message and confirm and cancel buttons reported through a PanelListener.
 * initView inflates its own layout, builds the message, scales the text sizes for the system font
 * scale and adds the layout to the panel view. The listener is read only when a button is tapped,
 * so it can be set at any time. Outside touches go to a listener that returns true, and the drag
 * handle is hidden.
 */
package app.history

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
import com.oplus.logkit.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.util.OplusChangeTextUtil
import ui.linkspan.LinkSpan

class SecurityNoticePanel: COUIPanelFragment() {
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
        getToolbar().visibility = View.GONE
        // Inflated without a parent; null when no activity is attached, in which case the layout
        // is not filled in and a null view is passed to addView.
        val subView = this@SecurityNoticePanel.activity?.let {
            LayoutInflater.from(it).inflate(R.layout.security_layout, null, false)
        }

        subView?.apply {
            // The layout's own toolbar shows a centred title, while the panel's toolbar stays
            // hidden.
            findViewById<COUIToolbar>(R.id.toolbar)?.apply {
                title = context?.resources?.getString(R.string.user_fingerprint_face_notice_title)
                setIsTitleCenterStyle(true)
            }
            val privacyStr = getString(R.string.user_notice_link_privacy)
            // The privacy label is passed as a format argument, so it appears inside the message
            // itself; pre-OTA and non-release builds use a different message from official builds.
            val builder = SpannableStringBuilder(
                getString(
                    if (AppUtils.isPreOta() ||
                        AppUtils.isNonReleaseBuild()
                    ) {
                        R.string.user_fingerprint_face_notice_msg
                    } else {
                        R.string.user_fingerprint_face_notice_msg_official
                    },
                    privacyStr)
            )

            // The span is placed where the label first appears; e.g. a 14-character label at index
            // 40 gives a span from 40 to 54.
            val privacyTextRange = builder.indexOf(privacyStr)
            builder.setSpan(SecurityLinkSpan(this@apply,
                requireContext()), privacyTextRange,
                privacyTextRange + privacyStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The content, confirm and cancel views are required: a missing one throws here.
            findViewById<TextView>(R.id.content)!!.apply {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    OplusChangeTextUtil.getSuitableFontSize(
                        textSize,
                        context.resources.configuration.fontScale,
                        2
                    )
                )
                text = builder
                // Needed for the link span to react to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

            findViewById<Button>(R.id.btn1)!!.apply {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    OplusChangeTextUtil.getSuitableFontSize(
                        textSize,
                        context.resources.configuration.fontScale,
                        2
                    )
                )

                setOnClickListener {
                    listener?.onConfirm()
                }
            }
            findViewById<Button>(R.id.btn2)!!.apply {
                // The cancel button's text is replaced at runtime before its size is adjusted.
                text = context.resources?.getString(R.string.permission_alert_negative_text)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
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
    class SecurityLinkSpan(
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
