/*
 * Hosts each subclass layout inside a shared content frame, next to a common popup and a loading
 * overlay, and tracks the soft keyboard from layout changes. onCreate registers the screen as the
 * app's current activity and hooks the keyboard listener to the root view. It also sets white
 * system bars and, if the screen was opened from a clicked push, reports that push as read. The
 * overridden start methods and startActivityWithPush pass the push serial on to the next screen,
 * so a push not yet reported can still be sent from a later screen. onResume and onPause set the
 * resumed flag, and keyboard-open detection only fires while it is true.
 */
package app.account.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqPushRead
import com.hi.pineapple.ui.activity.screen.CardBalanceActivity
import com.hi.pineapple.ui.activity.screen.LoginActivity
import com.hi.pineapple.ui.activity.screen.MyInfoActivity
import com.hi.pineapple.ui.layout.CommonPopup

import app.analytics.AnalyticsLogger
import app.config.AppConfig
import app.prefs.PreferencesManager
import app.util.ToastUtil
import retrofit2.Call
import retrofit2.Response

open  class AppBaseActivity : PermissionActivity() {
    /**
     * keyboardVisible and keyboardWasOpen are always set together by keyboardListener, and
     * keyboardHeight keeps the last measured gap in pixels.
     */
    var keyboardVisible = false
    var keyboardWasOpen = false
    var keyboardHeight = 0
    var loading = false
    /**
     * Bottom edge of the visible frame with no keyboard. -1 means not measured yet, and the first
     * layout pass fills it in.
     */
    var baseBottom = -1
    @JvmField
    var onKeyboardShown: (() -> Unit)? = null
    @JvmField
    var onKeyboardHidden: (() -> Unit)? = null
    var resumed = false
    /**
     * Read when the object is built, before onCreate replaces HPApplication.currentActivity with
     * this screen, so it holds the screen that was current before this one.
     */
    private val previousActivity: android.app.Activity? = HPApplication.currentActivity

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (AppConfig.isDebug) Log.d(tag, "#############  $tag ::: onCreate  #############")

        HPApplication.currentActivity = this

        supportActionBar!!.hide()

        // The base layout must already contain base_layoutContent at this point. The keyboard
        // listener and setContentView both look it up again later.
        val parentRelativeLayout = findViewById<FrameLayout>(R.id.base_layoutContent)
        val rootView = parentRelativeLayout.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        val resourceId: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            this.resources.getDimensionPixelSize(resourceId)
        }

        setNavigationBarColor("#FFFFFF")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 상태바 색상 따로 변경 시 상단 code
            window.statusBarColor = Color.parseColor("#FFFFFF")
        }

        //푸쉬 읽음 체크
        val pushSN = intent.getStringExtra("extra_clicked_push_sn")
        // The extra is removed only after a receipt is sent. If the user is logged out, it stays
        // and is copied forward by the start methods, so a later screen created while logged in
        // can still report it.
        if (pushSN != null && pushSN.isNotEmpty() && HPApplication.isLoggedIn) {
            sendPushReadReceipt(pushSN)
            intent.removeExtra("extra_clicked_push_sn")
        }
    }

    public override fun onDestroy() {
        if (AppConfig.isDebug) Log.d(tag, "#############  $tag ::: onDestroy  #############")

        super.onDestroy()
    }

    public override fun onPause() {
        if (AppConfig.isDebug) Log.d(tag, "#############  $tag ::: onPause  #############")

        super.onPause()

        resumed = false
    }

    public override fun onRestart() {
        super.onRestart()

        if (AppConfig.isDebug) {
            Log.d(tag, "#############  $tag ::: onRestart  #############")
        }
    }

    public override fun onResume() {
        super.onResume()

        // Must be true before keyboardListener will report an opening keyboard.
        resumed = true
        HPApplication.currentActivity = this

        if (AppConfig.isDebug) {
            Log.d(tag, "#############  $tag ::: onResume  #############")
        }

        var screen = ""
        // Subclass checks pick an analytics screen name. Any other screen leaves it empty, and
        // nothing is logged.
        if (this is MyInfoActivity) {
            screen = getString(R.string.myinfo_title)
        }
        else if (this is CardBalanceActivity) {
            screen = getString(R.string.barcode_title)
        }
        else if (this is LoginActivity) {
            screen = getString(R.string.login)
        }

        if (screen.isNotEmpty()) {
            AnalyticsLogger.logScreenView(screen)
        }
    }

    public override fun onStart() {
        super.onStart()

        if (AppConfig.isDebug) Log.d(tag, "#############  $tag ::: onStart  #############")
    }

    public override fun onStop() {
        if (AppConfig.isDebug) Log.d(tag, "#############  $tag ::: onStop  #############")

        super.onStop()
    }

    public override fun onBackPressed() {
        val popup = findViewById<CommonPopup>(R.id.base_popup)
        // An open popup takes the back press and only hides itself. handleBackPress runs only when
        // no popup is showing.
        if (popup.isVisible()) {
            popup.hide()
        }
        else {
            handleBackPress()
        }
    }

    public override fun setContentView(layoutResID: Int) {
        // Inflates the layout into the shared frame instead of replacing the whole window, so the
        // popup and loading overlay stay around every screen. Any earlier content is removed
        // first, so calling it twice never stacks layouts.
        if (findViewById<FrameLayout>(R.id.base_layoutContent).childCount > 0) {
            findViewById<FrameLayout>(R.id.base_layoutContent).removeAllViews()
        }

        findViewById<FrameLayout>(R.id.base_layoutContent)
                .addView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    override fun startActivity(intent: Intent?) {
        // Only an intent with no flags gets CLEAR_TOP and REORDER_TO_FRONT. Flags set by the
        // caller are kept as they are.
        if(intent!=null && intent.flags == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        if (null!=intent) {
            // Copies this screen's push serial into the next intent. Once onCreate has removed the
            // extra after reporting it, this reads back null, and the next screen's onCreate check
            // does not send it again.
            intent.putExtra(
                "extra_clicked_push_sn",
                this.intent.getStringExtra("extra_clicked_push_sn")
            )
        }

        super.startActivity(intent)
        overridePendingTransition(R.anim.anim_activity_hold, R.anim.anim_activity_hold)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        // Same flag defaults and push-serial copy as the one-argument override, for callers that
        // pass launch options.
        if(intent!=null && intent.flags == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        if (null!=intent) {
            intent.putExtra(
                "extra_clicked_push_sn",
                this.intent.getStringExtra("extra_clicked_push_sn")
            )
        }

        super.startActivity(intent, options)
        overridePendingTransition(R.anim.anim_activity_hold, R.anim.anim_activity_hold)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        // Same flag defaults and push-serial copy as the one-argument override, for screens
        // started for a result.
        if(intent!=null && intent.flags == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        if (null!=intent) {
            intent.putExtra(
                "extra_clicked_push_sn",
                this.intent.getStringExtra("extra_clicked_push_sn")
            )
        }

        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.anim_activity_hold, R.anim.anim_activity_hold)
    }

    fun startActivitySafely(intent: Intent) {
        // With no flags set, NEW_TASK is added instead of the clear-top defaults. No push serial
        // is copied on this path.
        if (intent.flags == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            super.startActivity(intent)
        }
        catch (e: Exception) {
            // Only ActivityNotFoundException is handled. Any other exception is rethrown.
            when (e) {
                is ActivityNotFoundException -> {
                    // Only a missing handler for a market link is absorbed. Any other missing
                    // target is rethrown to the caller.
                    if (intent.data?.scheme == "market") {
                        val context = applicationContext
                        val text = getString(R.string.err_no_market)

                        // 디버그 빌드에서만 토스트를 띄운다.
                        if (AppConfig.isDebug) {
                            ToastUtil.currentToast?.cancel()
                            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                            ToastUtil.currentToast = toast
                            toast.show()
                        }
                    }
                    else {
                        throw e
                    }
                }
                else -> throw e
            }
        }
    }

    /**
     * Always copies the push serial, like the overrides, but uses the start animation instead of
     * the hold animation.
     */
    fun startActivityWithPush(intent: Intent) {
        if (intent.flags == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        intent.putExtra(
            "extra_clicked_push_sn",
            this.intent.getStringExtra("extra_clicked_push_sn")
        )

        super.startActivity(intent)
        overridePendingTransition(R.anim.anim_activity_start, R.anim.anim_activity_hold)
    }

    /**
     * Looks the view up with findViewById on every call and keeps nothing. Subclasses may override
     * it.
     */
    open fun <T : View> getCachedView(id: Int): T = findViewById(id)

    /**
     * Default back action for onBackPressed once no popup is open. Subclasses override it to
     * intercept back.
     */
    open fun handleBackPress() {
        super.onBackPressed()
    }

    /**
     * Sends the read report in the background. All three callbacks only log in debug builds, so a
     * failed report is not retried and the user is not told.
     */
    fun sendPushReadReceipt(pushSN: String) {
        val body = ReqPushRead(pushSN)

        val callback = object : ApiCallback {
            override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, data: JsonObject?) {
                if (AppConfig.isDebug) Log.d(tag, "SEND TO SERVER : PUSH Notification Clicked | pushSN : $pushSN -- onResponseFailed")
            }

            override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, resCode: Int) {
                if (AppConfig.isDebug) Log.d(tag, "SEND TO SERVER : PUSH Notification Clicked | pushSN : $pushSN -- onResponseSuccess")
            }

            override fun onFailure(call: Call<JsonObject>) {
                if (AppConfig.isDebug) Log.d(tag, "SEND TO SERVER : PUSH Notification Clicked | pushSN : $pushSN -- onRequestFailed")
            }
        }

        ApiManager.enqueue(
            HPClientManager.instance.getClient(HPApplication.getAppContext(), true).create(HPApi::class.java).readPush(body),
            callback,
            false
        )
    }

    fun setNavigationBarColor(color: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor(color)
        }
    }

    fun hideKeyboard() {
        val currentFocus = currentFocus
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    fun showPopupMessage(message: String) {
        findViewById<CommonPopup>(R.id.base_popup).show(message)
    }

    fun finishCurrentActivity() {
        // This finishes the screen that was current when this one was made.
        if (previousActivity != null) {
            val activity = previousActivity!!
            if (!activity.isDestroyed) {
                activity.finish()
            }
        }
    }

    fun showExitPopup() {
        findViewById<CommonPopup>(R.id.base_popup).show(
                message = getString(R.string.check_app_close),
                buttonCount = 2,
                posName = getString(R.string.yes),
                posListener = View.OnClickListener{
                    // Yes clears the saved member info before this screen finishes. No has no
                    // listener here, so its behaviour is whatever CommonPopup does by default.
                    PreferencesManager.saveMemberInfo(null)

                    if (HPApplication.currentActivity != null) {
                        HPApplication.currentActivity!!.isDestroyed
                    }

                    finish()
                },
                negName = getString(R.string.no)
        )
    }

    fun showLoading() {
        if (AppConfig.isDebug) Log.d(tag, "showLoading")

        // The loading flag makes repeated calls harmless: a second showLoading does not restart
        // the animation, and hideLoading does nothing unless loading is shown.
        if (!loading) {
            loading = true
            (findViewById<ImageView>(R.id.base_imgLoading).background as AnimationDrawable).start()
            findViewById<RelativeLayout>(R.id.base_loading).visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        if (AppConfig.isDebug) Log.d(tag, "hideLoading")

        if (loading) {
            (findViewById<ImageView>(R.id.base_imgLoading).background as AnimationDrawable).stop()
            findViewById<RelativeLayout>(R.id.base_loading).visibility = View.GONE
            loading = false
        }
    }

    val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        val view = findViewById<FrameLayout>(R.id.base_layoutContent)

        // 보이는 영역 하단 값의 변화로 키보드 열림/닫힘을 감지한다.
        view.getWindowVisibleDisplayFrame(r)
        // A negative gap until baseBottom is measured, so the first pass always falls through to
        // the else branch and records the baseline.
        val heightDiff = baseBottom - r.bottom

        // The keyboard counts as open only when the visible bottom has risen more than 600 px
        // above the baseline. For example, a baseline of 2400 and a bottom of 1500 give 900, so
        // keyboardHeight becomes 900 and onKeyboardShown runs once.
        if (resumed && !keyboardWasOpen && heightDiff > 600) {
            keyboardHeight = heightDiff
            keyboardVisible = true
            keyboardWasOpen = true
            onKeyboardShown?.invoke()
        }
        else {
            if (baseBottom == -1) {
                baseBottom = r.bottom
            }

            // Closing is reported once, when the gap drops to 600 or less after an opening. For
            // example, a bottom back at 2400 gives 0, and onKeyboardHidden runs.
            if (keyboardWasOpen && baseBottom - r.bottom <= 600) {
                keyboardVisible = false
                keyboardWasOpen = false
                onKeyboardHidden?.invoke()
            }
        }
    }
}
