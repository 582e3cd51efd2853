/*
 * Plugs the selected-attraction call into ListScreen. params() is not overridden, so the signed-in
 * id that ServerRequest adds is the only value sent, and each row yields a name and image for
 * SeelctedAttractionListAdapter.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.SeelctedAttractionListAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.SelectedAttractionGetter_Setter;

/**
 * The attractions the signed-in attendee selected.
 */
public class SelectedAttractions extends ListScreen {

    @Override
    String url() {
        return ServerUrl.GetUserSelectedAttraction;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ArrayList<SelectedAttractionGetter_Setter> arrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // Every element of "list" must be a JSON object, since row is used without a null
            // check; a missing key gives an empty string.
            JSONObject row = rows.optJSONObject(i);
            SelectedAttractionGetter_Setter attraction = new SelectedAttractionGetter_Setter();
            attraction.setName(row.optString("name"));
            attraction.setImage(row.optString("image"));
            arrayList.add(attraction);
        }
        SeelctedAttractionListAdapter adapter = new SeelctedAttractionListAdapter(this);
        adapter.setData(arrayList);
        return adapter;
    }
}
