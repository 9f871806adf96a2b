/*
 * Handles a company-list response for MyInfoRelatedActivity. The JSON body is parsed into
 * ResCompanies, and an empty list shows a warning popup. Otherwise each name is HTML-escaped,
 * written back, and appended in the same order to activity.companyItems and to the company
 * spinner. The member's current company is preselected, and the footer button is disabled after
 * loading.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCompanies
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.view.HPSpinner
import app.model.LocationModel
import retrofit2.Response
import java.io.IOException
import java.io.StringWriter

class CompaniesCallback(private val activity: MyInfoRelatedActivity) : (Response<JsonObject>) -> Unit {
    override fun invoke(response: Response<JsonObject>) {
        // A null body gives null data, and so does a body without companyList; in either case
        // nothing below runs.
        val data = response.body()?.let {
            Gson().fromJson(it, ResCompanies::class.java) as ResBase
        } as ResCompanies?

        data?.companyList?.let { companies ->
            if (companies.isEmpty()) {
                val popup = activity.findViewById<CommonPopup>(R.id.base_popup)
                popup.show(activity.getString(R.string.warn_no_company), pIsCancelable = true)
            } else {
                for (i in companies.indices) {
                    var compName = companies[i].compName
                    // Pass non-empty names through the string translator
                    if (!compName.isNullOrEmpty()) {
                        // ESCAPE_HTML4 from Apache Commons Text turns characters such as <, > and
                        // & into entities, so "A&B" becomes "A&amp;B".
                        val translator = org.apache.commons.text.StringEscapeUtils.ESCAPE_HTML4
                        try {
                            // The buffer starts at twice the name length, for example 20 chars for
                            // a 10-char name, and grows if escaping needs more.
                            val writer = StringWriter(compName.length * 2)
                            translator.translate(compName, writer)
                            compName = writer.toString()
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                    }
                    companies[i].compName = compName
                    activity.companyItems.add(LocationModel(companies[i].compName ?: "", companies[i].compId))
                    activity.findViewById<HPSpinner>(R.id.com_spCompany).addItem(companies[i].compName ?: "")
                    if (companies[i].compId == activity.members!!.companyId) {
                        // The spinner position is the list index plus one, so a match on the first
                        // company (i = 0) selects position 1.
                        activity.findViewById<HPSpinner>(R.id.com_spCompany).selectItem(i + 1, false)
                    }
                }

                val footerBtn = activity.findViewById<FooterButton>(R.id.infoRel_footerBtn)
                footerBtn.isEnabled = false
            }
        }
    }
}
