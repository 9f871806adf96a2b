package app.ui.listener

import com.google.gson.JsonObject
import com.hi.pineapple.ui.activity.screen.CardBalanceActivity
import retrofit2.Response

/**
 * The card balance screen's page-rights reply handler. Its popup buttons (unnamed.CertComClickListener)
 * reach the screen through activity.
 */
abstract class CardBalanceRightsLambda(@JvmField val activity: CardBalanceActivity) : (Response<JsonObject>) -> Unit
