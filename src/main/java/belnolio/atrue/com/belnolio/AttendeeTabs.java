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

import belnolio.atrue.com.belnolio.Adapter.Pager;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Test_getter_setter;

/**
 * The attendee directory: one tab per attendee type, each listing that type's attendees.
 */
public class AttendeeTabs extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        ServerRequest.post(this, ServerUrl.AttendeeTabUrl, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<Test_getter_setter> tabs = new ArrayList<>();
                JSONArray rows = response.optJSONArray("list");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    Test_getter_setter tab = new Test_getter_setter();
                    tab.setName(rows.optJSONObject(i).optString("name"));
                    // Vocubalery sends this as the attendee type it lists
                    tab.setNumdate(rows.optJSONObject(i).optString("id"));
                    tabs.add(tab);
                }
                pager.setAdapter(new Pager(getSupportFragmentManager(), tabs.size(), tabs, null));
            }
        });
    }
}
