/*
 * Drives a two-step login from LoginActivity, starting from the public-key reply. onSuccess hands
 * handleResponse a lambda together with ClearSessionAction. The lambda reads the RSA modulus and
 * exponent, encrypts the password with them and sends the login request, whose reply goes to
 * LoginReplyCallback. onError and onFailure both clear stored tokens before passing control to the
 * error handler or the activity.
 */
package app.ui.listener

import android.util.Log
import app.config.AppConfig
import app.crypto.RsaEncryptor
import app.network.ApiResponseHandler
import app.prefs.PreferencesManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqLogin
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPublicKey
import com.hi.pineapple.ui.activity.screen.LoginActivity
import retrofit2.Call
import retrofit2.Response

/**
 * The password is held as given and is encrypted only once the key reply arrives.
 */
class LoginCallback(
    private val activity: LoginActivity,
    private val username: String,
    private val password: String
) : ApiCallback {

    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, json: JsonObject?) {
        ApiResponseHandler.clearTokens()
        ApiResponseHandler.handleError(activity, response, json, null)
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
        ApiResponseHandler.handleResponse(activity, response, {
            val body = response.body()
            // The !! sits outside the try, so a null body throws here instead of reaching
            // showErrorPopup.
            val publicKey = (if (body != null) Gson().fromJson(body, ResPublicKey::class.java) as ResBase else null) as ResPublicKey?
            val modules = publicKey!!.rsaModulus
            val exponent = publicKey.rsaExponent
            val flag: Int = LoginActivity.DEFAULT_FLAG
            var requestBody = ReqLogin(userName = username)
            // Both the encryption and the login call are inside the try, so a failure in either
            // shows the error popup. The message is logged only when AppConfig.isDebug is set.
            try {
                requestBody.password = RsaEncryptor.encryptRsa(modules, exponent, password)
                // The login reply is handled by LoginReplyCallback.
                ApiManager.getInstance().login(requestBody, true, LoginReplyCallback(activity))
            } catch (e: Exception) {
                if (AppConfig.isDebug) Log.e(activity.tag, e.message.toString())
                activity.showErrorPopup()
            }
        }, ClearSessionAction)
    }

    override fun onFailure(call: Call<JsonObject>) {
        // These are the same three writes as ClearSessionAction, done inline before
        // onRequestFailed.
        val editor = PreferencesManager.getInstance()
        editor.putString("key_access_token", "")
        editor.commit()
        val editor2 = PreferencesManager.getInstance()
        editor2.putString("key_refresh_token", "")
        editor2.commit()
        val editor3 = PreferencesManager.getInstance()
        editor3.putLong("key_access_token_expire_at", 0L)
        editor3.commit()
        activity.onRequestFailed(null)
    }
}
