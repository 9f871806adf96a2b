/*
 * Handles the card balance reply by parsing the body as ResCard. On return code "0" it does one of
 * three things: fills the activity's barcode and balance, offers a yes/no popup whose yes action
 * is a ResCardLinkClickListener, or shows the error popup. Whichever branch runs, the view is
 * refreshed last.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCard
import com.hi.pineapple.ui.activity.screen.CardBalanceActivity
import com.hi.pineapple.ui.layout.CommonPopup
import retrofit2.Response
import java.util.Locale

class CardBalanceHandler(@JvmField val activity: CardBalanceActivity) : (Response<JsonObject>) -> Unit {

    override fun invoke(json: Response<JsonObject>) {
        val body = json.body()
        // A null body gives a null response, which falls through to the final error popup.
        val base: ResBase? = if (body == null) null else Gson().fromJson(body, ResCard::class.java) as ResBase
        val response = base as ResCard?
        if (response != null && response.returnCode == "0") {
            // Upper-casing with Locale.ROOT lets "y" match as well. A null flag fails this test
            // and moves on to the registration-URL check.
            if (response.isOurHomeExist?.uppercase(Locale.ROOT) == "Y") {
                activity.barcodeValue = response.cardNo
                activity.balance = response.rfAmt
            } else if (!response.ohRegUrl.isNullOrEmpty()) {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.barcode_not_exist), 2,
                    activity.getString(R.string.yes), ResCardLinkClickListener(this, response),
                    activity.getString(R.string.no)
                )
            } else {
                activity.showErrorPopup()
            }
        } else {
            activity.showErrorPopup()
        }
        CardBalanceActivity.refreshView(activity)
    }
}
