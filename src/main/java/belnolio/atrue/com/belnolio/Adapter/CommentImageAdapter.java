/*
 * Shows the comments on one image wall post as RecyclerView rows and handles liking them and
 * opening their replies. setData supplies the list. Each bind fills a row and sets a like listener
 * that bumps the visible count before sendlikes posts to the image-comment likes endpoint. Tapping
 * a row's reply area calls the holder's getAllcomments, which asks the image-comment replies
 * endpoint for that comment's replies and shows them through a new Commentreplyadapter. All
 * holders write to one reply bar and name label owned by the host, and the chosen comment id goes
 * to SP.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.EventApplication;
import belnolio.atrue.com.belnolio.LocalData.SP;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_getter_setter;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_reply_getter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class CommentImageAdapter extends RecyclerView.Adapter<CommentImageAdapter.ViewHolder> {

    LayoutInflater layoutInflater;
    /**
     * Empty until setData, so the list has no rows at first.
     */
    ArrayList<Comment_getter_setter> get_set = new ArrayList<>();
    Context context;
    /**
     * The wall post id sent with every like and every reply request from this adapter and its
     * rows.
     */
    String wallpost_id;
    /**
     * Host views shared by all rows: a reply tap on any row shows this bar and writes the author
     * name into this label.
     */
    RelativeLayout replyto;
    TextView replyusername;

    public CommentImageAdapter(Context context, String wallpost_id, RelativeLayout replyto, TextView replyusername) {
        this.context = context;
        // One inflater, made from the context here, serves all rows.
        layoutInflater = LayoutInflater.from(context);
        this.wallpost_id = wallpost_id;
        this.replyto = replyto;
        this.replyusername = replyusername;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, whatever its new size.
     */
    public void setData(ArrayList<Comment_getter_setter> get) {
        this.get_set = get;
        notifyDataSetChanged();
    }

    @Override
    public CommentImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here; RecyclerView adds the row when it lays it out.
        View view = layoutInflater.inflate(R.layout.commentadapterview, parent, false);
        // Holders get the list as it is when they are created, and the current one at each bind.
        CommentImageAdapter.ViewHolder viewHolder = new ViewHolder(view, context, get_set, wallpost_id, replyto, replyusername);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The bind-time index, kept by the like listener below; it is not updated if rows shift
        // later.
        final Comment_getter_setter current = get_set.get(position);
        holder.data = get_set;
        holder.name.setText(current.getName());
        holder.date.setText(current.getAdded_date());
        holder.message.setText(current.getComment());
        // Like and reply counts arrive as strings and go straight into the text views.
        holder.commenttotallikes.setText(current.getTotallikes());
        holder.commentscomment.setText(current.getTotalcomments());
        // A reply list is hidden only for the string "false"; every other value makes it visible.
        if (current.getShowrecyclerview().equals("false")) {
            holder.commentreplyrecyclerview.setVisibility(View.GONE);
        } else {
            holder.commentreplyrecyclerview.setVisibility(View.VISIBLE);
        }

        // Nothing is loaded when the image name is empty, and the image view is hidden so a
        // recycled row does not keep the previous image.
        if (!current.getImage().equals("")) {
            holder.messageimage.setVisibility(View.VISIBLE);
            // The image address joins the commentsurlimage base and the file name stored on the
            // comment.
            Picasso.with(context).load(ServerUrl.commentsurlimage + current.getImage()).into(holder.messageimage);
        } else {
            holder.messageimage.setVisibility(View.GONE);
        }
        // The icon depends on whether uid matches the signed-in id from SharedPrferences. A local
        // like sets uid to that id, so rebinding keeps the liked icon.
        if (current.getUid().equals(new SharedPrferences().getId(context))) {
            holder.commentlikebutton.setImageResource(R.drawable.liked);
        } else {
            holder.commentlikebutton.setImageResource(R.drawable.like);
        }
        holder.commentlikebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once liked, uid equals the user's id and the guard blocks further taps. Starting
                // from "7", one tap gives "8" on screen and in the model plus one request; a
                // second tap changes nothing.
                if (!current.getUid().equals(new SharedPrferences().getId(context))) {
                    // The stored count must parse as an integer; "7" yields 8.
                    int total = Integer.valueOf(current.getTotallikes()) + 1;
                    holder.commenttotallikes.setText(String.valueOf(total));
                    current.setUid(new SharedPrferences().getId(context));
                    current.setTotallikes(String.valueOf(total));
                    // Puts the already changed object back at the index captured at bind time.
                    get_set.set(position, current);
                    EventApplication.playLike(context);
                    holder.commentlikebutton.setImageResource(R.drawable.liked);
                    // The request follows the local change, and the code below never reverts it.
                    sendlikes(current.getId());
                }
            }
        });


    }

    /**
     * Posts an image-comment like, through the app's request queue.
     */
    public void sendlikes(final String id) {
        Map<String, String> params = new HashMap<>();
        // The map is turned into the JSON request body with these three string members.
        params.put("user_id", new SharedPrferences().getId(context));
        params.put("wallpost_id", wallpost_id);
        params.put("comment_id", id);
        RequestQueue requestQueue = EventApplication.requestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_image_comments_likes, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Whatever the status, the toast shows the server's msg text.
                        if (response.optString("status").equals("success")) {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends JSON as the content type and the platform's http.agent property as the
                // User-agent.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One try only: a 90000 ms timeout and 0 retries, so the backoff multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list last passed to setData.
        return get_set.size();
    }

    /**
     * Static nested class, so each holder keeps its own references to the context, wall post id,
     * comment list and host views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, date, message, commenttotallikes, commentscomment,replyusername;
        ImageView commentlikebutton;
        ImageView messageimage;
        RecyclerView commentreplyrecyclerview;
        Context context;
        /**
         * A new Commentreplyadapter is assigned to this field each time getAllcomments runs.
         */
        Commentreplyadapter adapter;
        ArrayList<Comment_getter_setter> data = new ArrayList<>();
        /**
         * This row's reply items, shared with the reply adapter and refilled on each load.
         */
        ArrayList<Comment_reply_getter_setter> arrayList = new ArrayList<>();
        private ProgressBar progress;
        String wallpost_ids;
        RelativeLayout replyrelativelayout,replyto;
        LinearLayout replyusercomment;

        public ViewHolder(View itemView, Context context, ArrayList<Comment_getter_setter> data, String wallpost_ids, RelativeLayout replyto, TextView replyusername) {
            super(itemView);
            this.context = context;
            this.data = data;
            this.wallpost_ids = wallpost_ids;
            this.replyto = replyto;
            this.replyusername = replyusername;
            name = (TextView) itemView.findViewById(R.id.name);
            commenttotallikes = (TextView) itemView.findViewById(R.id.commenttotallikes);
            commentscomment = (TextView) itemView.findViewById(R.id.commentscomment);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message);
            messageimage = (ImageView) itemView.findViewById(R.id.messageimage);
            commentlikebutton = (ImageView) itemView.findViewById(R.id.commentlikebutton);
            commentreplyrecyclerview = (RecyclerView) itemView.findViewById(R.id.commentreplyrecyclerview);
            // A separate vertical LinearLayoutManager for each row's reply list.
            commentreplyrecyclerview.setLayoutManager(new LinearLayoutManager(context));
            progress = (ProgressBar) itemView.findViewById(R.id.cprogress);
            replyrelativelayout = (RelativeLayout) itemView.findViewById(R.id.replyrelativelayout);
            replyusercomment = (LinearLayout) itemView.findViewById(R.id.replyusercomment);
            replyusercomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns -1 (NO_POSITION) during removal or rebinding; the tap is then
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Looked up in the list from the latest bind, at the holder's current adapter
                    // position.
                    Comment_getter_setter current = data.get(position);
                    getAllcomments(current.getId());
                    // Shows the host's reply bar and puts the tapped comment's author name into
                    // its label.
                    replyto.setVisibility(View.VISIBLE);
                    replyusername.setText(current.getName());
                    // The tapped comment's id is saved through the SP singleton.
                    SP.getInstance().setcommentid(current.getId(),context);
                }
            });


        }

        /**
         * Loads the replies to an image comment. The progress bar shows until the answer or a
         * network error arrives.
         */
        public void getAllcomments(String id) {

            try {
                // Emptied first, and again by each answer, so that repeated taps do not duplicate
                // replies.
                arrayList.clear();
            }
            catch (Exception e){

            }
            progress.setVisibility(View.VISIBLE);
            commentreplyrecyclerview.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", new SharedPrferences().getId(context));
            params.put("wallpost_id", wallpost_ids);
            params.put("comment_id", id);
            RequestQueue requestQueue = EventApplication.requestQueue(context);
            // This empties the whole cache of the shared queue, which affects the cached responses
            // of other requests too.
            requestQueue.getCache().clear();
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.show_wallpost_image_comments_replies, new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.v("replycomments", response.toString());
                            try {
                                // The spinner goes away before the list is read, so it stays
                                // hidden even if parsing fails.
                                if (response.optString("status").equals("success")) {
                                    progress.setVisibility(View.GONE);
                                    commentreplyrecyclerview.setVisibility(View.VISIBLE);
                                    arrayList.clear();
                                    JSONArray jsonArray = response.optJSONArray("list");
                                    // Each pass adds one reply and calls setData again with the
                                    // same list; with 2 replies the adapter is set twice and ends
                                    // holding both.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = (JSONObject) jsonArray.opt(j);
                                        String name = jsonObject1.optString("comment_by");
                                        String comment = jsonObject1.optString("comment");
                                        String dated = jsonObject1.optString("added_date");
                                        String image = jsonObject1.optString("image");
                                        String total_likes = jsonObject1.optString("total_likes");
                                        Comment_reply_getter_setter getset = new Comment_reply_getter_setter();
                                        getset.setName(name);
                                        getset.setComment(comment);
                                        getset.setAdded_date(dated);
                                        getset.setImage(image);
                                        getset.setTotal_likes(total_likes);
                                        arrayList.add(getset);
                                        adapter.setData(arrayList);
                                        adapter.notifyDataSetChanged();
                                        // Requests a redraw of the reply list after each change.
                                        commentreplyrecyclerview.invalidate();
                            }
                                }
                                else {
                                    // With any status but success, the list reappears using the
                                    // fresh, empty adapter, so no earlier replies remain.
                                    progress.setVisibility(View.GONE);
                                    commentreplyrecyclerview.setVisibility(View.VISIBLE);
                                }
                            }
                            catch (Exception e){
                                // A bad entry, such as one that is not a JSON object, is only
                                // logged; the views keep the state set above.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The reply list returns holding the fresh adapter, which is still empty, and
                    // the error's text is toasted.
                    progress.setVisibility(View.GONE);
                    commentreplyrecyclerview.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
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
            // Created and attached before queuing, so the response handler always has an adapter
            // to fill. Swapping it in also removes the replies shown before.
            adapter = new Commentreplyadapter(context);
            commentreplyrecyclerview.setAdapter(adapter);
            request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }
}
