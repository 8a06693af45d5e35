/*
 * Runs a sign-in screen that collects an account name and password, requires a ticked agreement
 * box, and submits the credentials through LoginViewModel. onCreate inflates the layout, then
 * initView binds the widgets and builds the agreement text, then initData creates the view model
 * and attaches the listeners, which need the views already bound. Text watchers and the checkbox
 * keep the login button enabled only while both fields have text and the box is ticked. On submit,
 * attemptLogin checks the agreement, the network and the field rules, then doLogin encrypts the
 * password and sends the request. Success stores the returned user data and finishes with
 * RESULT_OK, failure shows an error under the fields, and back press returns RESULT_CANCELED.
 */
package com.oplus.logkit.setting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.log.LogKit
import app.network.HttpException
import app.preference.PreferenceManager
import app.router2.LogKitRouter
import app.router2.Route
import app.executor.TaskExecutor
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.RsaUtil
import app.util.ToastUtils
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.data.LoginInfo
import com.oplus.logkit.dependence.model.UserInfo
import com.oplus.logkit.setting.R
import java.util.regex.Pattern
import logkit.setting.viewmodel.LoginViewModel

@Route("logkit://app..activity.setting.login")
class LoginActivity : BaseCompatActivity() {

    private lateinit var loginTitle:TextView
    private lateinit var mAgreeCheckBoxText: TextView
    private lateinit var mAccountEditText: EditText
    private lateinit var mPasswordEditText: EditText
    private lateinit var mErrorTextView: TextView

    private lateinit var mAccountDelete: ImageView
    private lateinit var mPasswordVisible: ImageView
    private lateinit var mPasswordDelete: ImageView

    private lateinit var mAgreeCheckBox: CheckBox
    private lateinit var mLoginButton: Button
    private lateinit var mLoginViewModel: LoginViewModel
    /**
     * Set by validateInput from the trimmed field text and read by doLogin, which asserts password
     * is non-null, so doLogin must only run after validateInput has accepted the input.
     */
    private var userName: String? = null
    private  var  password: String? = null

    /**
     * Starts false, matching a masked password field, and is flipped by each tap on
     * mPasswordVisible.
     */
    private var isPasswordVisible = false

    companion object {
        const val TAG = "LoginActivity"
        /**
         * Preference key that the checkbox handler writes with the box's state on every tap.
         */
        const val AGREEMENT_STATUS_KEY = "login_agreement_select_status"
        /**
         * Letters and digits only, 6 to 20 of them: "abc123" passes, while "abc12" (five
         * characters) and "user_1" (underscore) fail.
         */
        const val USERNAME_REGEX = "^[a-zA-Z0-9]{6,20}$"
        /**
         * Both bounds are inclusive in isPasswordLengthValid, so lengths 8 and 30 pass and 7 or 31
         * fail.
         */
        const val  MAX_PASSWORD_LENGTH = 30
        const val  MIN_PASSWORD_LENGTH = 8
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置登录界面的布局文件
        setContentView(R.layout.activity_login)
        initView()
        initData()
    }

    override fun initData() {
        mLoginViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            LoginViewModel::class.java
        )
        setupListeners()
    }

    override fun initView() {
        loginTitle = findViewById<TextView>(R.id.loginTitle)!!
        mAccountEditText = findViewById<EditText>(R.id.accountEditText)!!
        mAgreeCheckBoxText = findViewById<TextView>(R.id.agreeCheckBoxText)!!
        mPasswordEditText = findViewById<EditText>(R.id.passwordEditText)!!
        mErrorTextView = findViewById<TextView>(R.id.errorTextView)!!
        mAccountDelete = findViewById(R.id.accountDelete)!!
        mPasswordVisible = findViewById(R.id.passwordVisible)!!
        mPasswordDelete = findViewById(R.id.passwordDelete)!!

        mAgreeCheckBox = findViewById(R.id.agreeCheckBox)!!
        mLoginButton = findViewById(R.id.bt_login_submit)!!
        // Passes an empty title, so the toolbar shows no text.
        initToolbar("", findViewById(R.id.lay_login_container))
        setupAgreementText()
    }

    private fun setupListeners() {
        // 设置账号框清空事件
        mAccountDelete.setOnClickListener {
            mAccountEditText.setText("")
        }

        // 设置密码框清空事件
        mPasswordDelete.setOnClickListener {
            mPasswordEditText.setText("")
        }

        // Saves the box's state and re-evaluates the button, because the button also depends on
        // the agreement.
        mAgreeCheckBox.setOnClickListener {
            mAgreeCheckBox.isChecked = mAgreeCheckBox.isChecked
            PreferenceManager.getInstance().put(AGREEMENT_STATUS_KEY, mAgreeCheckBox.isChecked)
            updateLoginButtonState()
        }

        mLoginButton.setOnClickListener {
            attemptLogin()
        }

        mAccountEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Any edit clears the error message and the red tint on the password field, so a stale
            // error never outlives new input.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearError()
            }

            override fun afterTextChanged(s: Editable) {
                updateLoginButtonState()
                val isEmpty = TextUtils.isEmpty(s.toString())
                if (!isEmpty) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the field does not
                    // shift as text appears or disappears.
                    mAccountDelete.visibility = View.VISIBLE
                } else {
                    mAccountDelete.visibility = View.INVISIBLE
                }
            }
        })

        mPasswordEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearError()
            }

            override fun afterTextChanged(s: Editable) {
                updateLoginButtonState()
                val isEmpty = TextUtils.isEmpty(s.toString())
                if (!isEmpty) {
                    mPasswordDelete.visibility = View.VISIBLE
                    // The clear and show-password icons appear and vanish together, driven only by
                    // whether the password field has text.
                    mPasswordVisible.visibility = View.VISIBLE
                } else {
                    mPasswordDelete.visibility = View.INVISIBLE
                    mPasswordVisible.visibility = View.INVISIBLE
                }
            }
        })

        // 设置密码可见性切换事件
        mPasswordVisible.setOnClickListener {
            if (!isPasswordVisible) {
                isPasswordVisible = true
                mPasswordVisible.setImageResource(R.drawable.visible) // 设置为"眼睛睁开"图标
                mPasswordEditText.transformationMethod = HideReturnsTransformationMethod()
            } else {
                isPasswordVisible = false
                mPasswordVisible.setImageResource(R.drawable.invisible) // 设置为"眼睛闭上"图标
                mPasswordEditText.transformationMethod = PasswordTransformationMethod()
            }
            // Swapping the transformation method can move the caret, so it is put back after the
            // last character.
            mPasswordEditText.setSelection(mPasswordEditText.text.toString().length)
        }
    }

    override fun backPressed() {
        // The result is set before the base handling runs, so the caller sees a cancel rather than
        // no result.
        setResult(RESULT_CANCELED)
        super.backPressed()
    }

    private fun setupAgreementText() {

        val policyText: String = mContext.getString(R.string.personal_information_protection_policy)
        val protocolAgreement: String = mContext.getString(R.string.user_register_check, policyText)
        val spannableString = SpannableStringBuilder(protocolAgreement)
        // The clickable span covers the first place the policy name appears inside the formatted
        // sentence built from user_register_check.
        val startIndex = protocolAgreement.indexOf(policyText)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(v: android.view.View) {
                // A device check in AppUtils decides which of the two privacy page routes opens.
                if (AppUtils.isOnePlus()) {
                    LogKitRouter.create(this@LoginActivity)
                        .navigate("logkit://app.activity.setting.privacy_oneplus")
                } else {
                    LogKitRouter.create(this@LoginActivity)
                        .navigate("logkit://app.activity.setting.privacy")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.couifile_edit_v2)
                ds.isUnderlineText = false
            }
        }, startIndex, startIndex + policyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mAgreeCheckBoxText.setText(spannableString)
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the link would not react.
        mAgreeCheckBoxText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun attemptLogin() {

        // Checks run in a fixed order (agreement, network, fields); the first failure shows a
        // toast and stops, so no request is sent.
        if (!mAgreeCheckBox.isChecked) {
            ToastUtils.showResource(R.string.login_check_agreement_please)
            return
        }

        if (!isNetworkAvailable(this)) {
            ToastUtils.showResource(R.string.network_unavailable)
            return
        }

        // validateInput returns true when it rejected the input and has already shown the reason.
        if (validateInput()) return

        clearError()
        doLogin()
    }

    fun isUsernameValid(str: String): Boolean {
        return Pattern.matches(USERNAME_REGEX, str)
    }

    fun validateInput(): Boolean {
        // The trim drops spaces and control characters at both ends, and the length rules apply to
        // the trimmed text: "  abc123 " becomes "abc123", and " 1234567 " becomes seven characters
        // and fails.
        userName = mAccountEditText.text.toString().trim { it <= ' ' }
        password = mPasswordEditText.text.toString().trim { it <= ' ' }

        // Only the first failing rule is reported; the password is not checked until the user name
        // passes.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showResource(R.string.login_username_hint)
            return true
        }

        if (!isUsernameValid(userName!!)) {
            ToastUtils.showResource(R.string.login_wrong_username)
            return true
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showResource(R.string.login_password_hint)
            return true
        }

        if (!isPasswordValid(password!!)) {
            ToastUtils.showResource(R.string.login_wrong_password)
            return true
        }

        return false
    }

    fun isPasswordValid(password: String): Boolean {
        return isPasswordLengthValid(password)
    }

    fun isPasswordLengthValid(password: String): Boolean {
        return password.length in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        context?.let {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.let {
                return it.isAvailable
            }
        }
        return false
    }

    private fun doLogin() {
        val loginInfo = LoginInfo()
        loginInfo.mUserName = userName
        // The UTF-8 bytes of the trimmed password are RSA-encrypted with a public key parsed from
        // the embedded key string, and only that result goes into LoginInfo.
        loginInfo.mPassword =
            RsaUtil.encrypt(
                RsaUtil.getUtf8Bytes(password!!),
                RsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB")
            )
        // The success handler runs on the TaskExecutor executor, not on the thread that completes
        // the request.
        val cancellableCompletableFuture = mLoginViewModel.login(
            loginInfo
        ).thenApplyAsync({ userInfo: UserInfo ->
            val role = userInfo.mRole
            // A null, empty or "OTHER" role is rejected: an error is shown, nothing is stored and
            // the screen stays open.
            if (role.isNullOrEmpty() || userInfo.mRole == "OTHER") {
                showError(R.string.login_user_no_root)
                return@thenApplyAsync
            }
            // Each returned field is stored only when non-null, and saveCredentials receives the
            // name and session key as returned.
            userInfo.mUserName?.let { AppInfoUtil.setUserName(it) }
            userInfo.mSessionKey?.let { AppInfoUtil.setAuthToken(it) }
            mLoginViewModel.saveCredentials(userInfo.mUserName, userInfo.mSessionKey)
            userInfo.mRole?.let { AppInfoUtil.setRole(it) }
            setResult(RESULT_OK)
            finish()
        }, TaskExecutor.getExecutor())
        // Failures arrive wrapped, so the code is read from the cause, and only an HttpException
        // cause yields one; any other cause leaves errorCode null.
        cancellableCompletableFuture.exceptionally { ex: Throwable ->
            val tr: Throwable? = ex.cause
            var errorCode: Int? = null
            if (tr is HttpException) {
                errorCode = tr.code
            }
            LogKit.error(TAG, "login request error, errorCode: $errorCode", ex)
            val errorReason: Int
            // For example, an HttpException with code 20010 shows auth_login_password_failed,
            // while a timeout without an HTTP cause has a null code and falls to
            // network_system_error.
            errorReason = when (errorCode) {
                20002 -> R.string.network_request_timeout
                2 -> R.string.login_failed
                20008 -> R.string.auth_login_auid_failed
                20009 -> R.string.auth_login_username_failed
                20010 -> R.string.auth_login_password_failed
                else -> R.string.network_system_error
            }
            TaskExecutor.getExecutor().execute { showError(errorReason) }
        }
    }

    private fun showError(errorMessage: Int) {
        val errorText = mContext.getString(errorMessage)
        mErrorTextView.setText(errorText)
        // mutate() gives this field its own drawable state, so the red tint does not spread to
        // other views sharing the same background; clearError removes it again.
        val color = ContextCompat.getColor(AppUtils.getAppContext(), R.color.coui_color_red)
        mPasswordEditText.background?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun clearError() {
        mErrorTextView.text = ""
        mPasswordEditText.background?.mutate()?.clearColorFilter()
    }

    private fun updateLoginButtonState() {
        // For example, "abc123" with an empty password leaves the button disabled even when the
        // box is ticked.
        mLoginButton.isEnabled = mAccountEditText.text.toString().isNotEmpty() && mPasswordEditText.text.toString().isNotEmpty() && mAgreeCheckBox.isChecked
    }
}
