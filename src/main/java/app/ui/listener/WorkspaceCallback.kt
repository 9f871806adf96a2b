/*
 * Fills the activity's five recent-workspace views from a workspace-list response. The first five
 * entries at most become RecentItem values; each is flagged usable or not and wired to the
 * activity's shared click listener. Slots beyond the list length are set to null. An error, a
 * failed call, a null body or a missing list sets all five views to null.
 */
package app.ui.listener

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResGetWorkspaces
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import app.config.AppConfig
import app.model.RecentItem
import retrofit2.Call
import retrofit2.Response
import java.util.Locale
import kotlin.math.min

class WorkspaceCallback(private val activity: MyInfoRelatedActivity) : ApiCallback {
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, result: JsonObject?) {
        if (AppConfig.isDebug) Log.e(activity.tag, "")
        // This path only clears all five recent slots; slots are filled in onSuccess.
        for (i in 0 until 5) {
            activity.recentViews[i].set(null)
        }
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, responseCode: Int) {
        val data = response.body()?.let {
            // A null body gives null data, which falls through to the run block below.
            Gson().fromJson(it, ResGetWorkspaces::class.java) as ResBase as ResGetWorkspaces
        }

        data?.choiceWorkplaceList?.let { choiceWorkspaces ->
            for (i in 0 until min(choiceWorkspaces.size, 5)) {
                // Usable only when building, floor and space are all marked "Y"
                val findAll = choiceWorkspaces[i].buildingUsable?.uppercase(Locale.ROOT) == "Y" && choiceWorkspaces[i].floorUsable?.uppercase(Locale.ROOT) == "Y" && choiceWorkspaces[i].spaceUsable?.uppercase(Locale.ROOT) == "Y"
                // The uppercase comparison above also accepts "y", and a null flag makes findAll
                // false.
                val item = RecentItem(choiceWorkspaces[i].workplace, choiceWorkspaces[i].buildingName, choiceWorkspaces[i].buildingId, choiceWorkspaces[i].floorId, choiceWorkspaces[i].spaceId, findAll)

                activity.recentViews[i].set(item)
                activity.recentViews[i].setOnButtonClickListener(activity.onRecentButtonClickListener)
            }

            // Empty the slots left without a workspace
            if (choiceWorkspaces.size < 5) {
                // For example, two workspaces give cnt 3, which clears slots 4, 3 and 2 from the
                // end, while slots 0 and 1 keep the new items.
                val cnt = 5 - choiceWorkspaces.size
                for (i in 0 until cnt) {
                    activity.recentViews[4 - i].set(null)
                }
            }
        } ?: run {
            for (i in 0 until 5) {
                activity.recentViews[i].set(null)
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>) {
        for (i in 0 until 5) {
            activity.recentViews[i].set(null)
        }
    }
}
