/*
 * Fixes the order for every list screen: onCreate installs a vertical list, calls url() and
 * params() once to post the request, and calls adapter() only when a success answer arrives,
 * passing that answer's "list" rows.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;

/**
 * A screen that lists what one server call answers under "list": each section names its call and
 * builds its adapter from the rows. A refusal shows the server's msg.
 */
public abstract class ListScreen extends AppCompatActivity {

    RecyclerView listrecyclerview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listscreen);
        listrecyclerview = (RecyclerView) findViewById(R.id.listrecyclerview);
        listrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // ServerRequest adds user_id only when params() has not already put one, so a subclass can
        // send its own.
        ServerRequest.post(this, url(), params(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    JSONArray rows = response.optJSONArray("list");
                    // A success answer without a "list" array becomes an empty JSONArray, so
                    // adapter() never receives null.
                    listrecyclerview.setAdapter(adapter(rows == null ? new JSONArray() : rows));
                } else {
                    Toast.makeText(ListScreen.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    abstract String url();

    /**
     * Returns a new mutable map on each call, so an override can call super and then add its own
     * keys.
     */
    Map<String, String> params() {
        return new HashMap<>();
    }

    abstract RecyclerView.Adapter adapter(JSONArray rows);
}
