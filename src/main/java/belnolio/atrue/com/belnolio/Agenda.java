package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.Pager2;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.AgendaTabs;

/**
 * The agenda: one tab per day, each listing that day's items.
 */
public class Agenda extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        ServerRequest.post(this, ServerUrl.ProgrammeTabsUrl, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<AgendaTabs> tabs = new ArrayList<>();
                JSONArray rows = response.optJSONArray("list");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    AgendaTabs tab = new AgendaTabs();
                    tab.setId(rows.optJSONObject(i).optString("id"));
                    tab.setAgenda(rows.optJSONObject(i).optString("agenda"));
                    tab.setDay(rows.optJSONObject(i).optString("day"));
                    tabs.add(tab);
                }
                pager.setAdapter(new Pager2(getSupportFragmentManager(), tabs.size(), tabs));
            }
        });
    }
}
