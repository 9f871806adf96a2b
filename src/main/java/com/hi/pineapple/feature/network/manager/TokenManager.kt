/*
 * Makes concurrent callers that hit an expired token share one token-refresh request. Each caller
 * is queued in callStacks and may show a loading indicator. Only a caller that finds isRefreshing
 * false builds the request from the stored refresh token and sends it through ApiManager. When the
 * refresh answers, the indicator is hidden. On success the new tokens are saved to preferences,
 * and each queued request is re-sent or its bridge callback gets the new access token. On error,
 * failure or an empty body, every caller is told of the failure. The queue is then cleared and the
 * flag reset, so the next call starts a fresh refresh.
 */
package com.hi.pineapple.feature.network.manager

import app.account.util.AppBaseActivity
import android.content.Context
import app.common.util.json.JsonHelper
import app.prefs.PreferencesManager
import com.google.gson.JsonObject
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.request.ReqRefreshToken
import com.hi.pineapple.feature.network.model.request.TokenCallStack
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResRefreshToken
import retrofit2.Call
import retrofit2.Response

object TokenManager {
	private var isRefreshing = false
	// Requests waiting for the token refresh to finish
	private val callStacks = arrayListOf<TokenCallStack>()

	@JvmOverloads
	fun callRefreshToken(
		call: Call<JsonObject?>? = null,
		apiCallback: ApiCallback? = null,
		showLoading: Boolean = false,
		bridgeCallback: ((key:String)->Unit)? = null
	) {
		// The caller is queued before the flag check, so one arriving mid-refresh is answered when
		// the running refresh finishes.
		callStacks.add(TokenCallStack(call, apiCallback, showLoading, bridgeCallback))
		
		if (showLoading) {
			// A missing base activity, or one that is not an AppBaseActivity, throws here; the
			// exception is swallowed so the request stays queued.
			try {
				if (HPApplication.isForeground()) {
					HPApplication.getBaseActivity()!!.runOnUiThread {
						(HPApplication.getBaseActivity() as AppBaseActivity?)!!.showLoading()
					}
				}
			}catch (ex: Exception){}
		}
		
		if (!isRefreshing) {
			isRefreshing = true
			// Loads preferences lazily if they were never set.
			if (PreferencesManager.preferences == null) {
				PreferencesManager.preferences = HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
			}
			// An absent refresh token is sent as an empty string.
			val refreshToken = PreferencesManager.preferences!!.getString("key_refresh_token", "")!!
			val req = ReqRefreshToken(
				null, null, null, refreshToken, 7
			)
			ApiManager.refreshToken(req, true, object : ApiCallback {
				override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, body: JsonObject?) {
					try {
						if (HPApplication.isForeground()) {
							HPApplication.getBaseActivity()!!.runOnUiThread {
								(HPApplication.getBaseActivity() as AppBaseActivity?)!!.hideLoading()
							}
						}
					}catch (ex: Exception){}
					callStacks.forEach {
						it.apiCallback?.onError(call, response, body)
						it.bridgeCallback?.invoke("")
					}
					// Bridge callbacks receive an empty string as the failure signal.
					isRefreshing = false
					callStacks.clear()
				}

				override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
					try {
						if (HPApplication.isForeground()) {
							HPApplication.currentActivity!!.runOnUiThread {
								(HPApplication.getBaseActivity() as AppBaseActivity?)!!.hideLoading()
							}
						}
					}catch (ex: Exception){}
					var resRefreshToken: ResRefreshToken? = null
					if (response.body()!=null) {
						resRefreshToken = JsonHelper.parseJson(response.body()!!, JsonHelper.checkClassType(ResRefreshToken::class.java, "classType"), ResRefreshToken::class.java,
							"null cannot be cast to non-null type com.hi.pineapple.feature.network.model.response.ResBase") as ResBase as ResRefreshToken
					}
					if (resRefreshToken!=null) {
						// expiresIn is in seconds: with 3600 the expiry is now plus 3,600,000 ms.
						val expireIn = System.currentTimeMillis()+(resRefreshToken!!.expiresIn.toLong()*1000)
						val editor = PreferencesManager.getEditor()
						editor.putLong("key_access_token_expire_at", expireIn)
						editor.commit()
						val editor2 = PreferencesManager.getEditor()
						editor2.putString("key_access_token", resRefreshToken!!.accessToken)
						editor2.commit()
						val editor3 = PreferencesManager.getEditor()
						editor3.putString("key_refresh_token", resRefreshToken!!.refreshToken)
						editor3.commit()
						val editor4 = PreferencesManager.getEditor()
						editor4.putString("key_widget_access_token", resRefreshToken!!.accessToken)
						editor4.commit()
						val editor5 = PreferencesManager.getEditor()
						editor5.putString("key_widget_refresh_token", resRefreshToken!!.refreshToken)
						editor5.commit()
						callStacks.forEach {
							if (it.call!=null) {
								// The call is cloned because a Retrofit Call can run only once; an
								// entry with a call never gets its bridge callback, even if it has
								// one.
								ApiManager.enqueue(it.call!!.clone(), it.apiCallback, it.showLoading)
							}else if(it.bridgeCallback!=null){
								it.bridgeCallback!!.invoke(resRefreshToken!!.accessToken)
							}
						}
					}else{
						// With no response body, every caller is failed with a null body and
						// bridge callbacks get an empty string.
						callStacks.forEach {
							it.apiCallback?.onError(call, response, null)
							it.bridgeCallback?.invoke("")
						}
					}
					isRefreshing = false
					callStacks.clear()
				}

				override fun onFailure(call: Call<JsonObject>) {
					try {
						if (HPApplication.isForeground()) {
							HPApplication.getBaseActivity()!!.runOnUiThread {
								(HPApplication.getBaseActivity() as AppBaseActivity?)!!.hideLoading()
							}
						}
					}catch (ex: Exception){}
					callStacks.forEach {
						it.apiCallback?.onFailure(call)
						it.bridgeCallback?.invoke("")
					}
					isRefreshing = false
					callStacks.clear()
				}
			})
		}
	}
	
}
