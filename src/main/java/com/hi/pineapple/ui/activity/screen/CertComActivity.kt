/*
 * Runs the two-step company mail verification screen. Step 0 asks for the mail ID, and the domain
 * comes from a server lookup by company ID. Step 1 takes a four-digit code through a hidden
 * EditText and shows it in four boxes. onCreate resolves the company and member IDs from the
 * intent, or from the stored main-member JSON, before setupViews picks a step. Button listeners
 * and network callbacks are small classes that hold this activity and call back into its public
 * members. Those members include email, enteredCode, validateIdInput, updateCodeState and the
 * companion helpers.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.network.ApiCallbackImpl
import app.network.isNotNullOrEmpty
import app.prefs.PreferencesManager
import app.account.util.CoverScrollBinder
import app.ui.listener.CertComCallback
import app.ui.listener.CertComExistCheckClickListener
import app.ui.listener.CertComIdTextListener
import app.ui.listener.CertComKakaoClickListener
import app.ui.listener.CertComOwner
import app.ui.listener.CertComPopupAction
import app.ui.listener.CertComPopupHandler
import app.ui.listener.CertComResponseHandler
import app.ui.listener.CertNumberTextWatcher
import com.google.gson.Gson
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqCompCertify
import com.hi.pineapple.feature.network.model.request.ReqCompDomain
import com.hi.pineapple.feature.network.model.request.ReqCompSend
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.web.HPWebViewActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.MotionCoverLayout
import com.hi.pineapple.ui.view.HPEditText

/**
 * Shared mutable state (step, IDs, email, code) lives in public vars so that the listener and
 * callback classes can read and write it.
 */
class CertComActivity : CoverScrollBinder() {

    // 0: enter the company mail address, 1: enter the code sent by mail
    var step = 0

    /**
     * Read from "extra_from" and left at -1 when that extra is absent; navigateBack only reacts to
     * 0 and 1.
     */
    var fromSource = -1

    /**
     * Filled from "extra_comp_id" or from stored member info; it must be non-empty before
     * setupViews runs.
     */
    var compId: String? = null

    /**
     * Filled from "extra_member_id" or from stored member info; onCreate stops with a popup before
     * setupViews if it stays empty.
     */
    var memberId: String? = null

    var pendingValue: String? = null

    /**
     * Stays empty until requestCertification builds it; after that it is reused for resends and
     * makes setupViews pick step 1.
     */
    var email = ""

    /**
     * The typed verification code; updateCodeState and the certify request both read it.
     */
    var enteredCode = ""

    /**
     * Resolved lazily on first access, so it must not be read before setContentView in onCreate.
     */
    val numViews: Array<TextView> by lazy {
        arrayOf(
            findViewById(R.id.certCom_num1),
            findViewById(R.id.certCom_num2),
            findViewById(R.id.certCom_num3),
            findViewById(R.id.certCom_num4)
        )
    }

    /**
     * target is typed Any and cast to CertComActivity in each branch, so passing anything else
     * fails at click time.
     */
    class CertComActionListener(
        private val kind: Int, private val target: Any
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // kind 0 sends (or resends) the mail, kind 1 checks the code and kind 2 opens the
            // keyboard on the code boxes. Any other kind throws.
            when (kind) {
                0 -> requestCertification(target as CertComActivity)
                1 -> {
                    val activity = target as CertComActivity
                    // The request pairs the member ID with the code as typed; the footer is only
                    // enabled once that code is four characters long.
                    val body = ReqCompCertify(
                        activity.memberId!!, activity.enteredCode,
                    )
                    // Popup handler and popup action from the listener package decide what the
                    // user sees on success and on failure.
                    ApiManager.instance.enqueue(
                        HPClientManager.instance.getClient(HPApplication.appContext()).create(HPApi::class.java)
                            .certifyCompany(
                                body
                            ),
                        ApiCallbackImpl(activity,
                            CertComPopupHandler(activity),
                            CertComPopupAction(activity)
                        ),
                        true
                    )
                }
                2 -> {
                    val activity = target as CertComActivity
                    // This EditText is the real input behind the four number boxes, so focusing it
                    // and opening the keyboard is what a tap on the box row does.
                    val edit = activity.findViewById<EditText>(R.id.certCom_step2Edit)
                    edit.requestFocus()
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(edit, 0)
                }
                else -> throw NullPointerException()
            }
        }
    }

    class CertComCloseListener(private val kind: Int, private val target: Any) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                // Both popup kinds (no company, no member) simply leave the screen the same way.
                0, 1 -> (target as CertComActivity).navigateBack()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The header close button and the system back key both end in navigateBack.
     */
    fun setupViews() {
        findViewById<HeaderLayout>(R.id.certCom_header)
            .setTitle(getString(R.string.cert_com_title))
        findViewById<HeaderLayout>(R.id.certCom_header)
            .setCloseButton { navigateBack() }
        // email is "" when onCreate first reaches here, so the first call shows step 0; once email
        // is non-empty, a later call shows step 1.
        step = if (email.isEmpty()) 0 else 1
        showStep()
    }

    fun showStep() {
        when (step) {
            0 -> {
                findViewById<View>(R.id.certCom_step1)
                    .visibility = View.VISIBLE
                findViewById<View>(R.id.certCom_step2)
                    .visibility = View.GONE
                findViewById<FooterButton>(R.id.certCom_footerBtn)
                    .show(
                        getString(R.string.cert_com_send_mail),
                        1,
                        CertComActionListener(0, this)
                    )
                // compId!! cannot fail from onCreate, because setupViews is only reached after
                // compId was checked non-empty.
                val body = ReqCompDomain(compId!!)
                // The company's mail domain is fetched here and delivered to CertComCallback,
                // which fills the domain part used later when the address is built.
                ApiManager.instance.enqueue(
                    HPClientManager.instance.getClient(HPApplication.appContext()).create(HPApi::class.java)
                        .getCompanyDomain(
                            body.companyId
                        ),
                    CertComCallback(this),
                    true
                )
                findViewById<android.widget.ImageView>(R.id.certCom_btnKakao)
                    .setOnClickListener(CertComKakaoClickListener(this))
                findViewById<HPEditText>(R.id.certCom_id)
                    .setOnTextListener(CertComIdTextListener(this))
                findViewById<TextView>(R.id.certCom_btnGoNext)
                    .setOnClickListener(CertComExistCheckClickListener(this))
                // Run once so the footer starts disabled while the ID field is empty.
                validateIdInput()
            }
            1 -> {
                findViewById<TextView>(R.id.certCom_email)
                    .text = email
                findViewById<View>(R.id.certCom_step1)
                    .visibility = View.GONE
                findViewById<View>(R.id.certCom_step2)
                    .visibility = View.VISIBLE
                findViewById<FooterButton>(R.id.certCom_footerBtn)
                    .show(
                        getString(R.string.myinfo_did_certi),
                        1,
                        CertComActionListener(1, this)
                    )
                // Tapping anywhere on the box row opens the keyboard on the hidden EditText (kind
                // 2).
                findViewById<LinearLayout>(R.id.certCom_wrpNum)
                    .setOnClickListener(CertComActionListener(2, this))
                // Resend reuses kind 0; requestCertification keeps the email already built, so the
                // same address is sent again.
                findViewById<TextView>(R.id.certCom_btnResend)
                    .setOnClickListener(CertComActionListener(0, this))
                // The watcher is expected to copy typed digits into enteredCode and the boxes.
                findViewById<EditText>(R.id.certCom_step2Edit)
                    .addTextChangedListener(CertNumberTextWatcher(this))
                // Applies the code-length rule to the footer as soon as step 1 appears.
                updateCodeState()
            }
        }
    }

    fun validateIdInput() {
        val footer = findViewById<FooterButton>(R.id.certCom_footerBtn)
        // Enabled for any non-empty ID text; the domain is appended separately.
        footer.isEnabled = findViewById<HPEditText>(R.id.certCom_id).text.isNotEmpty()
    }

    fun updateCodeState() {
        val footer = findViewById<FooterButton>(R.id.certCom_footerBtn)
        // For example "123" leaves the footer disabled, while "1234" enables it and also hides the
        // keyboard.
        footer.isEnabled = enteredCode.length == 4
        if (footer.isEnabled) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.certCom_step2Edit).windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cert_com)

        bind(
            findViewById<MotionCoverLayout>(R.id.certCom_cover),
            findViewById<HeaderLayout>(R.id.certCom_header),
            findViewById<ScrollView>(R.id.certCom_scroll)
        )
        MotionCoverLayout.resetLayout(findViewById(R.id.certCom_cover), 0.0f, 1)

        // Intent extras come first; empty or missing IDs fall through to the stored member info
        // below.
        fromSource = intent.getIntExtra("extra_from", -1)
        compId = intent.getStringExtra("extra_comp_id")
        memberId = intent.getStringExtra("extra_member_id")

        // Only for logged-in users: a missing company ID is taken from the main-member JSON under
        // "key_main_member_info", and an empty stored value leaves compId null.
        if (!isNotNullOrEmpty(compId) && HPApplication.isLoggedIn()) {
            // The preferences are created on first use here, in private mode.
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences =
                    HPApplication.appContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            val memberInfo = PreferencesManager.preferences!!.getString("key_main_member_info", "")
            val mainMember = if (!memberInfo.isNullOrEmpty()) {
                Gson().fromJson(memberInfo, ResSimpleMembers::class.java) as ResSimpleMembers
            } else {
                null
            }
            compId = mainMember?.companyId
        }
        // Same lookup as above, this time filling a missing member ID for logged-in users.
        if (!isNotNullOrEmpty(memberId) && HPApplication.isLoggedIn()) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences =
                    HPApplication.appContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            val memberInfo = PreferencesManager.preferences!!.getString("key_main_member_info", "")
            val mainMember = if (!memberInfo.isNullOrEmpty()) {
                Gson().fromJson(memberInfo, ResSimpleMembers::class.java) as ResSimpleMembers
            } else {
                null
            }
            memberId = mainMember?.memberId
        }

        // This block reads the stored member info even when not logged in. If the member ID is
        // still empty afterwards, the flow ends in the no-ID popup.
        if (isNotNullOrEmpty(compId)) {
            if (!isNotNullOrEmpty(memberId)) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences =
                        HPApplication.appContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                val memberInfo = PreferencesManager.preferences!!.getString("key_main_member_info", "")
                val mainMember = if (!memberInfo.isNullOrEmpty()) {
                    Gson().fromJson(memberInfo, ResSimpleMembers::class.java) as ResSimpleMembers
                } else {
                    null
                }
                memberId = mainMember?.memberId
                if (!isNotNullOrEmpty(memberId)) {
                    // Confirming this popup calls navigateBack through CloseListener kind 1, and
                    // setupViews is never run.
                    findViewById<CommonPopup>(R.id.base_popup).show(
                        getString(R.string.popup_cert_err_no_id),
                        posListener = CertComCloseListener(1, this),
                        showIcon = true
                    )
                    return
                }
            }
            setupViews()
            // When the keyboard shows, the screen scrolls to the bottom after 200 ms.
            onKeyboardShown = CertComOwner(this)
            (HPApplication.webViewActivity as HPWebViewActivity?)?.takeIf { !it.isDestroyed }?.setCurrentActivity(this)
            return
        }
        // Reached only when no company ID was found anywhere; confirming leaves the screen.
        findViewById<CommonPopup>(R.id.base_popup).show(
            getString(R.string.popup_cert_err_no_comp),
            posListener = CertComCloseListener(0, this),
            showIcon = true
        )
    }

    fun navigateBack() {
        // 0 reopens the login screen and 1 reopens my-info. Any other value, including -1, just
        // finishes.
        when (fromSource) {
            0 -> startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )
            1 -> startActivity(
                Intent(
                    this,
                    MyInfoActivity::class.java
                )
            )
        }
        finish()
    }

    /**
     * A failed domain request: the server/network popup, whose confirm applies the no-domain state.
     */
    fun setNoDomainListener(listener: View.OnClickListener) {
        showServerInvalidPopup(listener)
    }

    /** A failed request of the exists check: the network popup. */
    fun onRequestFailed(error: Any?) = showNetworkInvalid(null)

    /** The certified mail address under the name CertComExistCallback uses. */
    var certEmail: String
        get() = email
        set(value) { email = value }

    override fun onBackPressed() {
        val popup = findViewById<CommonPopup>(R.id.base_popup)
        // Back first closes a visible popup and only leaves the screen when no popup is showing.
        if (popup.isVisible()) popup.hide()
        else navigateBack()
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val INIT_FLAG = 0
        @JvmStatic
        fun clearCodeInputs(activity: CertComActivity) {
            activity.findViewById<EditText>(R.id.certCom_step2Edit)
                .setText("")
            activity.numViews.forEach { view -> view.text = "" }
        }
        @JvmStatic
        fun requestCertification(activity: CertComActivity) {
            if (activity.email.isEmpty()) {
                activity.email =
                    "${activity.findViewById<HPEditText>(R.id.certCom_id).text}@${activity.findViewById<TextView>(R.id.certCom_domain).text}"
            }
            val body = ReqCompSend(
                activity.memberId!!,
                activity.email
            )
            // The send result goes to CertComResponseHandler, which is passed no popup action
            // here, unlike the certify call.
            ApiManager.instance.enqueue(
                HPClientManager.instance.getClient(HPApplication.appContext()).create(HPApi::class.java)
                    .sendCompanyAuth(
                        body
                    ),
                ApiCallbackImpl(activity,
                    CertComResponseHandler(activity),
                    null
                ),
                true
            )
        }
    }
}
