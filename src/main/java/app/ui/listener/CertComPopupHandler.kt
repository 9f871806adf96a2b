/*
 * Turns the company-certify reply into one of two popups on CertComActivity, chosen by
 * updateCount. Each button click is routed back to this handler through a PopupClickAction
 * carrying an action number.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCompCertify
import com.hi.pineapple.ui.activity.screen.CertComActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import retrofit2.Response
import unnamed.PopupClickAction

class CertComPopupHandler(@JvmField val activity: CertComActivity) : (Response<JsonObject>) -> Unit {

    override fun invoke(json: Response<JsonObject>) {
        val body = json.body()
        val response = (if (body != null) Gson().fromJson(body, ResCompCertify::class.java) as ResBase else null) as ResCompCertify?
        if (response?.updateCount != null && response.updateCount!! > 0) {
            // Any positive count, e.g. 1, shows a single-button popup tagged with action 0.
            activity.findViewById<CommonPopup>(R.id.base_popup).show(
                activity.getString(R.string.popup_cert_com_01_c),
                onPositive = PopupClickAction(0, this)
            )
        } else {
            // Reached for a null body, a null updateCount or a count of 0 or less. This popup is
            // cancelable and has two buttons, tagged 1 and 2.
            activity.findViewById<CommonPopup>(R.id.base_popup).show(
                activity.getString(R.string.popup_cert_com_02_c_i),
                onPositive = PopupClickAction(1, this),
                onNegative = PopupClickAction(2, this),
                cancelable = true,
                dismissOnClick = true
            )
        }
    }
}
