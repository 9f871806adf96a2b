package app.ui.listener

import android.content.SharedPreferences
import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqRefreshToken
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPackageVersion
import com.hi.pineapple.ui.activity.screen.SplashActivity
import com.hi.pineapple.ui.layout.CommonPopup
import app.kakao.login.KakaoLogin
import app.googlelogin.GoogleLoginManager
import app.kakao.callback.NaverLoginManager
import app.prefs.PreferencesManager
import app.config.AppConfig
import app.network.isNewerVersion
import app.network.isYes
import retrofit2.Call
import retrofit2.Response

// Opens the shared preferences on first use and keeps them in PreferencesManager.
private fun appPreferences(): SharedPreferences {
    // The first caller creates the preferences in private mode and stores them. Later calls
    // reuse that instance, which is what the !! below relies on.
    if (PreferencesManager.preferences == null) {
        PreferencesManager.preferences = HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
    }
    return PreferencesManager.preferences!!
}

/**
 * Handles the app version response on the splash screen. Here the version check and the login path
 * run in onSuccess, while onError and onFailure both show the server popup and finish the
 * activity.
 */
internal class AppVersionCallback(val activity: SplashActivity) : ApiCallback {

    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, callback: JsonObject?) {
        activity.showServerInvalidPopup {
            activity.finish()
        }
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
        with(activity) {
            val body = response.body()
            // A null body gives a null entity. serverVersion is then null, needUpdate is false,
            // and the auto-login path runs.
            val resBase: ResBase? =
                if (body == null) null else Gson().fromJson(body, ResPackageVersion::class.java) as ResBase
            val packageVersionEntity = resBase as ResPackageVersion?

            val serverVersion = packageVersionEntity?.packageVersion
            val forceUpdate = packageVersionEntity?.forceUpdateYn.isYes
            val packageInfo = packageManager.getPackageInfo(packageName, 0) as PackageInfo
            val appVer = packageInfo.versionName

            // The update popup is shown only when the server version is newer and the update is forced
            val needUpdate = if (serverVersion != null) {
                if (AppConfig.isDebug) Log.d(
                    TAG,
                    "CHECK APP VERSION - [on server : $serverVersion | this app : $appVer" +
                        " | forceUpdate : $forceUpdate]"
                )
                isNewerVersion(appVer, serverVersion) && forceUpdate
            } else {
                false
            }

            if (needUpdate) {
                // Both buttons get this callback so PopupClickListener can reach the activity.
                // Either choice ends the splash screen.
                findViewById<CommonPopup>(R.id.base_popup).show(
                    getString(R.string.m_popup_02_yn),
                    2,
                    getString(R.string.yes),
                    PopupClickListener(
                        PopupClickListener.TYPE_MOVE_GOOGLE_STORE,
                        this@AppVersionCallback
                    ),
                    getString(R.string.no),
                    PopupClickListener(
                        PopupClickListener.TYPE_CANCEL,
                        this@AppVersionCallback
                    ),
                    true
                )
            } else {
                if (AppConfig.isDebug) Log.d(TAG, "CHECK AUTO LOGIN ...")
                // Auto login is tried only when the flag is set and a non-empty refresh token is
                // stored. In every other case the code signs out of Naver, unlinks Kakao if its
                // flag is set and signs out of Google. It then wipes the tokens and
                // member info and calls checkFeatures.
                if (appPreferences().getBoolean(
                        "key_is_auto_login",
                        false
                    )
                ) {
                    var refreshToken = appPreferences().getString(
                        "key_refresh_token",
                        ""
                    )

                    if (!refreshToken.isNullOrEmpty()) {
                        if (AppConfig.isDebug) Log.d(TAG, "LOGIN (REFRESH TOKEN) ...")

                        // The token is read again and asserted non-null. The isNullOrEmpty check
                        // above already guarantees a non-empty stored value.
                        refreshToken = appPreferences().getString(
                            "key_refresh_token",
                            ""
                        )!!

                        val reqRefreshToken = ReqRefreshToken(
                            refreshToken = refreshToken
                        )

                        // The next step is decided by RefreshTokenCallback, which either stores
                        // the new tokens or runs the same sign-out sequence.
                        ApiManager.refreshToken(
                            reqRefreshToken,
                            false,
                            RefreshTokenCallback(this)
                        )
                    } else {
                        NaverLoginManager.logout2(null)

                        if (appPreferences().getBoolean(
                                "key_is_kakao_login",
                                false
                            )
                        ) {
                            KakaoLogin.unlink(null)
                        }

                        GoogleLoginManager.signOut(this)

                        // commit() writes synchronously, so the cleared tokens are stored before
                        // checkFeatures runs.
                        PreferencesManager.getEditor().putString("key_access_token", "").commit()
                        PreferencesManager.getEditor().putString("key_refresh_token", "")
                            .commit()
                        PreferencesManager.getEditor().putLong(
                            "key_access_token_expire_at",
                            0
                        ).commit()
                        PreferencesManager.saveMemberInfo(null)

                        checkFeatures()
                    }
                } else {
                    NaverLoginManager.logout2(null)

                    // Kakao is unlinked here only when its login flag is set. RefreshTokenCallback
                    // unlinks unconditionally.
                    if (appPreferences().getBoolean(
                            "key_is_kakao_login",
                            false
                        )
                    ) {
                        KakaoLogin.unlink(null)
                    }

                    GoogleLoginManager.signOut(this)

                    PreferencesManager.getEditor().putString("key_access_token", "").commit()
                    PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
                    PreferencesManager.getEditor().putLong(
                        "key_access_token_expire_at",
                        0
                    ).commit()
                    PreferencesManager.saveMemberInfo(null)

                    checkFeatures()
                }
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>) {
        activity.showServerInvalidPopup {
            activity.finish()
        }
    }
}
