/*
 * Shows one day of the agenda in a plain ListView that is built in code instead of inflated. Once
 * the view exists, it posts user_type and date to getagenda. Each row of the reply's "list"
 * becomes one line of text, shown through ArrayAdapter's simple_list_item_1 layout.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * One agenda tab: lists the items of the day that the "date" argument names (the tab's id), in the
 * agenda that "user_type" names, each as its time and title.
 */
public class Agendatabsdata extends Fragment {

    ListView agendalist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bare ListView is the whole view, so there is no layout file and no id lookup to keep
        // in step.
        agendalist = new ListView(getActivity());
        return agendalist;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, String> params = new HashMap<>();
        // The fragment must be created with an arguments Bundle, since getArguments is read
        // without a null check. A missing key gives null for that parameter.
        params.put("user_type", getArguments().getString("user_type"));
        params.put("date", getArguments().getString("date"));
        ServerRequest.post(getActivity(), ServerUrl.getagenda, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<String> items = new ArrayList<>();
                // If "list" is missing or is not an array, rows is null. The loop's null test then
                // makes items empty, and an empty adapter is still set.
                JSONArray rows = response.optJSONArray("list");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    // Joins time and title with two spaces. For example, "10:00" and "Keynote"
                    // give "10:00  Keynote".
                    items.add(rows.optJSONObject(i).optString("time") + "  " + rows.optJSONObject(i).optString("title"));
                }
                // The reply can arrive after the fragment has left its activity. getActivity is
                // then null, so the adapter is skipped instead of being built with no context.
                if (getActivity() != null) {
                    agendalist.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
                }
            }
        });
    }
}
