/*
 * About screen that shows the app version and hosts an AboutAppFragment. initView passes the
 * caller's setting_position extra to the fragment and places it in fragment_container. initData
 * writes the version line and wires a long press on llLongClick to a popup whose single item
 * copies the version name to the clipboard. onCreate inflates the binding and sets the toolbar
 * before both, since they use binding.
 */
package com.oplus.logkit.setting.activity.statement

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import app.binding.ActivityAboutBinding
import app.router2.Route
import app.util.AppUtils
import app.util.ToastUtils

import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.setting.R
import com.oplus.logkit.setting.fragment.statement.AboutAppFragment

@Route("logkit://app.activity.setting.about_app")
class AboutAppActivity : BaseCompatActivity() {

    private lateinit var binding: ActivityAboutBinding
    private lateinit var aboutAppFragment: AboutAppFragment

    private fun copyVersionToClipboard(activity: AboutAppActivity, popupWindow: PopupWindow) {
        val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText("Label", AppUtils.getVersionName(activity.mContext))
        )
        popupWindow.dismiss()
        val message = activity.getString(R.string.setting_version_copied)
        ToastUtils.showText(message, 1)
    }

    private fun showCopyPopup(popupWindow: PopupWindow, activity: AboutAppActivity, view: View): Boolean {
            popupWindow.showAsDropDown(
                view,
                activity.mContext.resources.getDimensionPixelSize(R.dimen.margin_12),
                activity.mContext.resources.getDimensionPixelSize(R.dimen.margin_minus100)
            )
        // Returning true consumes the long press so no regular click follows it.
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The label and the suffixed version are joined with a full-width colon.
        binding.tvVersion.text = getString(R.string.setting_dev_version_code) + "\uff1a" + AppUtils.getVersionNameWithSuffix(mContext)

        // Create a PopupWindow to show the copy option
        val popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_copy, null)

        // Create the PopupWindow
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // One popup is built per initData call and reused for every long press.
        popupView.findViewById<TextView>(R.id.setting_version_copy)!!.setOnClickListener {
            copyVersionToClipboard(this, popupWindow)
        }

        binding.llLongClick.setOnLongClickListener { view ->
            showCopyPopup(popupWindow, this, view)
        }

    }

    override fun initView() {
        aboutAppFragment = AboutAppFragment()
        val intent = intent
        if (intent != null) {
            // Defaults to 2 when the extra is absent; without an intent the fragment gets no
            // arguments at all.
            val itemPosition = getIntent().getIntExtra("setting_position", 2)
            val bundle = Bundle()
            bundle.putInt("setting_position", itemPosition)
            aboutAppFragment.arguments = bundle
        }
        // Use supportFragmentManager (from AppCompatActivity)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, aboutAppFragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        val title = getString(R.string.about_app)
        initToolbar(title, binding.aboutContent)
        initView()
        initData()
    }
}
