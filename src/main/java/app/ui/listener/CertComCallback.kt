/*
 * Applies the reply of the company mail-domain lookup to the certification screen by showing or
 * hiding four views on the CertComActivity it holds. onSuccess changes the views at once. onError
 * and onFailure change nothing right away. Each one instead hands the activity a click listener
 * that applies the no-domain view state whenever the activity runs it.
 */
package app.ui.listener

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCompDomain
import com.hi.pineapple.ui.activity.screen.CertComActivity
import com.hi.pineapple.ui.view.HPEditText
import retrofit2.Call
import retrofit2.Response

/**
 * The domain result is applied in onSuccess. A zero error code with a non-empty compMaildomain
 * enables id entry. Anything else switches to the no-domain state.
 */
class CertComCallback(private val activity: CertComActivity) : ApiCallback {
    override fun onSuccess(call: Call<JsonObject>, apiResponse: Response<JsonObject>, errorCode: Int) {
        // Gson parses the body. The value is null only when the response body is null, and a null
        // value then takes the no-domain branch below.
        val resCompDomain = apiResponse.body()?.let { Gson().fromJson(it, ResCompDomain::class.java) as ResBase } as ResCompDomain?
        if (errorCode != 0 || resCompDomain == null || resCompDomain.compMaildomain.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.certCom_idDisable).visibility = View.VISIBLE
            activity.findViewById<HPEditText>(R.id.certCom_id).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.certCom_wrpGoNext).visibility = View.GONE
            activity.findViewById<TextView>(R.id.certCom_domain).text = activity.getString(R.string.cert_com_no_domain)
            return
        }
        // This must be stored before the views change, because the domain label below reads
        // pendingValue back instead of the parsed response.
        activity.pendingValue = resCompDomain.compMaildomain
        activity.findViewById<HPEditText>(R.id.certCom_id).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.certCom_idDisable).visibility = View.GONE
        activity.findViewById<RelativeLayout>(R.id.certCom_wrpGoNext).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.certCom_domain).text = activity.pendingValue
    }
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, body: JsonObject?) {
        // This only registers the listener. The views keep their current state until the activity
        // calls it.
        activity.setNoDomainListener(View.OnClickListener {
            activity.findViewById<TextView>(R.id.certCom_idDisable).visibility = View.VISIBLE
            activity.findViewById<HPEditText>(R.id.certCom_id).visibility = View.GONE
            activity.findViewById<TextView>(R.id.certCom_domain).text = activity.getString(R.string.cert_com_no_domain)
            activity.findViewById<RelativeLayout>(R.id.certCom_wrpGoNext).visibility = View.GONE
        })
    }

    override fun onFailure(call: Call<JsonObject>) {
        // The listener is the same deferred no-domain state as in onError. This callback receives
        // only the call, so no response data is read.
        activity.setNoDomainListener(View.OnClickListener {
            activity.findViewById<TextView>(R.id.certCom_idDisable).visibility = View.VISIBLE
            activity.findViewById<HPEditText>(R.id.certCom_id).visibility = View.GONE
            activity.findViewById<TextView>(R.id.certCom_domain).text = activity.getString(R.string.cert_com_no_domain)
            activity.findViewById<RelativeLayout>(R.id.certCom_wrpGoNext).visibility = View.GONE
        })
    }
}
