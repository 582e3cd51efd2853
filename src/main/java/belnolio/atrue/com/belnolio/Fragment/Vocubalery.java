/*
 * Shows a searchable list of attendees loaded from the server. onCreateView reads the "date"
 * argument. onViewCreated binds the views and a search watcher, then calls getvocubdata, which
 * posts that argument as user_type, together with the stored user id, to ServerUrl.AttendeesUrl. A
 * success reply is parsed into Vocub_Getter_Setter rows kept in arrayList and handed to the
 * adapter. Any other reply, or a network error, hides the loader and search box and shows the
 * not-found text. The search watcher filters arrayList by first name, so it relies on getvocubdata
 * having created the adapter.
 */
package belnolio.atrue.com.belnolio.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import belnolio.atrue.com.belnolio.Adapter.VocubalryAdapter;
import belnolio.atrue.com.belnolio.EventApplication;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Vocub_Getter_Setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class Vocubalery extends Fragment {

    RecyclerView vocumrecyclerview;
    /**
     * Master list of every attendee from the last successful reply: getvocubdata clears it, the
     * response fills it, and the search filter reads it without changing it.
     */
    ArrayList<Vocub_Getter_Setter> arrayList=new ArrayList<>();
    TextView attendeesfoundtest;
    GifImageView loader;
    EditText search;
    /**
     * Holds the "date" argument, which getvocubdata sends to the server under the key user_type.
     */
    String date;
    /**
     * Created in getvocubdata, so it is null until that method has run; both the search watcher
     * and the response callback use it.
     */
    VocubalryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is dereferenced here, so the fragment must be created with an arguments
        // Bundle. If the "date" key is absent, the ""+ concatenation turns the null into the text
        // "null", and that text is sent as user_type.
        date=""+getArguments().getString("date");
        return inflater.inflate(R.layout.vocubalry,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vocumrecyclerview=(RecyclerView)view.findViewById(R.id.vocumrecyclerview);
        vocumrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        attendeesfoundtest=(TextView)view.findViewById(R.id.attendeesfoundtest);
        search=(EditText)view.findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh list is built on each keystroke, so matches never pile up from earlier
                // queries.
                ArrayList<Vocub_Getter_Setter> filterdata=new ArrayList<>();
                if (s.length()!=0){
                    for (Vocub_Getter_Setter vocub_getter_setter:arrayList){
                        // Case-insensitive substring match on first name only: typing "an" keeps
                        // "Anna" and "Dan" but drops "Bob".
                        if (vocub_getter_setter.getFirstname().toLowerCase().contains(s.toString().toLowerCase())) {
                            filterdata.add(vocub_getter_setter);
                        }
                        adapter.setData(filterdata);
                        adapter.notifyDataSetChanged();
                        vocumrecyclerview.invalidate();
                    }
                }
                else {
                    // Clearing the search box hands the full list back to the adapter.
                    adapter.setData(arrayList);
                    adapter.notifyDataSetChanged();
                    vocumrecyclerview.invalidate();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        loader=(GifImageView)view.findViewById(R.id.Vloader);

        // Called last because its callbacks touch loader, search and attendeesfoundtest, which
        // must already be bound.
        getvocubdata();
    }

    public void getvocubdata(){
        // Emptied first so a repeat call does not append the new reply onto the old rows.
        arrayList.clear();
        Map<String,String> jsonparm=new HashMap<>();
        jsonparm.put("user_type",date);
        // The user id comes from the "ricardlocaldata" store under key "id", and is "" if none was
        // saved.
        jsonparm.put("user_id",new SharedPrferences().getId(getActivity()));

        final RequestQueue requestQueue=EventApplication.requestQueue(getActivity());
        // The queue's cache is cleared so the list comes from the server rather than from a stored
        // copy.
        requestQueue.getCache().clear();
        final JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.POST,
                ServerUrl.AttendeesUrl,
                new JSONObject(jsonparm),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Logs the whole reply at the wtf level under the tag attenddedata.
                        Log.wtf("attenddedata",jsonObject.toString());
                        // optString gives "" for a missing status, so only an exact "success"
                        // reaches the parsing branch; every other reply is treated as having no
                        // attendees.
                        if (jsonObject.optString("status").equals("success")){
                            loader.setVisibility(View.GONE);
                            // A success reply is expected to carry an attendees array of JSON
                            // objects, since each element is cast to JSONObject below. An empty
                            // array leaves the list empty without showing the not-found text.
                            JSONArray attendees=jsonObject.optJSONArray("attendees");
                            for (int a=0;a<attendees.length();a++){
                                JSONObject data=(JSONObject) attendees.opt(a);
                                String firstname,designation,mobile,email,image;
                                // Missing fields come back from optString as "", so the row is
                                // still added with blanks.
                                firstname=data.optString("firstname");
                                designation=data.optString("designation");
                                mobile=data.optString("mobile");
                                email=data.optString("email");
                                image=data.optString("image");

                                Vocub_Getter_Setter vocub_getter_setter=new Vocub_Getter_Setter();
                                vocub_getter_setter.setFirstname(firstname);
                                vocub_getter_setter.setDesignation(designation);
                                vocub_getter_setter.setEmail(email);
                                vocub_getter_setter.setImage(image);
                                vocub_getter_setter.setMobile(mobile);
                                arrayList.add(vocub_getter_setter);
                                // The adapter is handed the master list and refreshed after each
                                // row is added.
                                adapter.setData(arrayList);
                                adapter.notifyDataSetChanged();
                                vocumrecyclerview.invalidate();

                            }
                        }
                        else {
                            // A reply whose status is not "success" ends the same way as a network
                            // error below.
                            loader.setVisibility(View.GONE);
                            search.setVisibility(View.GONE);
                            attendeesfoundtest.setVisibility(View.VISIBLE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no answer: shown as a list with no attendee
                loader.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                attendeesfoundtest.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends a JSON content type, and the device's http.agent system property as the
                // User-agent.
                Map<String,String> header=new HashMap<>();
                header.put("Content-Type","application/json; charset=utf-8");
                header.put("User-agent",System.getProperty("http.agent"));
                return header;
            }
        };
        // Gives a 30000 ms timeout and zero retries, so a slow or failed call is not resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The adapter is created and attached before the request is queued, so it exists by the
        // time the response is delivered.
        adapter=new VocubalryAdapter(getActivity());
        vocumrecyclerview.setAdapter(adapter);
        requestQueue.add(jsonObjectRequest);
    }
}
