package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.Map;

import org.json.JSONArray;

import belnolio.atrue.com.belnolio.Adapter.ImagesAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * The images of the album whose id the "id" extra gives; a tap opens one image's likes and comments.
 */
public class ImageList extends ListScreen {

    @Override
    String url() {
        return ServerUrl.gallery;
    }

    @Override
    Map<String, String> params() {
        Map<String, String> params = super.params();
        params.put("album_id", getIntent().getStringExtra("id"));
        return params;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ImagesAdapter adapter = new ImagesAdapter(this);
        adapter.setData(Albums.pictures(rows));
        return adapter;
    }
}
