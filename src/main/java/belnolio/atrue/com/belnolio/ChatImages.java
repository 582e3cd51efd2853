package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;

import belnolio.atrue.com.belnolio.Adapter.ImagechatcollectionAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * The pictures posted in the image chat; a tap opens one full size.
 */
public class ChatImages extends ListScreen {

    @Override
    String url() {
        return ServerUrl.allChatimages;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ImagechatcollectionAdapter adapter = new ImagechatcollectionAdapter(this);
        adapter.setData(Albums.pictures(rows));
        return adapter;
    }
}
