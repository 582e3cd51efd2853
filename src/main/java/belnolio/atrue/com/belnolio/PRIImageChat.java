/*
 * Shows a chat list loaded from the server, lets the user post text messages, and opens an
 * attach-image dialog whose completion triggers a reload. onViewCreated wires the views and starts
 * the first load; a send posts to the server and, on success, reloads the whole list rather than
 * appending to it. The data list, the adapter and the visibility of the spinner and list are
 * shared by every request, and each request's callbacks restore that visibility. Requests carry
 * the fragment as their tag, so onDestroyView can cancel any that are still pending.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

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

import belnolio.atrue.com.belnolio.Adapter.PriImagechatAdapter;
import belnolio.atrue.com.belnolio.Fragment.AttachImage;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAgetter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * Implements the dialog's completion callback so that AttachImage can tell this screen to refresh
 * after an image is posted.
 */
public class PRIImageChat extends Fragment implements AttachImage.OnCompleteListener {


    RecyclerView qandarecyclerview;
    ImageView Attfinish;
    private EditText ed_qanda_msg;
    ProgressBar progress;
    PriImagechatAdapter adapter;
    ImageView attachImage;
    /**
     * Holds messages in the order of the server's allChats array; it is emptied at the start of
     * every load, and the adapter receives this same list through setData.
     */
    ArrayList<QandAgetter_setter> data = new ArrayList<>();
    /**
     * Looked up again before each request instead of being kept from the first lookup.
     */
    private RequestQueue requestQueue;
    LinearLayout sendmessagelayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_qand, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ed_qanda_msg = (EditText) view.findViewById(R.id.ed_qanda_msg);

        progress = (ProgressBar) view.findViewById(R.id.qprogress);
        qandarecyclerview = (RecyclerView) view.findViewById(R.id.qandarecyclerview);
        ((SimpleItemAnimator) qandarecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(false);
        // Stacking from the end pins the list to the bottom, so a short chat sits just above the
        // input row and the newest message is in view.
        layoutManager.setStackFromEnd(true);
        qandarecyclerview.setLayoutManager(layoutManager);
        Button bt_qanda_send = (Button) view.findViewById(R.id.bt_qanda_send);

        bt_qanda_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; input of two spaces fails the check
                // and is sent.
                if (!ed_qanda_msg.getText().toString().equalsIgnoreCase("")) {
                    gotoSendMsg();
                } else {
                    Toast.makeText(getActivity(), "Please enter message", Toast.LENGTH_LONG).show();
                }

            }
        });

        attachImage = (ImageView) view.findViewById(R.id.IattachImage);

        attachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                AttachImage attachImage = new AttachImage();
                Bundle args = new Bundle();
                // The dialog receives the same endpoint that text messages use, under the "url"
                // key, and reports back through onComplete.
                args.putString("url", ServerUrl.addImageChat);
                attachImage.setArguments(args);
                attachImage.show(fm, "attacheimage");

            }
        });

        // The first load runs on every view creation, including after the view is recreated.
        getAllMessages();

    }


    /**
     * Builds the body for a text-only post: the stored user id, the typed text, and an empty image
     * value.
     */
    private void gotoSendMsg() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", new SharedPrferences().getId(getActivity()));
        params.put("message", ed_qanda_msg.getText().toString());
        params.put("image", "");

        // The field is cleared before the request; a failed send puts the typed text back.
        ed_qanda_msg.setText("");

        gotoSendMsg(ServerUrl.addImageChat, params);
    }

    /**
     * Hides the list and shows the spinner until one of the two callbacks swaps them back.
     */
    private void gotoSendMsg(final String stringUrl, final Map<String, String> params) {
        progress.setVisibility(View.VISIBLE);
        qandarecyclerview.setVisibility(View.GONE);
        requestQueue = EventApplication.requestQueue(getActivity());
        requestQueue.getCache().clear();


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    progress.setVisibility(View.GONE);
                    qandarecyclerview.setVisibility(View.VISIBLE);

                    // Only a status of exactly "success" reloads the list; any other status just
                    // shows the list again, and the field stays empty because only the error
                    // listener puts the typed text back.
                    if (response.optString("status").equals("success")) {

                        ed_qanda_msg.setText("");
                        data.clear();
                        // The reload is a full refetch, so the new message appears only after the
                        // server returns it.
                        getAllMessages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The empty-string prefix turns a null exception message into the text "null"
                    // instead of failing inside the catch.
                    Toast.makeText(getActivity(),"" +e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // On network or HTTP failure the list comes back with the typed text, and a toast.
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                qandarecyclerview.setVisibility(View.VISIBLE);
                // The final params map keeps the original text after the field was cleared, so it
                // can be restored here.
                ed_qanda_msg.setText(params.get("message"));
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The user agent comes from the JVM's http.agent system property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };

        // A 90000 ms timeout with zero retries means one attempt that fails after 90 seconds
        // without an answer; with no retries the backoff multiplier has no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag is what onDestroyView uses to cancel the request.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Clears the list, attaches a new empty adapter and posts the user id to the list endpoint;
     * the listener then rebuilds every row from the response.
     */
    public void getAllMessages() {

        data.clear();


        progress.setVisibility(View.VISIBLE);
        qandarecyclerview.setVisibility(View.GONE);

        final Map<String, String> params = new HashMap<>();
        params.put("user_id", new SharedPrferences().getId(getActivity()));

        requestQueue = EventApplication.requestQueue(getActivity());
        requestQueue.getCache().clear();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.allImageChat, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // On a non-success status the spinner hides and the newly attached adapter
                    // stays empty.
                    if (response.optString("status").equals("success")) {
                        progress.setVisibility(View.GONE);
                        qandarecyclerview.setVisibility(View.VISIBLE);
                        Log.wtf("chatResponse", response.toString());
                        // If allChats is missing, the array is null and length() throws; the catch
                        // shows a toast, and the spinner is already hidden by then.
                        JSONArray allArray = response.optJSONArray("allChats");
                        for (int i = 0; i < allArray.length(); i++) {
                            // An element that is not a JSON object makes this cast throw, which
                            // ends the loop, so rows already added stay and the rest are dropped.
                            JSONObject eachObject = (JSONObject) allArray.opt(i);
                            String id = eachObject.optString("id");
                            String user_id = eachObject.optString("user_id");
                            String conference_id = eachObject.optString("conference_id");
                            String message = eachObject.optString("message");
                            String datetime = eachObject.optString("datetime");
                            String date = eachObject.optString("date");
                            String time = eachObject.optString("time");
                            String name = eachObject.optString("name");
                            String image = eachObject.optString("image");
                            // Counts are kept as strings just as the server sends them, with no
                            // parsing.
                            String total_likes = eachObject.optString("total_likes");
                            String total_comments = eachObject.optString("total_comments");
                            String uid = eachObject.optString("uid");
                            String chat_image = eachObject.optString("chat_image");
                            QandAgetter_setter qandAgetter_setter = new QandAgetter_setter();
                            qandAgetter_setter.setId(id);
                            qandAgetter_setter.setUser_id(user_id);
                            qandAgetter_setter.setConference_id(conference_id);
                            qandAgetter_setter.setMessage(message);
                            qandAgetter_setter.setDatetime(datetime);
                            qandAgetter_setter.setDate(date);
                            qandAgetter_setter.setTime(time);
                            qandAgetter_setter.setName(name);
                            qandAgetter_setter.setImage(image);
                            qandAgetter_setter.setTotallikes(total_likes);
                            qandAgetter_setter.setTotalcomments(total_comments);
                            // The uid field is stored as the like-by-user value.
                            qandAgetter_setter.setLikebyuser(uid);
                            qandAgetter_setter.setChat_image(chat_image);
                            data.add(qandAgetter_setter);
                            // The list is handed over and refreshed once per element, so a
                            // response with three chats triggers three full refreshes, each
                            // showing the rows added so far.
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();
                            qandarecyclerview.invalidate();

                        }

                    } else {

                        progress.setVisibility(View.GONE);
                        qandarecyclerview.setVisibility(View.VISIBLE);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // As with sending, a failed load hides the spinner and shows the list again.
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                qandarecyclerview.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };

        // A fresh adapter is attached before the request is queued; the response fills it
        adapter = new PriImagechatAdapter(getActivity(), sendmessagelayout, "");
        qandarecyclerview.setAdapter(adapter);
        // Uses the same single-attempt, 90-second policy and the same tag as a send.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);

    }



    @Override
    public void onComplete(String message) {
        // Only the exact message "update" triggers a reload; any other value is ignored.
        if (message.equals("update"))
        {
            // getAllMessages clears the list itself as well, so the reload begins from an empty
            // list either way.
            data.clear();
            getAllMessages();
        }
    }

    @Override
    public void onDestroyView() {
        // an answer still on its way would reach a screen that is gone; onViewCreated loads again
        EventApplication.requestQueue(getActivity()).cancelAll(this);
        // Pending requests are cancelled first, while the fragment can still reach its activity.
        super.onDestroyView();
    }
}
