/*
 * Loads the floor choices for SignUpActivity's step 3 from a ResFloors reply. With no body or no
 * list nothing changes, and an empty list raises a dismissible warning. Otherwise each floor has
 * its name HTML-escaped, stored back on the floor, and added to floorList with its id and to the
 * step3_spFloor spinner.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResFloors
import com.hi.pineapple.ui.activity.screen.SignUpActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import com.hi.pineapple.ui.view.HPSpinner
import app.model.LocationModel
import retrofit2.Response
import java.io.IOException
import java.io.StringWriter

class SignUpFloorsHandler(private val activity: SignUpActivity) : (Response<JsonObject>) -> Unit {

    override fun invoke(json: Response<JsonObject>) {
        val body = json.body()
        val response = (if (body != null) Gson().fromJson(body, ResFloors::class.java) as ResBase else null) as ResFloors?
        response?.floorList?.let { floors ->
            if (floors.isEmpty()) {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.warn_no_floors), dismissOnClick = true
                )
            } else {
                // Entries are added to floorList and the spinner together, one per floor, which
                // keeps their positions matched. Earlier entries are not removed first.
                for (floor in floors) {
                    var name = floor.floorName
                    if (!name.isNullOrEmpty()) {
                        // Only non-empty names pass through translator.translate. A null name becomes ""
                        // in the list and spinner.
                        val translator = org.apache.commons.text.StringEscapeUtils.ESCAPE_HTML4
                        try {
                            val writer = StringWriter(name.length * 2)
                            // For example "<B1>" comes out as "&lt;B1&gt;". An IOException from
                            // the writer is rethrown unchecked.
                            translator.translate(name, writer)
                            name = writer.toString()
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                    }
                    floor.floorName = name
                    activity.floorList.add(LocationModel(floor.floorName ?: "", floor.floorId))
                    activity.findViewById<HPSpinner>(R.id.step3_spFloor).addItem(floor.floorName ?: "")
                }
            }
        }
    }
}
