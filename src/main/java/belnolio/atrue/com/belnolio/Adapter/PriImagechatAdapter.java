/*
 * Shows a thread of image posts in a RecyclerView, each row inflated from qanda_lay and drawn in
 * its right half when the post's user_id matches the stored user id and in its left half
 * otherwise. setData swaps in the list and redraws; onBindViewHolder fills one half, sets the
 * liked icon and wires a like tap that raises the count on screen and posts it through sendlikes.
 * Each ViewHolder attaches its likes-list and comment listeners once, in its constructor, and
 * finds the tapped row through getAdapterPosition in the list that binding last gave it. Requests
 * go through the application's shared Volley queue.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import belnolio.atrue.com.belnolio.EventApplication;
import belnolio.atrue.com.belnolio.ImageComment;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAgetter_setter;
import belnolio.atrue.com.belnolio.ShowingAllImageThreadLikes;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class PriImagechatAdapter extends
        RecyclerView.Adapter<PriImagechatAdapter.ViewHolder> {
    /**
     * Rows to show; getItemCount and onBindViewHolder both read this list, so it must not be null.
     */
    ArrayList<QandAgetter_setter> get_set = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;
    LinearLayout sendmessagelayout;
    String title;

    // 创建构造函数
    public PriImagechatAdapter(Context context, LinearLayout sendmessagelayout, String title) {
        this.context = context;
        this.sendmessagelayout = sendmessagelayout;
        layoutInflater = LayoutInflater.from(context);
        this.title = title;
    }

    // 声明data方法，此方法也可以用构造函数传递进来
    public void setData(ArrayList<QandAgetter_setter> get_set) {
        this.get_set = get_set;
        notifyDataSetChanged();
    }

    // 创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = layoutInflater.inflate(R.layout.qanda_lay, viewGroup, false);
        // Each holder gets the list it was built with, and the current one at every bind, so its
        // click handlers read the list that is shown.
        ViewHolder viewHolder = new ViewHolder(view, context, get_set, sendmessagelayout, title);
        return viewHolder;

    }

    /**
     * 绑定数据 onBindViewHolder中的position方法，
     * 是holder相对应的itemView在ArrayList中的位置。
     * 其中ViewHolder中参数可以根据实际需要的去定义（类型和方法）
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final QandAgetter_setter currentdata = get_set.get(position);
        // Refreshes the holder's list so its constructor listeners index the same list that this
        // position came from, even after setData swapped it.
        holder.data = get_set;
        // Own posts go in the right half with the user-prefixed counters and userlikebutton;
        // everyone else's go in the left half. Each branch hides the other half because a recycled
        // holder may still show it from an earlier row.
        if (currentdata.getUser_id().equals(new SharedPrferences().getId(context))) {
            holder.qanda_lay_right_lay.setVisibility(View.VISIBLE);
            holder.qanda_lay_left_lay.setVisibility(View.GONE);
            // Picasso falls back to the user drawable when the avatar URL fails to load.
            Picasso.with(context).load(ServerUrl.UserImageUrl + currentdata.getImage()).error(R.drawable.user).into(holder.qanda_lay_right_img);
            // An empty chat_image means the post has no picture, so the view is hidden; otherwise
            // the name is appended to commentsurlimage and loaded by the drawee view. The value
            // must not be null, since equals is called on it.
            if (currentdata.getChat_image().equals("")) {
                holder.my_image_view.setVisibility(View.GONE);
            } else {

                holder.my_image_view.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(ServerUrl.commentsurlimage + currentdata.getChat_image());
                holder.my_image_view.setImageURI(uri);
            }
            Log.v("chatimage", currentdata.getChat_image());
            holder.usertotalikes.setText(currentdata.getTotallikes());
            holder.usertotalcomments.setText(currentdata.getTotalcomments());
            holder.qanda_lay_right_nm.setText(currentdata.getName());
            holder.qanda_lay_right_tm.setText(currentdata.getDate() + " " + currentdata.getTime());
            holder.qanda_lay_right_msg.setText(currentdata.getMessage());
            // A row counts as liked when likebyuser holds the current user's id; the icon is set
            // on every bind so a recycled holder does not keep the previous row's state.
            if (currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {
                holder.userlikebutton.setImageResource(R.drawable.liked);
            } else {
                holder.userlikebutton.setImageResource(R.drawable.like);
            }
            // Set at each bind, replacing the listener from the previous row, so the closure
            // always refers to this row's data and position.
            holder.userlikebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first tap does anything: after it, likebyuser equals the current id
                    // and later taps fall through.
                    if (!currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {
                        // The count is stored as text; for example "4" is parsed and becomes 5,
                        // which is shown and saved back as "5". A non-numeric count would make
                        // Integer.valueOf throw.
                        int totallikes = Integer.valueOf(currentdata.getTotallikes()) + 1;
                        holder.usertotalikes.setText(String.valueOf(totallikes));
                        String likeid = currentdata.getId();
                        currentdata.setLikebyuser(new SharedPrferences().getId(context));
                        currentdata.setTotallikes(String.valueOf(totallikes));
                        // currentdata is already the object held at this index, so the model
                        // update above has taken effect in place; position is the one captured
                        // when this row was bound.
                        get_set.set(position, currentdata);
                        EventApplication.playLike(context);
                        holder.userlikebutton.setImageResource(R.drawable.liked);
                        // The count and icon change before the request is sent, so the tap shows
                        // at once.
                        sendlikes(likeid);
                    }
                }
            });
        } else {
            // Same steps as the branch above, using the left-half views and likebuttonimage.
            holder.qanda_lay_left_lay.setVisibility(View.VISIBLE);
            holder.qanda_lay_right_lay.setVisibility(View.GONE);
            Picasso.with(context).load(ServerUrl.UserImageUrl + currentdata.getImage()).error(R.drawable.user).into(holder.qanda_lay_left_img);
            if (currentdata.getChat_image().equals("")) {
                holder.recievdimage.setVisibility(View.GONE);
            } else {
                holder.recievdimage.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(ServerUrl.commentsurlimage + currentdata.getChat_image());
                holder.recievdimage.setImageURI(uri);
            }
            holder.qanda_lay_left_nm.setText(currentdata.getName());
            holder.qanda_lay_left_tm.setText(currentdata.getDate() + " " + currentdata.getTime());
            holder.qanda_lay_left_msg.setText(currentdata.getMessage());
            holder.totalikes.setText(currentdata.getTotallikes());
            holder.totalcomments.setText(currentdata.getTotalcomments());
            if (currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {
                holder.likebuttonimage.setImageResource(R.drawable.liked);
            } else {
                holder.likebuttonimage.setImageResource(R.drawable.like);
            }
            // Replaces the likebuttonimage listener set in the ViewHolder constructor once the
            // holder is bound.
            holder.likebuttonimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {
                        int totallikes = Integer.valueOf(currentdata.getTotallikes()) + 1;
                        holder.totalikes.setText(String.valueOf(totallikes));
                        String likeid = currentdata.getId();
                        currentdata.setLikebyuser(new SharedPrferences().getId(context));
                        currentdata.setTotallikes(String.valueOf(totallikes));
                        get_set.set(position, currentdata);
                        EventApplication.playLike(context);
                        holder.likebuttonimage.setImageResource(R.drawable.liked);
                        sendlikes(likeid);
                    }
                }
            });

        }
    }

    /**
     * Sends a like for one image post: the JSON body is {user_id, wallpost_id} with the stored
     * user id, posted to add_wallpost_image_likes.
     */
    public void sendlikes(String picid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", new SharedPrferences().getId(context));
        params.put("wallpost_id", picid);
        RequestQueue queue = EventApplication.requestQueue(context);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_image_likes, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply whose status is anything but success shows the server's msg text; a
                // success reply changes nothing more here.
                if (!response.optString("status").equals("success")) {
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and timeout errors are not shown, and the count already raised on screen
            // stays as it is.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the body as UTF-8 JSON and passes the device's http.agent system property
                // as the User-agent.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // 90000 ms timeout with 0 retries, so Volley does not send the same like POST a second
        // time.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so setData must be called after the list is
        // replaced for the RecyclerView to see the change.
        return get_set.size();
    }

    // 开始定义ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views found in the constructor from qanda_lay; each row uses the left-half or right-half
         * set, as onBindViewHolder chooses.
         */
        CircleImageView qanda_lay_left_img, qanda_lay_right_img;
        TextView qanda_lay_left_nm, qanda_lay_left_tm, qanda_lay_left_msg, qanda_lay_right_tm, qanda_lay_right_nm, qanda_lay_right_msg, totalcomments, totalikes, usertotalikes, usertotalcomments;
        LinearLayout qanda_lay_left_lay, qanda_lay_right_lay, likebutton, commentbutton, showingalllikes, usershowingalllikes, usercommentbutton;
        RelativeLayout commentbox;
        EditText commenttext;
        Button sendcomment;
        SimpleDraweeView my_image_view, recievdimage;
        ImageView likebuttonimage, userlikebutton;
        /**
         * Starts as the adapter's list at creation time and is reassigned at each bind; every
         * constructor listener looks up the tapped row here.
         */
        ArrayList<QandAgetter_setter> data = new ArrayList<>();
        Context context;
        LinearLayout sendmessagelayouts;
        String titles;

        // 如果ViewHolder需要用到ArrayList数据资源，那么ViewHolder构造方法
        // 可以继续传递递进来。
        public ViewHolder(View itemView, Context context, ArrayList<QandAgetter_setter> dataset, LinearLayout sendmessagelayout, String titles) {
            // 需要自定义的构造方法，去读取XML文件资源。
            super(itemView);
            // context, sendmessagelayouts and titles are fixed per holder, since the adapter
            // passes the same values to each holder it creates.
            this.context = context;
            this.data = dataset;
            this.sendmessagelayouts = sendmessagelayout;
            this.titles = titles;
            my_image_view = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
            recievdimage = (SimpleDraweeView) itemView.findViewById(R.id.recievdimage);
            usercommentbutton = (LinearLayout) itemView.findViewById(R.id.usercommentbutton);
            usershowingalllikes = (LinearLayout) itemView.findViewById(R.id.usershowingalllikes);
            showingalllikes = (LinearLayout) itemView.findViewById(R.id.showingalllikes);
            usertotalikes = (TextView) itemView.findViewById(R.id.usertotalikes);
            usertotalcomments = (TextView) itemView.findViewById(R.id.usertotalcomments);
            totalikes = (TextView) itemView.findViewById(R.id.totalikes);
            totalcomments = (TextView) itemView.findViewById(R.id.totalcomments);
            qanda_lay_left_lay = (LinearLayout) itemView.findViewById(R.id.qanda_lay_left_lay);
            qanda_lay_right_lay = (LinearLayout) itemView.findViewById(R.id.qanda_lay_right_lay);
            likebutton = (LinearLayout) itemView.findViewById(R.id.likebutton);
            commentbutton = (LinearLayout) itemView.findViewById(R.id.commentbutton);
            likebuttonimage = (ImageView) itemView.findViewById(R.id.likebuttonimage);
            commentbox = (RelativeLayout) itemView.findViewById(R.id.commentbox);
            qanda_lay_left_nm = (TextView) itemView.findViewById(R.id.qanda_lay_left_nm);
            qanda_lay_left_tm = (TextView) itemView.findViewById(R.id.qanda_lay_left_tm);
            qanda_lay_left_msg = (TextView) itemView.findViewById(R.id.qanda_lay_left_msg);
            qanda_lay_right_nm = (TextView) itemView.findViewById(R.id.qanda_lay_right_nm);
            qanda_lay_right_tm = (TextView) itemView.findViewById(R.id.qanda_lay_right_tm);
            qanda_lay_right_msg = (TextView) itemView.findViewById(R.id.qanda_lay_right_msg);
            qanda_lay_left_img = (CircleImageView) itemView.findViewById(R.id.qanda_lay_left_img);
            qanda_lay_right_img = (CircleImageView) itemView.findViewById(R.id.qanda_lay_right_img);
            sendcomment = (Button) itemView.findViewById(R.id.sendcomment);
            commenttext = (EditText) itemView.findViewById(R.id.commenttext);
            userlikebutton = (ImageView) itemView.findViewById(R.id.userlikebutton);
            // Listeners are attached once per holder rather than at each bind, so each reads its
            // row at tap time instead of capturing one.
            usershowingalllikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be NO_POSITION (-1) during layout changes; a tap then
                    // does nothing, here and in the handlers below.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    QandAgetter_setter currentdata = data.get(position);
                    // A count of exactly "0" shows a toast instead of opening the likes list,
                    // which receives the post id under wallpostlikes.
                    if (!currentdata.getTotallikes().equals("0")) {
                        Intent intent = new Intent(context, ShowingAllImageThreadLikes.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("wallpostlikes", currentdata.getId());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No likes given", Toast.LENGTH_SHORT).show();
                    }
                }
            });
                // Own-post comment button: opens ImageComment with the post's fields and the
                // adapter's title.
                usercommentbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        QandAgetter_setter currentdata = data.get(position);
                        Intent intent = new Intent(context, ImageComment.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("wallpost_id", currentdata.getId());
                        intent.putExtra("name", currentdata.getName());
                        // The date extra carries only getTime, not the date text that the row
                        // shows.
                        intent.putExtra("date", currentdata.getTime());
                        intent.putExtra("message", currentdata.getMessage());
                        intent.putExtra("image", currentdata.getImage());
                        intent.putExtra("totalcomments", currentdata.getTotalcomments());
                        intent.putExtra("title", titles);
                        context.startActivity(intent);
                    }
                });
                    // Same as usershowingalllikes, for posts shown in the left half.
                    showingalllikes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            QandAgetter_setter currentdata = data.get(position);
                            if (!currentdata.getTotallikes().equals("0")) {
                                Intent intent = new Intent(context, ShowingAllImageThreadLikes.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("wallpostlikes", currentdata.getId());
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "No likes given", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                        // Left-half comment button: the same extras as usercommentbutton except
                        // title, which is not sent.
                        commentbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int position = getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION) return;
                                QandAgetter_setter currentdata = data.get(position);
                                Intent intent = new Intent(context, ImageComment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("wallpost_id", currentdata.getId());
                                intent.putExtra("name", currentdata.getName());
                                intent.putExtra("date", currentdata.getTime());
                                intent.putExtra("message", currentdata.getMessage());
                                intent.putExtra("image", currentdata.getImage());
                                intent.putExtra("totalcomments", currentdata.getTotalcomments());
                                context.startActivity(intent);
                            }
                        });
                            // Active only until the first bind, when onBindViewHolder sets its own
                            // listener on likebuttonimage; this one posts without checking
                            // likebyuser.
                            likebuttonimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int position = getAdapterPosition();
                                    if (position == RecyclerView.NO_POSITION) return;
                                    String picid = data.get(position).getId();
                                    EventApplication.playLike(context);
                                    likebuttonimage.setImageResource(R.drawable.liked);
                                    sendlikes(picid);
                                }
                            });
                        }

                        /**
                         * Same request as the adapter's sendlikes, with the same body, headers and
                         * retry policy, but posted to add_wallpost_likes.
                         */
                        public void sendlikes(String picid) {
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id", new SharedPrferences().getId(context));
                            params.put("wallpost_id", picid);
                            RequestQueue queue = EventApplication.requestQueue(context);
                            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_likes, new JSONObject(params), new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Non-success replies show the server's msg; errors, as in the
                                    // adapter's version, show nothing.
                                    if (!response.optString("status").equals("success")) {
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
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.put("Content-Type", "application/json; charset=utf-8");
                                    headers.put("User-agent", System.getProperty("http.agent"));
                                    return headers;
                                }
                            };
                            // 90000 ms timeout with 0 retries, so the POST is sent once at most.
                            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(jsObjRequest);
                        }
                    }
                }
