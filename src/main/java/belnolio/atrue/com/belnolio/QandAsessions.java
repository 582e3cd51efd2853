/*
 * Plugs sessionList into ListScreen without a session_id and reads the sessions from "list"; QandA
 * posts the same address with session_id and reads "allChats" instead. Each row's id and name go
 * into a QandAsessionGetter_Setter.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.QandAsessionlistAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAsessionGetter_Setter;

/**
 * The Q&A sessions; a tap opens the session's questions.
 */
public class QandAsessions extends ListScreen {

    @Override
    String url() {
        return ServerUrl.sessionList;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ArrayList<QandAsessionGetter_Setter> arrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // Every element of "list" must be a JSON object, since row is used without a null
            // check; a missing id or name becomes an empty string.
            JSONObject row = rows.optJSONObject(i);
            QandAsessionGetter_Setter session = new QandAsessionGetter_Setter();
            session.setId(row.optString("id"));
            session.setName(row.optString("name"));
            arrayList.add(session);
        }
        QandAsessionlistAdapter adapter = new QandAsessionlistAdapter(this);
        // setData does not notify the adapter
        adapter.setData(arrayList);
        adapter.notifyDataSetChanged();
        return adapter;
    }
}
