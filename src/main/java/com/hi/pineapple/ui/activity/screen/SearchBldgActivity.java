/*
 * Lets the user search buildings by name and pick one to hand back to the calling screen. onCreate
 * wires the header, footer, list adapter, buttons and keyboard action. performSearch sends the
 * typed query through ApiManager, and showResults and showNoResults switch between the result list
 * and the empty-state text. The activity's buildings list is the same object the adapter reads, so
 * filling or clearing it changes the rows once notifyDataSetChanged runs. Row taps and list resets
 * reach the finish button through FooterToggleAction callbacks.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqSearchBuilding;
import com.hi.pineapple.ui.layout.FooterButton;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.view.HPEditText;

import app.account.util.AppBaseActivity;
import app.model.LocationModel;
import app.network.ApiCallbackImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SearchResultAction;

public final class SearchBldgActivity extends AppBaseActivity {
    public static final int NO_FLAG = 0;

    /**
     * Given to the adapter in onCreate and reassigned to it in showResults and showNoResults, so
     * the list view and the activity always read the same list object.
     */
    public ArrayList<LocationModel> buildings = new ArrayList<>();
    /**
     * Null until onCreate runs, hence the null checks here and in SearchBldgButtonClickListener.
     */
    public BldgListAdapter adapter;
    /**
     * Created lazily by getCachedView; maps boxed view ids to views.
     */
    public HashMap viewCache16;

    // Hands the current search results to the list, or shows the empty state when there are none.
    public static final void showResults(SearchBldgActivity activity) {
        // With results, the selection is reset and the list is revealed; with none, showNoResults
        // also clears the list and shows the empty-state text.
        if (!activity.buildings.isEmpty()) {
            BldgListAdapter bldgListAdapter = activity.adapter;
            if (bldgListAdapter != null) {
                // Dropping the selection and invoking onItemUnselected disables the finish button,
                // so a choice from an earlier search cannot be returned by the footer click.
                bldgListAdapter.selected = null;
                bldgListAdapter.dataList = activity.buildings;
                bldgListAdapter.onItemUnselected.invoke();
                bldgListAdapter.notifyDataSetChanged();
            }
            TextView tvNoResult = (TextView) activity.getCachedView(R.id.srchBldg_noResult);
            tvNoResult.setVisibility(View.GONE);
            RadioGroup rgList = (RadioGroup) activity.getCachedView(R.id.srchBldg_result);
            rgList.setVisibility(View.VISIBLE);
            activity.hideKeyboard();
        } else {
            activity.showNoResults();
        }
    }

    public final void showNoResults() {
        // Clearing the shared list also empties the adapter, whose getCount then returns 0.
        buildings.clear();
        BldgListAdapter bldgListAdapter = adapter;
        if (bldgListAdapter != null) {
            bldgListAdapter.selected = null;
            bldgListAdapter.dataList = buildings;
            bldgListAdapter.onItemUnselected.invoke();
            bldgListAdapter.notifyDataSetChanged();
        }
        TextView tvNoResult = (TextView) getCachedView(R.id.srchBldg_noResult);
        tvNoResult.setVisibility(View.VISIBLE);
        RadioGroup rgList = (RadioGroup) getCachedView(R.id.srchBldg_result);
        rgList.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Reads the current search text, wraps it in ReqSearchBuilding and hands the searchBuilding
     * call to ApiManager together with an ApiCallbackImpl holding SearchResultAction codes 0 and 1
     * bound to this activity.
     */
    public static final void performSearch(SearchBldgActivity activity) {
        ReqSearchBuilding reqSearchBuilding = new ReqSearchBuilding(
                ((HPEditText) activity.getCachedView(R.id.srchBldg_etSearch)).getText()
        );
        ApiManager apiManager = ApiManager.INSTANCE;
        SearchResultAction onResult = new SearchResultAction(0, activity);
        SearchResultAction onError = new SearchResultAction(1, activity);
        ApiCallbackImpl callback = new ApiCallbackImpl(activity, onResult, onError);
        apiManager.request(
                HPClientManager.getClient$default(HPClientManager.INSTANCE, HPApplication.getAppContext(), false, 2)
                        .create(HPApi.class)
                        .searchBuilding(reqSearchBuilding),
                callback,
                true
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_building);
        ((HeaderLayout) getCachedView(R.id.srchBldg_header)).setTitle(getString(R.string.srch_title));
        ((HeaderLayout) getCachedView(R.id.srchBldg_header)).setCloseButton(new SearchBldgButtonClickListener(0, this));
        String htmlStringRes = getString(R.string.finish_select);
        ((FooterButton) getCachedView(R.id.srchBldg_footerBtn)).show(htmlStringRes, 1, new SearchBldgButtonClickListener(1, this));
        // The screen starts with an empty list and the finish button disabled; only a row tap
        // enables it.
        buildings.clear();
        FooterButton footerBtn_Finish = (FooterButton) getCachedView(R.id.srchBldg_footerBtn);
        footerBtn_Finish.setEnabled(false);
        // FooterToggleAction 0 becomes onItemSelected, which enables the button, and 1 becomes
        // onItemUnselected, which disables it.
        adapter = new BldgListAdapter(this, buildings, new FooterToggleAction(0, this), new FooterToggleAction(1, this));
        ListView lvList = ((ListView) getCachedView(R.id.srchBldg_list));
        lvList.setAdapter(adapter);
        // Initial state shows the empty-state text and hides the result group until a search fills
        // the list.
        TextView tvNoResult = (TextView) getCachedView(R.id.srchBldg_noResult);
        tvNoResult.setVisibility(View.VISIBLE);
        RadioGroup rgList = (RadioGroup) getCachedView(R.id.srchBldg_result);
        rgList.setVisibility(View.GONE);
        (getCachedView(R.id.srchBldg_btnSearch)).setOnClickListener(new SearchBldgButtonClickListener(2, this));
        (getCachedView(R.id.srchBldg_btnFindHere)).setOnClickListener(new SearchBldgButtonClickListener(3, this));
        // Action id 3 is the keyboard's search action.
        ((HPEditText) getCachedView(R.id.srchBldg_etSearch)).setOnKeyEventListener((TextView v, int actionId, KeyEvent event) -> {
            // The keyboard path calls performSearch directly, without the empty-text popup that
            // button action 2 shows.
            if (actionId == 3) {
                SearchBldgActivity.performSearch(this);
            }
            return false;
        });
    }

    @Override
    public View getCachedView(int i) {
        // Looks the id up in the map first and falls back to findViewById, storing what it finds;
        // a null result is stored too, so that id is searched again on the next call.
        if (viewCache16 == null) {
            viewCache16 = new HashMap();
        }
        View view = (View) viewCache16.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache16.put(i, view);
        }
        return view;
    }

    /**
     * Binds LocationModel rows to radio-style items; a choice is kept both as the selected
     * reference and as isSelected flags on the models.
     */
    public static final class BldgListAdapter extends BaseAdapter {
        public LocationModel selected;
        public Context context;
        public ArrayList<LocationModel> dataList;
        public Function0<Unit> onItemSelected;
        public Function0<Unit> onItemUnselected;

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            Object obj = dataList.get(position);
            return obj;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift whenever the list changes.
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates bldg_list_item only
            // otherwise.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.bldg_list_item, parent, false);
            }
            if (view != null) {
                TextView listText = view.findViewById(R.id.list_text);
                if (listText != null) {
                    listText.setText((dataList.get(position)).name);
                }
            }
            if (view != null) {
                View listItem = view.findViewById(R.id.list_item);
                if (listItem != null) {
                    // Selecting an item clears every other selection.
                    listItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Example: tapping position 1 in a three-row list clears all three
                            // flags, sets row 1's flag, redraws so only its radio is checked, then
                            // enables the finish button.
                            selected = dataList.get(position);
                            for (LocationModel it : dataList) {
                                it.isSelected = false;
                            }
                            (dataList.get(position)).isSelected = true;
                            notifyDataSetChanged();
                            onItemSelected.invoke();
                        }
                    });
                }
            }
            if (view != null) {
                RadioButton listRadio = view.findViewById(R.id.list_radio);
                if (listRadio != null) {
                    // The radio state comes from the model flag rather than the view, so recycled
                    // rows show the right state after each redraw.
                    listRadio.setChecked((dataList.get(position)).isSelected);
                }
            }
            return view;
        }

            public BldgListAdapter(
                    Context context,
                    ArrayList<LocationModel> dataList,
                    Function0<Unit> onItemSelected,
                    Function0<Unit> onItemUnselected
            ) {
                super();
                this.context = context;
                this.dataList = dataList;
                this.onItemSelected = onItemSelected;
                this.onItemUnselected = onItemUnselected;
            }
    }

    /** The location search's forms (app.ui.listener.BuildingSearchLocationListener / BuildingsResponseHandler). */
    public final void onLocationReceived() {
        // Only hides the loading indicator.
        hideLoading();
    }

    /**
     * Instance entry point that forwards to the static showResults.
     */
    public final void showResults() {
        showResults(this);
    }
}
