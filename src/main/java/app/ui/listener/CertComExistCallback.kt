/*
 * Handles the company-existence reply for CertComActivity. onSuccess parses the body as
 * ResCompExist. When isExists passes isYes and certEmail is not empty, the escaped email is stored
 * on the activity and setupViews is called; otherwise a dismissible popup is shown. onFailure
 * passes null to onRequestFailed.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCompExist
import com.hi.pineapple.ui.activity.screen.CertComActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import app.network.ApiResponseHandler
import app.network.escapeHtml
import app.network.isNotNullOrEmpty
import app.network.isYes
import retrofit2.Call
import retrofit2.Response

class CertComExistCallback(private val activity: CertComActivity) : ApiCallback {

    /**
     * As in LoginCallback, onError only hands off to handleError. The company data is read in
     * onSuccess.
     */
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, json: JsonObject?) {
        ApiResponseHandler.handleError(activity, response, json, null)
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
        val body = response.body()
        // A null body leaves existCompany null, which takes the popup branch.
        val existCompany = (if (body != null) Gson().fromJson(body, ResCompExist::class.java) as ResBase else null) as ResCompExist?
        if (existCompany != null && existCompany.isExists.isYes() && existCompany.certEmail.isNotNullOrEmpty()) {
            // The escaped value is written back to the response object before the activity copies
            // it, and the "" fallback covers a null result.
            existCompany.certEmail = existCompany.certEmail.escapeHtml()
            activity.certEmail = existCompany.certEmail ?: ""
            // setupViews is called only after certEmail is assigned, so anything it reads from
            // certEmail sees the escaped value.
            activity.setupViews()
        } else {
            val flag: Int = CertComActivity.DEFAULT_FLAG
            activity.findViewById<CommonPopup>(R.id.base_popup).show(
                activity.getString(R.string.popup_cert_err_no_exist),
                dismissOnClick = true
            )
        }
    }

    override fun onFailure(call: Call<JsonObject>) {
        activity.onRequestFailed(null)
    }
}
