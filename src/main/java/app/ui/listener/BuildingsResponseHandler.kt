/*
 * Handles the building lookup reply that BuildingSearchLocationListener enqueues. The type chosen
 * at construction picks the branch. callback must be that listener, since both branches cast it to
 * reach its screen's activity. A parsed, non-empty building list replaces the activity's buildings
 * and shows the results; anything else shows the no-results state.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResBuildings
import app.model.LocationModel
import retrofit2.Response

internal class BuildingsResponseHandler constructor(
    private val type: Int,
    private val callback: Any?
) : (Response<JsonObject>) -> Unit {


    override fun invoke(response: Response<JsonObject>) {
        when (type) {
            TYPE_RESPONSE -> {
                val body = response.body()
                val buildings: ResBuildings? =
                    if (body != null) Gson().fromJson(
                        body,
                        ResBuildings::class.java
                    ) as ResBase as ResBuildings else null

                // A null body, a null list and an empty list all go to showNoResults, which leaves
                // the activity's earlier buildings in place.
                if (buildings != null && buildings.buildingList != null && buildings.buildingList!!.isNotEmpty()) {
                    with((callback as BuildingSearchLocationListener).screen.activity) {
                        // Clearing first makes the list hold only this reply: three buildings give
                        // exactly three entries, and a null buildingName shows as "-".
                        this.buildings.clear()

                        buildings.buildingList!!.forEach {
                            val locationModel = LocationModel(
                                locationTitle = it.buildingName ?: "-",
                                buildingId = it.buildingId
                            )

                            this.buildings.add(locationModel)
                        }

                        showResults()
                    }
                } else {
                    (callback as BuildingSearchLocationListener).screen.activity.showNoResults()
                }
            }
            TYPE_FAILURE -> {
                (callback as BuildingSearchLocationListener).screen.activity.showNoResults()
            }
        }
    }

    companion object {
        const val TYPE_RESPONSE = 0
        const val TYPE_FAILURE = 1
    }
}
