/*
 * Handles the workspace post reply for MyInfoRelatedActivity. The body is parsed into
 * ResPostWorkspaces, or null if there is none. Then onComplete runs, if it was given, and the
 * activity's completion popup is shown with its locationKey and that result.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPostWorkspaces
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import retrofit2.Response

internal class WorkspacesResponseHandler(
    private val activity: MyInfoRelatedActivity,
    private val onComplete: (() -> Unit)?
) : (Response<JsonObject>) -> Unit {

    override fun invoke(response: Response<JsonObject>) {
        val body = response.body()
        val resPostWorkspacesEntity =
            if (body != null) Gson().fromJson(
                body,
                ResPostWorkspaces::class.java
            ) as ResBase as ResPostWorkspaces else null

        // onComplete runs before the popup, and the popup is still shown when the result is null.
        onComplete?.invoke()

        with(activity) {
            showCompletePopup(
                locationKey,
                resPostWorkspacesEntity
            )
        }
    }
}
