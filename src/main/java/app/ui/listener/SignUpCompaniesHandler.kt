/*
 * Fills the company step of SignUpActivity from a ResCompanies reply. A null body or missing list
 * does nothing, and an empty list shows a dismissible warning. Otherwise each company's name is
 * HTML-escaped and appended both to companyList, with its id, and to the step3_spCompany spinner.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCompanies
import com.hi.pineapple.ui.activity.screen.SignUpActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import com.hi.pineapple.ui.view.HPSpinner
import app.model.LocationModel
import retrofit2.Response
import java.io.IOException
import java.io.StringWriter

class SignUpCompaniesHandler(private val activity: SignUpActivity) : (Response<JsonObject>) -> Unit {

    override fun invoke(json: Response<JsonObject>) {
        val body = json.body()
        val response = (if (body != null) Gson().fromJson(body, ResCompanies::class.java) as ResBase else null) as ResCompanies?
        response?.companyList?.let { companies ->
            if (companies.isEmpty()) {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.warn_no_company),
                    dismissOnClick = true
                )
            } else {
                // The list and the spinner get one entry per company in the same pass, so their
                // positions line up. Neither is cleared here, so a repeated reply appends after
                // earlier entries.
                for (company in companies) {
                    var name = company.compName
                    if (!name.isNullOrEmpty()) {
                        // Only non-empty names pass through translator.translate. Null names are stored as
                        // "" in the list and spinner.
                        val translator = org.apache.commons.text.StringEscapeUtils.ESCAPE_HTML4
                        // ESCAPE_HTML4 replaces HTML special characters with entities, e.g. "A&B"
                        // becomes "A&amp;B". The writer starts at twice the name's length and
                        // grows if needed.
                        try {
                            val writer = StringWriter(name.length * 2)
                            translator.translate(name, writer)
                            name = writer.toString()
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                    }
                    company.compName = name
                    activity.companyList.add(LocationModel(company.compName ?: "", company.compId))
                    activity.findViewById<HPSpinner>(R.id.step3_spCompany).addItem(company.compName ?: "")
                }
            }
        }
    }
}
