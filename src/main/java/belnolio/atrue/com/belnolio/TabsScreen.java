/*
 * Works like ListScreen for paged screens: onCreate sends an empty map, so only ServerRequest's
 * user_id goes to url(), and the pager gets whatever adapter pages() builds from the answer's
 * "list" rows.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;

/**
 * A screen of tabs: one server call answers the tabs under "list", and each section builds the
 * pages from them.
 */
public abstract class TabsScreen extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        ServerRequest.post(this, url(), new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Unlike ListScreen, no status is checked: a refusal or a missing "list" still
                // calls pages(), with an empty array, so pages() never receives null.
                JSONArray rows = response.optJSONArray("list");
                pager.setAdapter(pages(rows == null ? new JSONArray() : rows));
            }
        });
    }

    abstract String url();

    abstract FragmentPagerAdapter pages(JSONArray rows);
}
