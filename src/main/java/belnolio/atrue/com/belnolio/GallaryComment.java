/*
 * Shows one gallery image with its title, like count and comment list, and lets the user like it,
 * post a comment or save it to the device. onCreate reads the title, image name and image id from
 * the launching Intent, wires the buttons, then fires getLikes and getComments, which POST the
 * stored user id and the image id as JSON and write the server's counts and list into the views.
 * setLikes and addcomment post changes and, on a success status, call getLikes or getComments
 * again so the screen reflects the server. The download button first asks for storage permissions
 * and only on grant hands the image URL to the system DownloadManager.
 */
package belnolio.atrue.com.belnolio;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.ImageCommentAdapter;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.Setter_Getter.Imagecommentgettersetter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class GallaryComment extends Activity {
    RecyclerView commentrecyclerview;
    /**
     * All three come from Intent extras in onCreate; id is sent as image_id in every request, and
     * imagename is appended to the image base URL both for display and for the download.
     */
    String title, imagename,id;
    TextView imagetitle,totallieks,totalcomments;
    ImageView imagecomment,liketheimage,CaAfinish;
    EditText comment;
    Button sendmessage;
    ImageCommentAdapter adapter;
    /**
     * Backing list handed to the adapter; getComments clears and refills it on each successful
     * response, so it mirrors the latest server list instead of accumulating entries across
     * reloads.
     */
    ArrayList<Imagecommentgettersetter> arrayList = new ArrayList<>();
    LinearLayout downloadimage;

    /**
     * Rebuilt from imagename on every download tap.
     */
    Uri Download_Uri;
    PermissionListener permissionlistener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallarycomment);
        downloadimage = (LinearLayout)findViewById(R.id.downloadimage);
        downloadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is built on every tap, and downloadimage runs only from
                // onPermissionGranted, after both storage permissions are held; on denial the
                // denied permission names are toasted and nothing is queued.
                permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        downloadimage();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }

                };
                new TedPermission(getApplicationContext())
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            }
        });
        // The extras are read after the views are looked up one by one; each value is used only
        // once its view or request needs it.
        title = getIntent().getStringExtra("title");
        imagetitle = (TextView)findViewById(R.id.imagetitle);
        imagetitle.setText(title);
        imagename = getIntent().getStringExtra("imagename");
        imagecomment = (ImageView)findViewById(R.id.imagecomment);
        // Picasso fetches and decodes off the main thread and fills the view when done, so
        // onCreate does not wait for the image.
        Picasso.with(getApplicationContext()).load(ServerUrl.GalleryUrl+imagename).into(imagecomment);
        comment = (EditText)findViewById(R.id.Emessage);
        liketheimage = (ImageView)findViewById(R.id.liketheimage);
        liketheimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    setLikes();
            }
        });
        sendmessage = (Button)findViewById(R.id.sendmessage);
        sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; text made only of spaces is still sent.
                if (comment.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"Please enter message",Toast.LENGTH_LONG).show();
                } else {
                    addcomment();
                }
            }
        });
        commentrecyclerview = (RecyclerView)findViewById(R.id.commentrecyclerview);
        commentrecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // setStatusBarColor exists from API 21 on, and the colour only shows once system-bar
        // drawing is enabled and the translucent-status flag is cleared, hence the two flag calls
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusnumber));
        }
        totallieks = (TextView)findViewById(R.id.totalikes);
        totalcomments = (TextView)findViewById(R.id.totalcomments);

        // Must be read before getLikes and getComments below, because both put it into the request
        // body as image_id.
        id = getIntent().getStringExtra("id");

        CaAfinish = (ImageView)findViewById(R.id.CaAfinish);
        CaAfinish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GallaryComment.this.finish();
            }

        });
        // The two requests run at once, so their responses can arrive in either order;
        // each callback touches only its own views.
        getLikes();
        getComments();
    }
    public void downloadimage(){

                // Same URL that Picasso loaded into imagecomment, so the saved file is the picture
                // on screen.
                Download_Uri = Uri.parse(ServerUrl.GalleryUrl+imagename);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                // Wi-Fi or mobile data are both allowed and roaming is permitted, and the system
                // shows a notification while downloading and after it completes.
                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle("Event Image");
                request.setVisibleInDownloadsUi(true);

                // Example: imagename "p1.jpg" yields a file named "p1.jpg.png" in an "Event
                // Images" folder under the public Downloads directory; ".png" is appended whatever
                // the image's actual format.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Event Images/" + "/"+ imagename+".png");

                // enqueue only hands the job to the system service and returns at once, so the
                // toast confirms queuing, not completion.
                downloadManager.enqueue(request);
        Toast.makeText(getApplicationContext(),"Downloading ...",Toast.LENGTH_LONG).show();

    }

    /**
     * Posts the user and image ids and shows the server's like total; also called again by
     * setLikes after a successful like.
     */
    public void getLikes(){
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("user_id", new SharedPrferences().getId(getApplicationContext()));
        jsonParams.put("image_id",id);
        RequestQueue rQueue = EventApplication.requestQueue(getApplicationContext());
        // Each call clears the queue's cache before adding the request.
        rQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, ServerUrl.show_album_likes, new JSONObject(jsonParams),new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject c) {
                Log.wtf("likesresponse",c.toString());
                // optString gives "" when status is missing, so anything but an exact "success"
                // shows zero; for example {"status":"success","total_likes":"5"} shows "Total
                // Likes 5".
                if (c.optString("status").equals("success")){
                    String total_likes = c.optString("total_likes");
                    totallieks.setText("Total Likes "+total_likes);
                } else {
                    totallieks.setText("Total Likes 0");
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error codes land here and are shown as the
                // error's text; the like count keeps its previous text.
                Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String ua = System.getProperty("http.agent");
                headers.put("User-agent", ua);
                return headers;
            }
        };

        // 30-second timeout with zero retries, so exactly one attempt is made before the error
        // listener fires.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }
    /**
     * Fetches the comment total and the full comment list; onCreate calls it once and addcomment
     * calls it again after a successful post.
     */
    public void getComments(){
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("user_id", new SharedPrferences().getId(getApplicationContext()));
        jsonParams.put("image_id",id);
        RequestQueue rQueue = EventApplication.requestQueue(getApplicationContext());
        rQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, ServerUrl.show_album_image_comments, new JSONObject(jsonParams),new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject c) {
                Log.wtf("commentsresponse",c.toString());
                if (c.optString("status").equals("success")){
                    String total_comments = c.optString("total_comments");
                    totalcomments.setText("Total Comments "+total_comments);

                    // The server returns the full list, so drop what was shown before
                    arrayList.clear();
                    // Each list entry is read with optString, so a missing field becomes "" rather
                    // than failing the whole response.
                    JSONArray jsonArray = c.optJSONArray("list");
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject object = (JSONObject) jsonArray.opt(i);
                        String comment_by = object.optString("comment_by");
                        // These locals shadow the activity's id and comment fields, so inside this
                        // loop the names mean the JSON values, not the image id or the EditText.
                        String id = object.optString("id");
                        String image = object.optString("image");
                        String added_date = object.optString("added_date");
                        String comment = object.optString("comment");

                        Imagecommentgettersetter imagecommentgettersetter = new Imagecommentgettersetter();
                        imagecommentgettersetter.setId(id);
                        imagecommentgettersetter.setAdded_date(added_date);
                        imagecommentgettersetter.setComment(comment);
                        imagecommentgettersetter.setImage(image);
                        imagecommentgettersetter.setComment_by(comment_by);
                        arrayList.add(imagecommentgettersetter);
                        // The adapter is refreshed after every entry, so the list grows one row at
                        // a time until the loop ends.
                        adapter.setData(arrayList);
                        adapter.notifyDataSetChanged();
                        commentrecyclerview.invalidate();
                    }
                } else {
                    // On a non-success status the list is not refilled and the adapter created for
                    // this call receives no data.
                    totalcomments.setText("Total Comments 0");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String ua = System.getProperty("http.agent");
                headers.put("User-agent", ua);
                return headers;
            }
        };
        // The adapter is created and attached before the request is queued, because onResponse
        // calls adapter.setData; Volley delivers the response only after add, so the adapter
        // exists by then. Each call replaces the previous adapter.
        adapter = new ImageCommentAdapter(getApplicationContext());
        commentrecyclerview.setAdapter(adapter);

        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Posts the typed comment; on success it empties the field and reloads the list via
     * getComments, and on failure the typed text is kept so it can be sent again.
     */
    public void addcomment(){
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("user_id", new SharedPrferences().getId(getApplicationContext()));
        jsonParams.put("image_id",id);
        // The text is captured when the request is built, so edits made while it is in flight are
        // not sent.
        jsonParams.put("comment",comment.getText().toString());

        RequestQueue rQueue = EventApplication.requestQueue(getApplicationContext());
        rQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, ServerUrl.add_album_image_comments, new JSONObject(jsonParams),new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject c) {
                Log.wtf("sendcommentresposne",c.toString());
                if (c.optString("status").equals("success")){
                    comment.setText("");
                    getComments();
                } else {
                    // The server's msg field explains the refusal; if absent, optString yields an
                    // empty toast.
                    Toast.makeText(getApplicationContext(),c.optString("msg"),Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String ua = System.getProperty("http.agent");
                headers.put("User-agent", ua);
                return headers;
            }
        };

        // With zero retries a timed-out comment post is not resent by Volley; the error listener
        // reports it instead.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }
    /**
     * Posts a like for this user and image; on success it toasts and calls getLikes, so the
     * displayed total comes from the server rather than being incremented locally.
     */
    public void setLikes(){
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("user_id", new SharedPrferences().getId(getApplicationContext()));
        jsonParams.put("image_id",id);
        RequestQueue rQueue = EventApplication.requestQueue(getApplicationContext());
        rQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, ServerUrl.add_album_image_likes, new JSONObject(jsonParams),new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject c) {
                Log.v("likeimageresponse",c.toString());
                if (c.optString("status").equals("success")){
                    Toast.makeText(getApplicationContext(),"Liked",Toast.LENGTH_LONG).show();
                    getLikes();
                } else {
                    // A non-success status, for example when the server refuses the like, shows
                    // the server's msg and leaves the like count unchanged.
                    Toast.makeText(getApplicationContext(),c.optString("msg"),Toast.LENGTH_LONG).show();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                String ua = System.getProperty("http.agent");
                headers.put("User-agent", ua);
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }
}
