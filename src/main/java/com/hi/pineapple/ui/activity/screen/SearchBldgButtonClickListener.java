/*
 * Routes clicks on the building search screen by an action code fixed at construction, casting the
 * host to SearchBldgActivity on each click. The close and select actions both end with setResult
 * and finish, but select does so only when the adapter holds a selection. The search action checks
 * the text field before calling SearchBldgActivity.performSearch, and the GPS action hands a
 * GpsCheckAction to requestLocationAccess.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.view.HPEditText;

import app.account.util.PermissionActivity;
import app.model.LocationModel;
import app.ui.listener.GpsCheckAction;

/**
 * Click handler of the building search screen:
 * 0 closes it, 1 returns the selected building, 2 starts a search, 3 checks the GPS setting.
 */
public final class SearchBldgButtonClickListener implements View.OnClickListener{
    public final int action;
    public final Object host;

    public SearchBldgButtonClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((SearchBldgActivity) host).setResult(0);
                ((SearchBldgActivity) host).finish();
                break;
            case 1:
                if (((SearchBldgActivity) host).adapter != null) {
                    SearchBldgActivity.BldgListAdapter adapter = ((SearchBldgActivity) host).adapter;
                    // With no adapter or no selection the click does nothing and the screen stays
                    // open.
                    if ((adapter != null ? adapter.selected : null) != null) {
                        Intent intent = new Intent();
                        SearchBldgActivity.BldgListAdapter adapter2 = ((SearchBldgActivity) host).adapter;
                        LocationModel locationModel = adapter2.selected;
                        // The name goes under extra_bldg_nm and the id under extra_bldg_id, then
                        // setResult(-1) and finish.
                        intent.putExtra("extra_bldg_nm", locationModel.name);
                        SearchBldgActivity.BldgListAdapter adapter3 = ((SearchBldgActivity) host).adapter;
                        LocationModel locationModel2 = adapter3.selected;
                        intent.putExtra("extra_bldg_id", locationModel2.id);
                        ((SearchBldgActivity) host).setResult(-1, intent);
                        ((SearchBldgActivity) host).finish();
                    }
                }
                break;
            case 2:
                String value = ((HPEditText) ((SearchBldgActivity) host).getCachedView(R.id.srchBldg_etSearch)).getText();
                boolean isValid = false;
                // Null or empty text, for example "", shows the hint popup and sends no request;
                // any non-empty text, even only spaces, is searched.
                if ((value != null) && (value.length() > 0)) {
                    isValid = true;
                }
                if (!isValid) {
                    CommonPopup popup = (CommonPopup) ((SearchBldgActivity) host).getCachedView(R.id.base_popup);
                    String string = ((SearchBldgActivity) host).getString(R.string.srch_hint_search);
                    CommonPopup.show(popup, string, 0, null, null, null, null, false, true, null, 382);
                    break;
                } else {
                    SearchBldgActivity.performSearch((SearchBldgActivity) host);
                    break;
                }
            case 3:
                SearchBldgActivity activity = ((SearchBldgActivity) host);
                // The GpsCheckAction is bound to the same activity.
                activity.requestLocationAccess(true, false, new GpsCheckAction(activity));
                break;
            default:
                // Unknown codes raise NullPointerException by throwing null.
                throw null;
        }
    }

}
