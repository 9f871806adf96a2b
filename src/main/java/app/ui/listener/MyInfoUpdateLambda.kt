/*
 * Handles a member update response: the body is parsed into ResUpdateMembers, or null when the
 * body is missing, and the optional callback runs. The parsed result then goes to
 * showUpdateResultPopup together with sourceName and the constant 2.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResUpdateMembers
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import retrofit2.Response

/**
 * 회원 정보 수정 응답 처리 람다.
 * callback이 있으면 먼저 호출한 뒤 결과 팝업을 띄운다.
 */
internal class MyInfoUpdateLambda(
    private val activity: MyInfoRelatedActivity,
    private val callback: (() -> Unit)?,
    private val sourceName: String
) : (Response<JsonObject>) -> Unit {

    override fun invoke(response: Response<JsonObject>) {
        val jsonObj = response.body()
        val updateMembers = if (jsonObj != null) {
            (Gson().fromJson(jsonObj, ResUpdateMembers::class.java) as ResBase) as ResUpdateMembers
        } else {
            null
        }
        // The callback runs before the popup, even when the parse gave null.
        if (callback != null) {
            callback()
        }

        // The popup receives updateMembers as it is, including null when the body was absent.
        MyInfoRelatedActivity.showUpdateResultPopup(
            activity, sourceName, null, updateMembers,
            2
        )
    }
}
