package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.model.response.ResBuildings;
import com.hi.pineapple.ui.activity.screen.SearchBldgActivity;

import app.model.LocationModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import retrofit2.Response;

/**
 * Result of the building search. id 0 takes the response: its buildings replace the list (a
 * building without a name is listed as "-"), and an empty or missing list shows the empty state.
 * id 1, the error path, shows the empty state.
 */
public final class SearchResultAction extends Lambda<Unit> implements Function1<Response<JsonObject>, Unit> {
    public final int id;
    public final SearchBldgActivity activity;

    public SearchResultAction(int id, SearchBldgActivity activity) {
        super(1);
        this.id = id;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Response<JsonObject> response) {
        switch (id) {
            case 0:
                JsonObject body = response.body();
                ResBuildings result = body == null ? null : new Gson().fromJson(body, ResBuildings.class);
                if (result != null && result.buildingList != null && !result.buildingList.isEmpty()) {
                    activity.buildings.clear();
                    for (ResBuildings.BuildingItem item : result.buildingList) {
                        activity.buildings.add(new LocationModel(item.buildingName != null ? item.buildingName : "-", item.buildingId));
                    }
                    SearchBldgActivity.showResults(activity);
                } else {
                    activity.showNoResults();
                }
                return Unit.INSTANCE;
            case 1:
                activity.showNoResults();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
