/*
 * Lists the comments of one wall post in a RecyclerView and lets the user like a comment or open
 * its replies. The host passes the list in through setData. onBindViewHolder fills each row and
 * wires a like button that raises the count on screen, then posts the like with sendlikes. A tap
 * on a row's reply area runs the holder's getAllcomments, which posts for that comment's replies
 * and fills a nested list through a fresh Commentreplyadapter. Every holder shares the host's
 * reply bar and name label, and the tapped comment's id is stored through SP.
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

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount is 0 and no rows show until setData is called.
     */
    ArrayList<Comment_getter_setter> get_set = new ArrayList<>();
    Context context;
    /**
     * Sent as wallpost_id in every like and reply request made from this adapter or its holders.
     */
    String wallpost_id;
    /**
     * The host's reply bar and its name label. One pair is handed to every holder, so the last
     * tapped reply area decides what they show.
     */
    RelativeLayout replyto;
    TextView replyusername;

    public CommentAdapter(Context context, String wallpost_id, RelativeLayout replyto, TextView replyusername) {
        this.context = context;
        // Built once from the adapter's context and reused for every inflated row.
        layoutInflater = LayoutInflater.from(context);
        this.wallpost_id = wallpost_id;
        this.replyto = replyto;
        this.replyusername = replyusername;
    }

    /**
     * The list is held by reference, not copied. Every row is redrawn, so a list that grows or
     * shrinks is shown whole.
     */
    public void setData(ArrayList<Comment_getter_setter> get) {
        this.get_set = get;
        notifyDataSetChanged();
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.commentadapterview, parent, false);
        // Each holder gets the list that is current at creation time; every bind hands it the
        // current one, so a reply row click reads the list that is shown.
        CommentAdapter.ViewHolder viewHolder = new ViewHolder(view, context, get_set, wallpost_id, replyto, replyusername);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // position is the index at bind time. The like listener below keeps using it even if rows
        // later move.
        final Comment_getter_setter current = get_set.get(position);
        holder.data = get_set;
        holder.name.setText(current.getName());
        holder.date.setText(current.getAdded_date());
        holder.message.setText(current.getComment());
        // The count is stored as text and passed as a String, so setText shows it rather than
        // looking it up as a resource id.
        holder.commenttotallikes.setText(current.getTotallikes());
        holder.commentscomment.setText(current.getTotalcomments());
        // Only the exact text "false" hides the reply list; any other value shows it.
        if (current.getShowrecyclerview().equals("false")) {
            holder.commentreplyrecyclerview.setVisibility(View.GONE);
        } else {
            holder.commentreplyrecyclerview.setVisibility(View.VISIBLE);
        }

        // An empty image name loads nothing and hides messageimage, so a recycled view does not
        // show the picture bound to it before.
        if (!current.getImage().equals("")) {
            holder.messageimage.setVisibility(View.VISIBLE);
            // The full address is the commentsurlimage base followed by the stored file name.
            Picasso.with(context).load(ServerUrl.commentsurlimage + current.getImage()).into(holder.messageimage);
        } else {
            holder.messageimage.setVisibility(View.GONE);
        }
        // A row shows as liked when the comment's uid equals the id read from SharedPrferences. A
        // like in this session overwrites uid, so the row still shows as liked when it is rebound.
        if (current.getUid().equals(new SharedPrferences().getId(context))) {
            holder.commentlikebutton.setImageResource(R.drawable.liked);
        } else {
            holder.commentlikebutton.setImageResource(R.drawable.like);
        }
        holder.commentlikebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard makes a like count once. With likes "4", the first tap shows and
                // stores "5", sets uid to the user's id and posts. A second tap finds the ids
                // equal and does nothing.
                if (!current.getUid().equals(new SharedPrferences().getId(context))) {
                    // Integer.valueOf needs the count to be whole-number text; for example "4"
                    // becomes 5.
                    int total = Integer.valueOf(current.getTotallikes()) + 1;
                    holder.commenttotallikes.setText(String.valueOf(total));
                    current.setUid(new SharedPrferences().getId(context));
                    current.setTotallikes(String.valueOf(total));
                    // Writes the same object back at the bind-time index; the change has already
                    // been made on current itself.
                    get_set.set(position, current);
                    EventApplication.playLike(context);
                    holder.commentlikebutton.setImageResource(R.drawable.liked);
                    // Posted after the screen and the model are updated; nothing below rolls them
                    // back if the server refuses.
                    sendlikes(current.getId());
                }
            }
        });


    }

    /**
     * Posts one like for a comment on this wall post, through the app's request queue.
     */
    public void sendlikes(final String id) {
        Map<String, String> params = new HashMap<>();
        // These three fields become the JSON body; new JSONObject(params) turns each map entry
        // into a string member.
        params.put("user_id", new SharedPrferences().getId(context));
        params.put("wallpost_id", wallpost_id);
        params.put("comment_id", id);
        RequestQueue requestQueue = EventApplication.requestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_comments_likes, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both branches show the server's msg, so the user sees its text whether
                        // status is success or not.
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
                // Sets the JSON content type and copies the platform's http.agent system property
                // as the User-agent.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // A 90000 ms timeout with 0 retries means one attempt that may wait up to 90 seconds. The
        // backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public int getItemCount() {
        // Follows whatever list setData last supplied.
        return get_set.size();
    }

    /**
     * Being static, the holder keeps its own references to the context, wall post id, comment list
     * and host views rather than reading the adapter's fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, date, message, commenttotallikes, commentscomment,replyusername;
        ImageView commentlikebutton;
        ImageView messageimage;
        RecyclerView commentreplyrecyclerview;
        Context context;
        /**
         * Replaced by a new Commentreplyadapter on each getAllcomments call.
         */
        Commentreplyadapter adapter;
        ArrayList<Comment_getter_setter> data = new ArrayList<>();
        /**
         * The one reply list for this row; it is handed to the reply adapter and refilled on every
         * load.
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
            // Each nested reply list gets its own vertical LinearLayoutManager.
            commentreplyrecyclerview.setLayoutManager(new LinearLayoutManager(context));
            progress = (ProgressBar) itemView.findViewById(R.id.cprogress);
            replyrelativelayout = (RelativeLayout) itemView.findViewById(R.id.replyrelativelayout);
            replyusercomment = (LinearLayout) itemView.findViewById(R.id.replyusercomment);
            replyusercomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being removed
                    // or rebound; the tap is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Reads the list set at the last bind, at the holder's live adapter position.
                    Comment_getter_setter current = data.get(position);
                    getAllcomments(current.getId());
                    // Opens the host's reply bar and puts the tapped comment's author name into
                    // its label.
                    replyto.setVisibility(View.VISIBLE);
                    replyusername.setText(current.getName());
                    // Stores the tapped comment's id through the SP singleton.
                    SP.getInstance().setcommentid(current.getId(),context);
                }
            });


        }

        /**
         * Posts for the replies to comment id and shows them in this row's nested list. The
         * progress bar stays up, and the list stays hidden, until an answer or a network error
         * comes back.
         */
        public void getAllcomments(String id) {

            try {
                // Clearing first empties the list while the replies load; each answer clears it
                // again, so a second tap does not add the replies after the earlier ones.
                arrayList.clear();
            } catch (Exception e) {

            }
            progress.setVisibility(View.VISIBLE);
            commentreplyrecyclerview.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", new SharedPrferences().getId(context));
            params.put("wallpost_id", wallpost_ids);
            params.put("comment_id", id);
            RequestQueue requestQueue = EventApplication.requestQueue(context);
            // Clears the cache of the app-wide queue, which drops cached responses for every
            // request, not only this one.
            requestQueue.getCache().clear();
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.show_wallpost_comments_replies1, new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.v("replycomments", response.toString());
                            try {
                                // On a success status the progress bar is hidden before parsing,
                                // so a parse failure below still leaves it hidden.
                                if (response.optString("status").equals("success")) {
                                    progress.setVisibility(View.GONE);
                                    commentreplyrecyclerview.setVisibility(View.VISIBLE);
                                    arrayList.clear();
                                    JSONArray jsonArray = response.optJSONArray("list");
                                    // For a list of 3 replies the loop adds 3 items and calls
                                    // setData 3 times, each time with the same list, so the
                                    // adapter ends with all 3.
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
                                        // Asks the nested list to redraw after the data change.
                                        commentreplyrecyclerview.invalidate();
                            }
                                } else {
                                    // Any other status shows the list with the new, empty adapter,
                                    // so the earlier replies are gone.
                                    progress.setVisibility(View.GONE);
                                    commentreplyrecyclerview.setVisibility(View.VISIBLE);
                                }}
                            catch (Exception e){
                                // Parse errors, such as an element that is not a JSON object, are
                                // only logged; the views stay as set above.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the list comes back as it was, with a toast.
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
            // The new adapter is created and attached before the request is queued, so the
            // response handler never finds adapter null. Attaching it also clears the replies
            // shown before.
            adapter = new Commentreplyadapter(context);
            commentreplyrecyclerview.setAdapter(adapter);
            request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }
}
