package com.hi.pineapple.constant

import android.util.Base64
import android.content.Context
import app.crypto.AesDecryptor
import app.prefs.PreferencesManager
import com.hi.pineapple.application.HPApplication
import java.nio.charset.Charset

object Const {
    /**
     * Every external member needs this library loaded, and the init block runs on the object's
     * first access, before any of them.
     */
    init {
        System.loadLibrary("const")
    }

    @JvmField
    val lazyKey: Lazy<Int> = lazy(ConstSupplier.INSTANCE)

    @JvmField
    val appPackageMap: Map<String, String> = mapOf(
        "atxpertbus" to "kr.co.serveone.atxpertbus",
        "baemin" to "com.sampleapp",
        "kakaotalk" to "com.kakao.talk"
    )

    external fun getAES128Key(): String

    fun getDecodedAesKey(): String {
        val data = Base64.decode(getAES128Key(), 0)
        val charset = Charset.forName("UTF-8")
        return String(data, charset)
    }

    external fun getRSAModulus(): String

    external fun getRSAExponent(): String

    val host: String
        get() {
            // Opens the preferences itself when PreferencesManager has none cached yet; this needs
            // HPApplication.getInstance() to be non-null.
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            val customHost = PreferencesManager.preferences!!.getString("key_custom_host", "")
            return if (!customHost.isNullOrEmpty()) customHost else hostProd
        }

    val webHost: String
        get() {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            val customHost = PreferencesManager.preferences!!.getString("key_custom_host", "")
            return if (!customHost.isNullOrEmpty()) customHost else webHostProd
        }

    val hostProd: String external get
    val webHostProd: String external get
    val lgIdHostProd: String external get
    val lgIdAffSvcIdProd: String external get
    val lgIdAffSvcKeyProd: String external get

    val homeUrl: String external get
    val talkUrl: String external get
    val menuUrl: String external get
    val noticeUrl: String external get
    val spaceUrl: String external get
    val historyUrl: String external get
    val eventUrl: String external get
    val lgIdReturnUrl: String external get
    val pushUrl: String external get

    val hostUrl: String get() = "https://" + host

    val webHostUrl: String get() = "https://" + webHost

    /**
     * This one always uses the native production host, so a custom host does not change it.
     */
    val lgIdHostUrl: String get() = "https://" + lgIdHostProd

    fun getDecodedRsaExponent(): String = AesDecryptor.decryptAes(getRSAExponent())

    fun getDecodedRsaModulus(): String = AesDecryptor.decryptAes(getRSAModulus())

    val lgIdR7Url: String get() = lgIdHostUrl + lgIdR7

    val lgIdR7: String external get

    val lgIdReturnFullUrl: String get() = webHostUrl + lgIdReturnUrl

    val lgIdR17: String external get
    val lgIdR18: String external get
    val lgIdRA1: String external get

    val authUrl: String external get

    val authFullUrl: String get() = hostUrl + authUrl

    val dummyUrl: String external get

    val dummyFullUrl: String get() = webHostUrl + dummyUrl

    val defaultUrl: String external get

    val defaultFullUrl: String get() = webHostUrl + defaultUrl

    val naverOAuthClientId: String external get
    val naverOAuthClientSecret: String external get
}
