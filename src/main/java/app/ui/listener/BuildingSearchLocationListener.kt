/*
 * Turns a location fix into a building lookup. onLocation first tells the screen's activity that a
 * fix arrived. If both coordinates are non-zero, it sends them as strings in a getBuildings
 * request through ApiManager. The reply goes to two BuildingsResponseHandler instances, one for a
 * response and one for a failure. Each holds this listener so it can reach the same activity.
 */
package app.ui.listener

import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqBuildings
import app.location.GeoLocation
import app.location.GeoLocationListener
import app.network.ApiCallbackImpl

internal class BuildingSearchLocationListener constructor(val screen: BuildingSearchLocationRequest) : GeoLocationListener {

    override fun onLocation(geoLocation: GeoLocation) {
        with(screen.activity) {
            // onLocationReceived runs before the coordinate check, so it is called even for a fix
            // that sends no request. In that case this method does nothing more.
            onLocationReceived()

            // A zero coordinate means no usable location
            if (geoLocation.latitude != 0.0 && geoLocation.longitude != 0.0) {
                // Both coordinates must be non-zero: latitude 37.5 with longitude 0.0 sends no
                // request. Only the coordinates are set here, so searchName and buildingGroupId go
                // out as ReqBuildings holds them.
                val reqBuildings = ReqBuildings(
                    latitude = geoLocation.latitude.toString(),
                    longitude = geoLocation.longitude.toString()
                )

                ApiManager.enqueue(
                    HPClientManager.instance.getClient(HPApplication.getAppContext(), true).create(HPApi::class.java)
                        .getBuildings(
                            reqBuildings.searchName,
                            reqBuildings.latitude,
                            reqBuildings.longitude,
                            reqBuildings.buildingGroupId
                        ),
                    ApiCallbackImpl(
                        this,
                        BuildingsResponseHandler(
                            BuildingsResponseHandler.TYPE_RESPONSE,
                            this@BuildingSearchLocationListener
                        ),
                        BuildingsResponseHandler(
                            BuildingsResponseHandler.TYPE_FAILURE,
                            this@BuildingSearchLocationListener
                        )
                    ),
                    true
                )
            }
        }
    }
}
