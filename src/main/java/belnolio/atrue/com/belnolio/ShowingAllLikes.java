/*
 * Feeds ListScreen the wall-post likes call plus the post id, and turns each liker row into a
 * Comment_getter_setter for ShowingalllikesAdapter. ShowingAllImageThreadLikes replaces only
 * url(), so both screens share this id key and this row mapping.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.ShowingalllikesAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_getter_setter;

/**
 * Who liked the wall post whose id the "wallpostlikes" extra gives, and when.
 */
public class ShowingAllLikes extends ListScreen {

    @Override
    String url() {
        return ServerUrl.show_wallpost_likes;
    }

    @Override
    Map<String, String> params() {
        Map<String, String> params = super.params();
        // The id is read from the "wallpostlikes" extra, not from "id"; when that extra is absent,
        // getStringExtra returns null.
        params.put("wallpost_id", getIntent().getStringExtra("wallpostlikes"));
        return params;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ArrayList<Comment_getter_setter> arrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            Comment_getter_setter liker = new Comment_getter_setter();
            // Only name and added_date are copied; every other key of the row is dropped.
            liker.setName(row.optString("name"));
            liker.setAdded_date(row.optString("added_date"));
            arrayList.add(liker);
        }
        ShowingalllikesAdapter adapter = new ShowingalllikesAdapter(this);
        adapter.setData(arrayList);
        return adapter;
    }
}
