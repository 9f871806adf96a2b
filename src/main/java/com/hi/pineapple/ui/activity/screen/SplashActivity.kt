/*
 * Runs the launch screen. It plays the logo animation, checks for signs of a rooted device and, if
 * it finds none and the network check passes, asks Google Play services to be made available and
 * requests a package version check. A rooted device gets only a warning popup. When the flow
 * reaches proceedToNextPage, it picks the next screen from a deep-link URI, the login state or a
 * first-open flag, then posts a delayed message so the splash stays up for at least two seconds,
 * counted from the end of onCreate. A main-looper handler receives that message, starts the chosen
 * intent and finishes; onDestroy cancels the message, and checkFeatures records camera
 * capabilities and may show a disabled building, floor or space popup before moving on.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.webkit.CookieManager
import android.widget.ImageView
import app.config.AppConfig
import app.location.GeoLocationManager
import app.prefs.PreferencesManager
import app.account.util.AppBaseActivity
import app.ui.listener.ApiCallbackAdapter
import app.ui.listener.AppVersionCallback
import app.ui.listener.FcmTokenCompleteListener
import app.ui.listener.SplashCloseClickListener
import app.ui.listener.SplashExitClickListener
import com.google.gson.Gson
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqPackageVersion
import com.hi.pineapple.feature.network.model.request.ReqPushToken
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.base.OpenIntentActivity
import com.hi.pineapple.ui.activity.web.HPWebViewActivity
import com.hi.pineapple.ui.activity.web.SampleActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import unnamed.PopupClickListener
import unnamed.SplashClickListener

class SplashActivity : AppBaseActivity() {

    /**
     * Message code used both to post the delayed launch and to cancel it in onDestroy, so the two
     * uses must stay the same value.
     */
    private val nextMessageWhat = 100
    /**
     * Minimum time the splash stays visible, measured from startTime; proceedToNextPage only waits
     * for whatever part of this has not yet passed.
     */
    private val splashDelayMillis = 2000L

    @JvmField var intentUri: String? = null
    /**
     * Assigned only in proceedToNextPage and read by exitHandler, which asserts it non-null, so
     * the launch message must be posted only after this is set.
     */
    private var nextIntent: Intent? = null
    /**
     * Uptime taken at the end of onCreate; proceedToNextPage subtracts it from the current uptime
     * to know how long the splash has already shown.
     */
    private var startTime = 0L

    /**
     * Bound to the main looper so starting the next screen and finishing run on the UI thread; any
     * message it receives triggers the launch, whatever its code.
     */
    private val exitHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            startActivityWithPush(nextIntent!!)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        finishCurrentActivity()

        val imageView = findViewById<ImageView>(R.id.splash_logo)
        // The cast requires the logo's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        val animationDrawable = imageView.background as AnimationDrawable
        animationDrawable.start()

        intentUri = intent.getStringExtra("extra_open_intent_uri")

        GeoLocationManager.initGps(null)

        if (AppConfig.isDebug) {
            Log.d(TAG, "CHECK ROOTING ...")
        }

        // Rooting check: known su files, test-keys build, "su" command, then "which su"
        if (AppConfig.isDebug) {
            Log.d("HPSecurityManager", "========== 디바이스 루팅 체크 시작")
        }
        // First root check: the loop stops at the first listed path that exists and marks the
        // device rooted.
        val suPaths = arrayOf(
            "/sbin/su", "/system/su", "system/bin/su", "system/sbin/su", "system/xbin/su", "/system/xbin/mu",
            "/system/bin/.ext/.su", "/system/usr/su-backup", "/data/data/com.noshufou.android.su",
            "/system/app/Superuser.apk", "/system/app/su.apk", "/system/bin/.ext", "/system/xbin/.ext",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/su/bin/su"
        )
        var isRooted = false
        for (path in suPaths) {
            val file = File(path)
            if (file.exists()) {
                val message = "루팅 디바이스 === 루팅 파일 : " + file.absolutePath + " : " + file.name
                if (AppConfig.isDebug) {
                    Log.d("HPSecurityManager", message)
                }
                isRooted = true
                break
            }
        }

        // Each later check runs only while nothing has been found, so the first positive result
        // skips the remaining checks.
        if (!isRooted) {
            val buildTags = Build.TAGS
            if (buildTags != null && buildTags.contains("test-keys")) {
                if (AppConfig.isDebug) {
                    Log.d("HPSecurityManager", "루팅디바이스 ==== test-keys 존재")
                }
                isRooted = true
            }
        }

        if (!isRooted) {
            try {
                // Being able to start a "su" process at all counts as root, and the process is
                // destroyed at once; if exec throws, both exceptions and errors are swallowed and
                // isRooted stays false.
                val suProcess = Runtime.getRuntime().exec("su")
                if (AppConfig.isDebug) {
                    Log.d("HPSecurityManager", "루팅디바이스 ==== checkSuperUserCommand")
                }
                isRooted = true
                suProcess.destroy()
            } catch (ex: Exception) {
                // su is not available
            } catch (err: Error) {
                // su is not available
            }
        }

        if (!isRooted) {
            var process: Process? = null
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            var hasSuBinary = false
            try {
                // Last check: any line of output from "which su" means a su path was found, while
                // any throwable leaves the result false.
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                inputStreamReader = InputStreamReader(process.inputStream)
                bufferedReader = BufferedReader(inputStreamReader)
                if (bufferedReader.readLine() != null) {
                    if (AppConfig.isDebug) {
                        Log.d("HPSecurityManager", "루팅디바이스 ==== checkSuperUserCommand2")
                    }
                    hasSuBinary = true
                }
            } catch (t: Throwable) {
                hasSuBinary = false
            } finally {
                // Each cleanup call has its own try so a failure closing one resource does not
                // skip closing the others.
                try {
                    process?.destroy()
                } catch (ex: Exception) {
                }
                try {
                    bufferedReader?.close()
                } catch (ex: IOException) {
                }
                try {
                    inputStreamReader?.close()
                } catch (ex: IOException) {
                }
            }
            isRooted = hasSuBinary
        }

        val rootingResult = "========== 디바이스 루팅 체크 종료 // 루팅여부 : " + isRooted
        if (AppConfig.isDebug) {
            Log.d("HPSecurityManager", rootingResult)
        }

        // On a rooted device only a one-button warning with the exit listener is shown; the
        // network, Play services and update checks are not started from here.
        if (isRooted) {
            findViewById<CommonPopup>(R.id.base_popup).show(resources.getString(R.string.warn_rooting),
                1, resources.getString(R.string.confirm), SplashExitClickListener(
                this
            ), null, null, false, true, null)
         } else {
            if (AppConfig.isDebug) {
                Log.d(TAG, "CHECK NETWORK ...")
            }

            // When checkNetwork returns false, none of the following Play services, WebView or
            // version checks are started.
            if (checkNetwork(SplashCloseClickListener(this))) {
                val availabilityTask: Task<Void> = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                availabilityTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, FcmTokenCompleteListener<Void>(this))

                if (AppConfig.isDebug) {
                    Log.d(TAG, "CHECK WEBVIEW ...")
                }

                try {
                    // Calling CookieManager.getInstance() acts as a WebView probe: if it throws,
                    // the version check is skipped and an error popup with listeners coded 0 and 1
                    // is shown.
                    CookieManager.getInstance()

                    if (AppConfig.isDebug) {
                        Log.d(TAG, "CHECK UPDATE ...")
                    }
                    val reqPackageInfo = ReqPackageVersion(null, 1)
                    ApiManager.checkPackageVersion(reqPackageInfo, false,
                        AppVersionCallback(this@SplashActivity)
                    )
                } catch (ex: Exception) {
                    findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_no_webview),
                        0, null, PopupClickListener(0,
                            this@SplashActivity
                        ), null,
                        PopupClickListener(1,
                            this@SplashActivity
                        ), true, true, null)
                 }
            }
        }

        // The timer starts only after the checks above have been started, so the wait in
        // proceedToNextPage does not count time spent earlier in onCreate.
        startTime = SystemClock.uptimeMillis()

        val autoHideExpireMillis =
            PreferencesManager.getPreferences().getLong("key_lgid_popup_hidden_expire_millis", 0L)
        // Clears an expired hide flag: with the flag true, an expiry of 1000 and a current time of
        // 2000, both keys reset; an expiry of 0 never clears the flag.
        if (PreferencesManager.getPreferences().getBoolean("key_is_lgid_popup_hidden", false) && autoHideExpireMillis > 0L && System.currentTimeMillis() > autoHideExpireMillis) {
            PreferencesManager.getEditor().putBoolean("key_is_lgid_popup_hidden", false).commit();
            PreferencesManager.getEditor().putLong("key_lgid_popup_hidden_expire_millis", 0L).commit();
        }
    }

    public override fun onDestroy() {
        // Drops a pending launch so a destroyed splash neither starts the next screen nor calls
        // finish again.
        exitHandler.removeMessages(nextMessageWhat)

        super.onDestroy()
    }

    fun checkFeatures() {
        if (AppConfig.isDebug) {
            Log.d(TAG, "CHECK FEATURES ...")
        }

        // Three camera results are stored as booleans; the third checks whether any app resolves
        // an image-capture intent rather than whether hardware exists.
        var isHasFeatureCamera =
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        PreferencesManager.getEditor().putBoolean("key_has_feature_camera", isHasFeatureCamera).commit()

        isHasFeatureCamera =
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
        PreferencesManager.getEditor().putBoolean("key_has_feature_camera_autofocus", isHasFeatureCamera).commit()

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        isHasFeatureCamera = intent.resolveActivity(packageManager) != null
        PreferencesManager.getEditor().putBoolean("key_has_feature_camera_app", isHasFeatureCamera).commit()

        // Creates the shared preferences when the manager's field is still null, so the non-null
        // read below has something to use.
        if (PreferencesManager.sharedPreferences == null) {
            PreferencesManager.sharedPreferences =
                HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        var memberInfo: ResSimpleMembers? = null
        val memberJson: String? = PreferencesManager.sharedPreferences!!.getString("key_main_member_info", "")

        // A missing or empty stored JSON leaves memberInfo null, which skips every disabled popup
        // and goes straight to proceedToNextPage.
        if (!memberJson.isNullOrEmpty()) {
            memberInfo = Gson().fromJson(memberJson, ResSimpleMembers::class.java) as ResSimpleMembers
        }

        var text: String? = null
        // Flags are checked as building, then floor, then space, and the first one not equal to
        // "Y" after uppercasing picks the message, with null counting as disabled; for example,
        // buildingUseYn "y" and floorUseYn null give the floor message.
        if (null != memberInfo && memberInfo.buildingUseYn?.uppercase(Locale.ROOT) != "Y") {
            text = getString(R.string.popup_building_disabled)
        } else if (null != memberInfo && memberInfo.floorUseYn?.uppercase(Locale.ROOT) != "Y") {
            text = getString(R.string.popup_floor_disabled)
        } else if (null != memberInfo && memberInfo.spaceUseYn?.uppercase(Locale.ROOT) != "Y") {
            text = getString(R.string.popup_space_disabled)
        }

        if (null != text) {
            findViewById<CommonPopup>(R.id.base_popup).show(text,
                1, getString(R.string.confirm), SplashClickListener(0,
                    this
                ), null,
                SplashClickListener(1,
                    this@SplashActivity
                ), true, true, null)
        } else {
            proceedToNextPage()
        }
    }

    fun proceedToNextPage() {
        // Routing order: deep link, then a logged-in user goes to the web view, then
        // SampleActivity on first open, else LoginActivity; key_is_app_first_open defaults to
        // true, so a missing flag counts as a first open.
        if (!intentUri.isNullOrEmpty()) {
            val intent = Intent(this, OpenIntentActivity::class.java)
            intent.data = Uri.parse(intentUri)
            // Push code and content are copied from the splash's own intent extras so
            // OpenIntentActivity gets them together with the URI.
            intent.putExtra("extra_push_code", getIntent().getStringExtra("extra_push_code"))
            intent.putExtra("extra_push_content", getIntent().getStringExtra("extra_push_content"))

            nextIntent = intent
        } else {
            if (HPApplication.isLoggedIn()) {
                val intent = Intent(this, HPWebViewActivity::class.java)
                nextIntent = intent
            } else {
                if (PreferencesManager.sharedPreferences == null) {
                    PreferencesManager.sharedPreferences =
                        HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                if (PreferencesManager.sharedPreferences!!.getBoolean("key_is_app_first_open", true)) {
                    val intent = Intent(this, SampleActivity::class.java)
                    nextIntent = intent
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    nextIntent = intent
                }
            }
        }

        // The delay pads the splash to 2000 ms: an elapsed time of 500 waits 1500, while an
        // elapsed time of 3200 gives -1200, which is clamped to 0 so the launch is posted
        // immediately.
        val elapsed = SystemClock.uptimeMillis() - startTime
        var remainMillis = splashDelayMillis - elapsed

        if (AppConfig.isDebug) {
            Log.d(
                TAG,
                "+++ [ ALL CHECKS ARE FINISHED (in " + elapsed + " ms). NEXT PAGE WILL BE STARTED (after " + remainMillis + " ms)... ] +++"
            )
        }

        if (remainMillis < 0L) {
            remainMillis = 0L
        }

        exitHandler.sendEmptyMessageDelayed(nextMessageWhat, remainMillis)
    }

    /**
     * Instance shortcut that passes this activity to registerFcmToken.
     */
    fun storeFcmToken(listener: () -> Unit) = registerFcmToken(this, listener)

    companion object {
        const val COMPANION = 0

        // Sends the stored FCM token to the server only when the user is logged in and the token
        // is non-empty, handing the listener to ApiCallbackAdapter; otherwise it invokes the
        // listener right away on the calling thread.
        fun registerFcmToken(context: SplashActivity, listener: () -> Unit) {
            if (AppConfig.isDebug) {
                Log.d(context.TAG, "REGISTER FCM TOKEN ...")
            }

            if (HPApplication.isLoggedIn() && !PreferencesManager.getPreferences()
                    .getString("key_fcm_token", "").isNullOrEmpty()
            ) {
                val memberInfo = PreferencesManager.memberInfo

                // Both the stored member info and its memberId are asserted non-null, and the
                // token is read again from the same preference key checked above.
                val reqPushToken =
                    ReqPushToken(memberInfo!!.memberId!!, PreferencesManager.getPreferences().getString("key_fcm_token", "")!!)
                ApiManager.updatePushToken(reqPushToken, false, ApiCallbackAdapter(listener))
            } else {
                listener.invoke()
            }
        }

    }

}
