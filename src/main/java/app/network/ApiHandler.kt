/*
 * Each function forwards one call to ApiResponseHandler and returns its result, adding no logic of
 * its own.
 */
package app.network

import android.view.View
import app.account.util.AppBaseActivity
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * ApiResponseHandler under the name the login, password and find-password callbacks use.
 */
object ApiHandler {
    fun clearTokens() = ApiResponseHandler.clearTokens()

    fun clearSession(activity: AppBaseActivity, onDone: (() -> Unit)?) = ApiResponseHandler.clearSession(activity, onDone)

    fun handleError(activity: AppBaseActivity, response: Response<JsonObject>, json: JsonObject?, listener: View.OnClickListener?) =
        ApiResponseHandler.handleError(activity, response, json, listener)

    /**
     * Fills the fourth argument of ApiResponseHandler.handleResponse with null, so callers of this
     * form can't supply it.
     */
    fun handleResponse(activity: AppBaseActivity, response: Response<JsonObject>, onSuccess: (Response<JsonObject>) -> Unit) =
        ApiResponseHandler.handleResponse(activity, response, onSuccess, null)
}
