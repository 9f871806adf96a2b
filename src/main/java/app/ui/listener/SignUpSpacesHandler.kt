/*
 * Populates the position step of SignUpActivity from a ResSpaces reply. No body or no list leaves
 * the screen untouched, and an empty list shows a dismissible warning. Otherwise every space name
 * is HTML-escaped, written back to the space, then appended to positionList with the space id and
 * to the step3_spPosition spinner.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSpaces
import com.hi.pineapple.ui.activity.screen.SignUpActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import com.hi.pineapple.ui.view.HPSpinner
import app.model.LocationModel
import retrofit2.Response
import java.io.IOException
import java.io.StringWriter

class SignUpSpacesHandler(private val activity: SignUpActivity) : (Response<JsonObject>) -> Unit {

    override fun invoke(json: Response<JsonObject>) {
        val body = json.body()
        val response = (if (body != null) Gson().fromJson(body, ResSpaces::class.java) as ResBase else null) as ResSpaces?
        response?.spaceList?.let { spaces ->
            if (spaces.isEmpty()) {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.warn_no_position),
                    dismissOnClick = true
                )
            } else {
                // positionList and the spinner grow in step, one entry per space in reply order,
                // so if both started equal a spinner index matches the list. Nothing here clears
                // them before adding.
                for (space in spaces) {
                    var name = space.spaceName
                    if (!name.isNullOrEmpty()) {
                        // Only non-empty names pass through translator.translate. A null name becomes ""
                        // in the list and spinner.
                        val translator = org.apache.commons.text.StringEscapeUtils.ESCAPE_HTML4
                        try {
                            val writer = StringWriter(name.length * 2)
                            // With ESCAPE_HTML4, Room "A" becomes Room &quot;A&quot;.
                            translator.translate(name, writer)
                            name = writer.toString()
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                    }
                    space.spaceName = name
                    activity.positionList.add(LocationModel(space.spaceName ?: "", space.spaceId))
                    activity.findViewById<HPSpinner>(R.id.step3_spPosition).addItem(space.spaceName ?: "")
                }
            }
        }
    }
}
