/*
 * Tells ListScreen which address to load and turns the returned rows into a GalleryAdapter. The
 * static row reader here is also used by ChatImages, so a change to the keys it reads affects both
 * screens.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.GalleryAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Album_getter_setter;

/**
 * The gallery's albums; a tap opens the album's images.
 */
public class Albums extends ListScreen {

    @Override
    String url() {
        return ServerUrl.album;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        // A new adapter is built on each call, with this activity as the context for loading
        // images and handling taps.
        GalleryAdapter adapter = new GalleryAdapter(this);
        adapter.setData(pictures(rows));
        return adapter;
    }

    /**
     * Reads rows of id, title and image, as albums, gallery images and chat images all come.
     */
    static ArrayList<Album_getter_setter> pictures(JSONArray rows) {
        ArrayList<Album_getter_setter> arrayList = new ArrayList<>();
        // Keeps the row order of the reply, and an empty array gives an empty list. optString
        // returns "" for a missing key.
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            Album_getter_setter picture = new Album_getter_setter();
            picture.setId(row.optString("id"));
            picture.setTitle(row.optString("title"));
            picture.setImage(row.optString("image"));
            arrayList.add(picture);
        }
        return arrayList;
    }
}
