/*
 * Runs a chat screen: it loads every chat message from the server into a bottom-anchored list,
 * posts new messages, and supports "@" mentions through a searchable attendee picker. Each network
 * call uses the app's Volley queue and POSTs JSON carrying the user id from SharedPrferences, with
 * a single 90-second attempt. Typing "@" as the first character fetches the attendees and shows
 * the picker, and the search box filters that list by name. The picker adapter shares the message
 * field and mention, which gotoSendMsg reads to decide whether a mention is still intact. A
 * successful send resets that state and reloads all messages.
 */
package belnolio.atrue.com.belnolio;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.AttendeeSearchChatAdapter;
import belnolio.atrue.com.belnolio.Adapter.QandAchatAdapter;
import belnolio.atrue.com.belnolio.Fragment.AttachImage;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.Setter_Getter.AttendeeDataforchat_getter_setter;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAgetter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class ChatThread extends Fragment implements AttachImage.OnCompleteListener {

    private EditText ed_qanda_msg;
    private RequestQueue requestQueue;
    RecyclerView qandarecyclerview;
    /**
     * These are the rows behind QandAchatAdapter. The list is cleared before every reload and
     * rebuilt from the allChats response.
     */
    ArrayList<QandAgetter_setter> data = new ArrayList<>();
    QandAchatAdapter adapter;
    ProgressBar progress;
    ImageView  attachImage,Attfinish;
    AttendeeSearchChatAdapter attendeesearchadapter;
    RelativeLayout sendmessagelayout,attenddelistlayout;
    RecyclerView attendeelistforselect;
    EditText searchtheattendee;
    /**
     * This is the full result of the last attendee fetch. The search filter reads it but never
     * changes it, and getAttendeedata clears it before each request.
     */
    ArrayList<AttendeeDataforchat_getter_setter> attendeelist = new ArrayList<>();

    PermissionListener permissionlistener;
    /**
     * This list is handed to the picker adapter through setData. gotoSendMsg treats its first
     * element as the selected mention, and the list is cleared after a successful send, a tap on
     * send with an empty field, or a send whose text no longer starts with the mention.
     */
    ArrayList<AttendeeDataforchat_getter_setter> mention = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_qand, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden when the fragment first appears, until the user taps a
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchtheattendee = (EditText)view.findViewById(R.id.searchtheattendee);
        attenddelistlayout = (RelativeLayout)view.findViewById(R.id.attenddelistlayout);
        attendeelistforselect = (RecyclerView)view.findViewById(R.id.attendeelistforselect);
        attendeelistforselect.setLayoutManager(new LinearLayoutManager(getActivity()));
        ed_qanda_msg = (EditText)view.findViewById(R.id.ed_qanda_msg);
        progress = (ProgressBar)view.findViewById(R.id.qprogress);
        qandarecyclerview = (RecyclerView) view.findViewById(R.id.qandarecyclerview);
        // Keeping 20 off-screen item views and their drawing cache lets the list scroll without
        // re-binding rows each time.
        qandarecyclerview.setItemViewCacheSize(20);
        qandarecyclerview.setDrawingCacheEnabled(true);
        qandarecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        sendmessagelayout = (RelativeLayout)view.findViewById(R.id.sendmessagelayoutparent);
        attachImage = (ImageView) view.findViewById(R.id.IattachImage);
        attachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attaching an image needs storage and camera access. Only a grant opens the
                // picker dialog, and a denial just lists the missing permissions in a toast.
                permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        openimagepickerdialog();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }
                };

                new TedPermission(getActivity())
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            }
        });
        ((SimpleItemAnimator) qandarecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(false);

      // Stacking from the end anchors the list to the bottom, so the last messages in the response
      // sit next to the input bar.
      layoutManager.setStackFromEnd(true);
         qandarecyclerview.setLayoutManager(layoutManager);
        Button bt_qanda_send = (Button) view.findViewById(R.id.bt_qanda_send);
        ed_qanda_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a leading "@" opens the attendee list for mentioning someone
                if (!s.toString().equals(""))
                {
                    // The check uses the first character only. With text "@" (length 1) the picker
                    // is shown and attendees are fetched again. With "@a" (length 2) the picker is
                    // hidden. Text that does not start with "@" leaves the picker's visibility
                    // unchanged, and empty text hides it.
                    String substring = s.toString().substring(0, 1);
                    if (substring.equals("@") || substring.equals(""))
                    {
                            if(ed_qanda_msg.getText().toString().length()<2)
                            {
                                attenddelistlayout.setVisibility(View.VISIBLE);
                                getAttendeedata();

                            }
                            else
                                {
                                attenddelistlayout.setVisibility(View.GONE);
                                }


                    }
                }
                else
                {
                    attenddelistlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bt_qanda_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field sends nothing, drops any selected mention and asks for input.
                // Text made only of spaces is still sent.
                if (!ed_qanda_msg.getText().toString().equalsIgnoreCase(""))
                    gotoSendMsg();
                else {
                    mention.clear();
                    Toast.makeText(getActivity(), "Please enter message", Toast.LENGTH_LONG).show();
                }
            }
        });

        getAllMessages();
        searchtheattendee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This does a case-insensitive substring match on the name, so "an" matches
                // "Anita" and "Sandeep". The adapter is refreshed after each attendee is checked.
                // An empty query hands back the full attendeelist.
                ArrayList<AttendeeDataforchat_getter_setter> attendeelistsearch = new ArrayList<>();
                if (s.length() != 0)
                {
                    for (AttendeeDataforchat_getter_setter pod : attendeelist)
                    {
                        if (pod.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            attendeelistsearch.add(pod);
                        }
                        attendeesearchadapter.setData(attendeelistsearch, ed_qanda_msg,mention,attenddelistlayout);
                        attendeesearchadapter.notifyDataSetChanged();
                        attendeelistforselect.invalidate();
                    }
                }
                else
                {
                    attendeesearchadapter.setData(attendeelist, ed_qanda_msg,mention,attenddelistlayout);
                    attendeesearchadapter.notifyDataSetChanged();
                    attendeelistforselect.invalidate();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getAttendeedata();

    }
  /**
   * The list is cleared at once, so the picker is empty until the response arrives. A new adapter
   * is created and attached before the request is queued, so the response callback always finds
   * it. Because every call replaces the adapter, the picker receives the current message field and
   * mention each time.
   */
  public void getAttendeedata()
  {
      attendeelist.clear();
      Map<String, String> paramsvalues = new HashMap<String, String>();
      paramsvalues.put("user_id",new SharedPrferences().getId(getActivity()));


      requestQueue = EventApplication.requestQueue(getActivity());
      // Clears Volley's cache so the request cannot be answered from stored data.
      requestQueue.getCache().clear();

      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.getallattendee, new JSONObject(paramsvalues), new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
              try {

                  if (response.optString("status").equals("success")) {
                      // This fetch also hides the shared progress bar and shows the message list,
                      // even though it loads attendees rather than messages.
                      progress.setVisibility(View.GONE);
                      qandarecyclerview.setVisibility(View.VISIBLE);
                      Log.wtf("attenddelistresponse",response.toString());
                      // If "attendees" is missing, optJSONArray returns null and length() throws.
                      // The catch below then reports it as a toast with the exception message.
                      JSONArray jsonArray = response.optJSONArray("attendees");
                      for (int i = 0; i < jsonArray.length(); i++)
                      {
                          JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                          // optString returns "" for an absent field, so an attendee without an
                          // image or name is still added, with empty values.
                          String id = jsonObject.optString("id");
                          String username = jsonObject.optString("firstname");
                          String image = jsonObject.optString("image");
                          AttendeeDataforchat_getter_setter attendeeobj = new AttendeeDataforchat_getter_setter();
                          attendeeobj.setId(id);
                          attendeeobj.setName(username);
                          attendeeobj.setImage(image);
                          attendeelist.add(attendeeobj);
                          attendeesearchadapter.setData(attendeelist, ed_qanda_msg,mention,attenddelistlayout);
                          attendeesearchadapter.notifyDataSetChanged();
                          attendeelistforselect.invalidate();

                      }


                  } else {
                      progress.setVisibility(View.GONE);
                      qandarecyclerview.setVisibility(View.VISIBLE);

                  }

              } catch (Exception e) {
                  e.printStackTrace();
                  Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
              }
          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
              Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();

          }
      }) {

          @Override
          public Map<String, String> getHeaders() throws AuthFailureError {
              Map<String, String> params = new HashMap<String, String>();
              params.put("Content-Type", "application/json; charset=utf-8");
              params.put("User-agent", System.getProperty("http.agent"));
              return params;
          }
      };
      attendeesearchadapter = new AttendeeSearchChatAdapter(getActivity());
      attendeelistforselect.setAdapter(attendeesearchadapter);
      // One attempt that waits up to 90 seconds, with no retries and no growth in the timeout.
      int socketTimeout = 90000;
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
      jsonObjectRequest.setRetryPolicy(policy);
      jsonObjectRequest.setTag(this);
      requestQueue.add(jsonObjectRequest);

  }


public void openimagepickerdialog()
{
    // The dialog is shown through the manager this fragment belongs to, under the tag
    // "attacheimage".
    FragmentManager fm = getFragmentManager();
    AttachImage attachpop = new AttachImage();
    Bundle args = new Bundle();
    args.putString("url", ServerUrl.AddChatUrl);
    attachpop.setArguments(args);
    attachpop.show(fm,"attacheimage");
}

    @Override
    public void onComplete(String message) {
        // the dialog's picture post is on the server: reload the wall to show it
        if (message.equals("update")) {
            getAllMessages();
        }
    }


    private void gotoSendMsg()
    {
        int namelength;

        try {
            // a selected mention is only sent if the text still starts with "@" plus that name
            namelength = mention.get(0).getName().length();
            String typedname = ed_qanda_msg.getText().toString().substring(1, namelength + 1);
            if (namelength != 0) {
                if (mention.get(0).getName().equals(typedname)) {
                    Map<String, String> paramsvalues = new HashMap<String, String>();
                    paramsvalues.put("user_id", new SharedPrferences().getId(getActivity()));
                    paramsvalues.put("message", ed_qanda_msg.getText().toString());
                    paramsvalues.put("image", "");
                    // The field is emptied before the request goes out; a failed send puts the
                    // typed text back.
                    ed_qanda_msg.setText("");

                    gotoSendMsg(ServerUrl.AddChatUrl, paramsvalues);

                } else {
                    // the text no longer starts with the mention: drop it and send the text as typed
                    mention.clear();
                    gotoSendMsg();
                }
            }
        } catch (Exception e)
        {
            Map<String, String> paramsvalues = new HashMap<String, String>();
            paramsvalues.put("user_id", new SharedPrferences().getId(getActivity()));
            paramsvalues.put("message", ed_qanda_msg.getText().toString());
            paramsvalues.put("image", "");
            ed_qanda_msg.setText("");

            gotoSendMsg(ServerUrl.AddChatUrl, paramsvalues);
        }
    }

    /**
     * While the POST runs, the progress bar replaces the list. On status "success" the mention,
     * the field and the message rows are reset and everything is reloaded from the server, not
     * appended locally. Any other status only restores the list, and a network error also puts the
     * typed text back, with a toast.
     */
    private void gotoSendMsg(String url, Map<String, String> params) {
        progress.setVisibility(View.VISIBLE);
        qandarecyclerview.setVisibility(View.GONE);
        requestQueue = EventApplication.requestQueue(getActivity());
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    progress.setVisibility(View.GONE);
                    qandarecyclerview.setVisibility(View.VISIBLE);

                    if (response.optString("status").equals("success")) {
                        mention.clear();
                        ed_qanda_msg.setText("");
                        data.clear();
                        getAllMessages();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progress.setVisibility(View.GONE);
                qandarecyclerview.setVisibility(View.VISIBLE);
                ed_qanda_msg.setText(params.get("message"));
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("User-agent", System.getProperty("http.agent"));
                return params;
            }
        };

        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(this);

        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Every reload clears the rows, shows the progress bar and attaches a new QandAchatAdapter
     * before queuing the request. This ensures the callback has an adapter to fill, and it drops
     * any scroll position the old adapter held.
     */
    public void getAllMessages() {
        data.clear();
        progress.setVisibility(View.VISIBLE);
        qandarecyclerview.setVisibility(View.GONE);
        Map<String, String> paramsvalues = new HashMap<String, String>();
        paramsvalues.put("user_id", new SharedPrferences().getId(getActivity()));
        requestQueue = EventApplication.requestQueue(getActivity());
        requestQueue.getCache().clear();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.AllChatUrl, new JSONObject(paramsvalues), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optString("status").equals("success")) {
                        progress.setVisibility(View.GONE);
                        qandarecyclerview.setVisibility(View.VISIBLE);
                        Log.wtf("chatResponse", response.toString());
                        // If "allChats" is absent, optJSONArray returns null and length() throws.
                        // The catch then shows the exception message, and the progress bar stays
                        // visible.
                        JSONArray jsonArray = response.optJSONArray("allChats");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            String id = jsonObject.optString("id");
                            String user_id = jsonObject.optString("user_id");
                            String conference_id = jsonObject.optString("conference_id");
                            String message = jsonObject.optString("message");
                            String datetime = jsonObject.optString("datetime");
                            String date = jsonObject.optString("date");
                            String time = jsonObject.optString("time");
                            String name = jsonObject.optString("name");
                            String image = jsonObject.optString("image");
                            String total_likes = jsonObject.optString("total_likes");
                            String total_comments = jsonObject.optString("total_comments");
                            String uid = jsonObject.optString("uid");
                            String chat_image = jsonObject.optString("chat_image");

                            QandAgetter_setter qandAgetterSetter = new QandAgetter_setter();
                            qandAgetterSetter.setId(id);
                            qandAgetterSetter.setUser_id(user_id);
                            qandAgetterSetter.setConference_id(conference_id);
                            qandAgetterSetter.setMessage(message);
                            qandAgetterSetter.setDatetime(datetime);
                            qandAgetterSetter.setDate(date);
                            qandAgetterSetter.setTime(time);
                            qandAgetterSetter.setName(name);
                            qandAgetterSetter.setImage(image);
                            qandAgetterSetter.setTotallikes(total_likes);
                            qandAgetterSetter.setTotalcomments(total_comments);
                            // The response field "uid" is stored through setLikebyuser. The
                            // adapter reads it under that name.
                            qandAgetterSetter.setLikebyuser(uid);
                            qandAgetterSetter.setChat_image(chat_image);

                            data.add(qandAgetterSetter);

                            // The same growing list is passed in after each row is added, so the
                            // adapter ends up with every parsed message once the loop finishes.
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
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("User-agent", System.getProperty("http.agent"));
                return params;
            }
        };
        // The adapter receives the send-message layout and an empty string as its third argument.
        adapter = new QandAchatAdapter(getActivity(), sendmessagelayout,"");
        qandarecyclerview.setAdapter(adapter);

        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onDestroyView() {
        // an answer still on its way would reach a screen that is gone; onViewCreated loads again
        EventApplication.requestQueue(getActivity()).cancelAll(this);
        super.onDestroyView();
    }

}
