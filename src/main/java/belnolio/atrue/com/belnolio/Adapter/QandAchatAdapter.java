/*
 * Renders a question-and-answer chat as a RecyclerView list. Each message goes on the left or the
 * right depending on whether its user id matches the id returned by SharedPrferences. A row shows
 * the avatar, an optional attached picture, name, date and time, text, and like and comment
 * counts. Tapping the like icon raises the count locally, records the current user as the liker
 * and posts the like through the application's Volley queue. The adapter and every holder share
 * one list by reference: setData replaces it, and the holders' click handlers index it by adapter
 * position to open the likes list or the comments screen.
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

import belnolio.atrue.com.belnolio.Comments;
import belnolio.atrue.com.belnolio.EventApplication;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAgetter_setter;
import belnolio.atrue.com.belnolio.ShowingAllLikes;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class QandAchatAdapter extends RecyclerView.Adapter<QandAchatAdapter.ViewHolder> {

    /**
     * Shared by reference with the caller of setData and with every holder, and empty until
     * setData runs, so getItemCount returns 0 at first. Like taps change its items in place, so
     * the caller's objects see the new count and liker too.
     */
    ArrayList<QandAgetter_setter> get_set = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    RelativeLayout sendmessagelayout;
    /**
     * Forwarded to each holder, which adds it as the "title" extra only when usercommentbutton
     * opens Comments.
     */
    String title;

    /**
     * The inflater is built once from this context and reused for every row.
     */
    public QandAchatAdapter(Context context, RelativeLayout sendmessagelayout, String title) {
        this.context = context;
        this.sendmessagelayout = sendmessagelayout;
        layoutInflater = LayoutInflater.from(context);
        this.title = title;
    }

    /**
     * Replaces the list by reference and redraws every row. Holders created earlier pick up the
     * new list at their next bind, because onBindViewHolder reassigns holder.data.
     */
    public void setData(ArrayList<QandAgetter_setter> get_set) {
        this.get_set = get_set;
        notifyDataSetChanged();
    }

    /**
     * Every holder receives the list held at this moment, and the current one at each bind, so its
     * click handlers read the list that is shown.
     */
    @Override
    public QandAchatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        view = layoutInflater.inflate(R.layout.qanda_lay, parent, false);
        return new ViewHolder(view, this.context,
                this.get_set, sendmessagelayout, title);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured by the like listeners below, so a tap acts on the item bound here. A fresh
        // listener replaces the previous one each time the holder is bound again.
        final QandAgetter_setter currentdata = get_set.get(position);
        holder.data = get_set;

        // Messages from other users are shown on the left, the current user's on the right
        if (!currentdata.getUser_id().equals(new SharedPrferences().getId(context))) {
            // Both sides are set on every bind because a recycled holder may still show the layout
            // of the row it held before.
            holder.qanda_lay_left_lay.setVisibility(View.VISIBLE);
            holder.qanda_lay_right_lay.setVisibility(View.GONE);
            // The avatar URL is the user image base joined to the item's image name, and iconpre
            // is shown when that load fails.
            Picasso.with(context)
                    .load(ServerUrl.UserImageUrl + currentdata.getImage())
                    .error(R.drawable.iconpre)
                    .into(holder.qanda_lay_left_img);
            // An empty picture name hides the drawee. Without hiding it, a recycled holder would
            // keep showing the picture of its previous row.
            if (currentdata.getChat_image().equals("")) {
                holder.recievdimage.setVisibility(View.GONE);
            } else {
                holder.recievdimage.setVisibility(View.VISIBLE);
                Uri imageUri = Uri.parse(ServerUrl.commentsurlimage + currentdata.getChat_image());
                holder.recievdimage.setImageURI(imageUri);
            }
            holder.qanda_lay_left_nm.setText(currentdata.getName());
            holder.qanda_lay_left_tm.setText(currentdata.getDate() + " " + currentdata.getTime());
            holder.qanda_lay_left_msg.setText(currentdata.getMessage());
            // Counts are stored and shown as strings; only the like handler parses totallikes.
            holder.totalikes.setText(currentdata.getTotallikes());
            holder.totalcomments.setText(currentdata.getTotalcomments());


            // The item stores a single liker id, and the filled icon appears only when it equals
            // the current user's id. The icon is set in both cases so a reused holder drops the
            // previous row's state.
            if (currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {
                holder.likebuttonimage.setImageResource(R.drawable.liked);
            } else {
                holder.likebuttonimage.setImageResource(R.drawable.like);
            }

            holder.likebuttonimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Already liked by this user, so the tap does nothing; this keeps a second tap
                    // from counting twice.
                    if (currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {

                    } else {
                        // getTotallikes must hold a decimal integer string, since Integer.valueOf
                        // throws otherwise. For example, "4" becomes 5 and is shown as "5" at
                        // once, before the server replies.
                        int likes = Integer.valueOf(currentdata.getTotallikes());
                        likes = likes + 1;
                        holder.totalikes.setText(likes + "");
                        String wallpost_id = currentdata.getId();
                        // Storing the current user as liker and the new count on the item keeps
                        // the state across rebinds and makes the check above true on the next tap.
                        currentdata.setLikebyuser(new SharedPrferences().getId(context));
                        currentdata.setTotallikes(likes + "");
                        get_set.set(position, currentdata);
                        // The sound and the filled icon give feedback before the request is even
                        // queued.
                        EventApplication.playLike(context);
                        holder.likebuttonimage.setImageResource(R.drawable.liked);
                        // The row is already updated when the request goes out, and the server's
                        // answer does not change it.
                        sendlikes(wallpost_id);
                    }
                }
            });

        } else {
            // Same steps as the left branch, on the right-side views. The picture is hidden for an
            // empty name, and both visibilities are set for recycled holders.
            holder.qanda_lay_right_lay.setVisibility(View.VISIBLE);
            holder.qanda_lay_left_lay.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(ServerUrl.UserImageUrl + currentdata.getImage())
                    .error(R.drawable.iconpre)
                    .into(holder.qanda_lay_right_img);
            if (currentdata.getChat_image().equals("")) {
                holder.my_image_view.setVisibility(View.GONE);
            } else {
                holder.my_image_view.setVisibility(View.VISIBLE);
                Uri imageUri = Uri.parse(ServerUrl.commentsurlimage + currentdata.getChat_image());
                holder.my_image_view.setImageURI(imageUri);
            }
            Log.v("chatimage", currentdata.getChat_image());
            holder.usertotalikes.setText(currentdata.getTotallikes());
            holder.usertotalcomments.setText(currentdata.getTotalcomments());
            holder.qanda_lay_right_nm.setText(currentdata.getName());
            holder.qanda_lay_right_tm.setText(currentdata.getDate() + " " + currentdata.getTime());
            holder.qanda_lay_right_msg.setText(currentdata.getMessage());

            if (currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {
                holder.userlikebutton.setImageResource(R.drawable.liked);
            } else {
                holder.userlikebutton.setImageResource(R.drawable.like);
            }

            // Mirrors the left-side like handler on userlikebutton and usertotalikes, with the
            // same one-like-per-user check.
            holder.userlikebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentdata.getLikebyuser().equals(new SharedPrferences().getId(context))) {

                    } else {
                        int likes = Integer.valueOf(currentdata.getTotallikes());
                        likes = likes + 1;
                        holder.usertotalikes.setText(likes + "");
                        String wallpost_id = currentdata.getId();
                        currentdata.setLikebyuser(new SharedPrferences().getId(context));
                        currentdata.setTotallikes(likes + "");
                        get_set.set(position, currentdata);
                        EventApplication.playLike(context);
                        holder.userlikebutton.setImageResource(R.drawable.liked);
                        sendlikes(wallpost_id);
                    }
                }
            });

        }
    }

    /**
     * Sends one like as a JSON body holding user_id and wallpost_id, by POST to the likes endpoint
     * through the shared application queue. It runs asynchronously, and neither a refusal nor a
     * network error restores the count or icon the caller already changed.
     */
    public void sendlikes(String wallpost_id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", new SharedPrferences().getId(context));
        map.put("wallpost_id", wallpost_id);
        RequestQueue queue = EventApplication.requestQueue(context);

        // Creating json object
        JSONObject jsonObject = new JSONObject(map);

        // Creating object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_likes, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives "" for a missing key, so a reply without "status" also counts as
                // refused and shows whatever "msg" holds, which may be an empty toast.
                if (!response.optString("status").equals("success")) {
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors end here with no message to the user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Setting header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The User-agent value is the platform's default agent string from the http.agent
                // system property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };

        // A 90000 ms timeout with 0 retries means the like is sent once and waited on for up to 90
        // seconds. The backoff multiplier has no effect without retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequest);
    }


    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * Static, so it keeps its own context, list and title instead of reaching the adapter. The
     * list reference is replaced at every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ArrayList<QandAgetter_setter> data = new ArrayList<>();
        Context context;
        LinearLayout usercommentbutton, likebutton, commentbutton, showingalllikes, qanda_lay_left_lay, qanda_lay_right_lay, usershowingalllikes;
        TextView qanda_lay_left_nm, qanda_lay_right_nm, qanda_lay_right_tm, qanda_lay_left_tm, qanda_lay_left_msg, qanda_lay_right_msg;
        CircleImageView qanda_lay_left_img, qanda_lay_right_img;
        SimpleDraweeView recievdimage, my_image_view;
        RelativeLayout sendmessagelayouts, commentbox;
        EditText commenttext;
        Button sendcomment;
        /**
         * The title given to the adapter, passed on only by usercommentbutton.
         */
        String titles;
        TextView usertotalikes, usertotalcomments, totalikes, totalcomments;
        ImageView likebuttonimage, userlikebutton;

        /**
         * Looks up every child view once and attaches click listeners. These read the tapped item
         * through getAdapterPosition rather than a captured index, so they stay correct after rows
         * move.
         */
        public ViewHolder(View view, Context context, ArrayList<QandAgetter_setter> data, RelativeLayout sendmessagelayouts, String titles) {
            super(view);

            this.context = context;
            this.data = data;
            this.sendmessagelayouts = sendmessagelayouts;
            this.titles = titles;
            my_image_view = view.findViewById(R.id.my_image_view);
            recievdimage = view.findViewById(R.id.recievdimage);
            usercommentbutton = view.findViewById(R.id.usercommentbutton);
            usershowingalllikes = view.findViewById(R.id.usershowingalllikes);
            showingalllikes = view.findViewById(R.id.showingalllikes);
            usertotalikes = view.findViewById(R.id.usertotalikes);
            usertotalcomments = view.findViewById(R.id.usertotalcomments);
            totalikes = view.findViewById(R.id.totalikes);
            totalcomments = view.findViewById(R.id.totalcomments);
            qanda_lay_left_lay = view.findViewById(R.id.qanda_lay_left_lay);
            qanda_lay_right_lay = view.findViewById(R.id.qanda_lay_right_lay);
            likebutton = view.findViewById(R.id.likebutton);
            commentbutton = view.findViewById(R.id.commentbutton);
            likebuttonimage = view.findViewById(R.id.likebuttonimage);
            commentbox = view.findViewById(R.id.commentbox);
            qanda_lay_left_nm = view.findViewById(R.id.qanda_lay_left_nm);
            qanda_lay_left_tm = view.findViewById(R.id.qanda_lay_left_tm);
            qanda_lay_left_msg = view.findViewById(R.id.qanda_lay_left_msg);
            qanda_lay_right_nm = view.findViewById(R.id.qanda_lay_right_nm);
            qanda_lay_right_tm = view.findViewById(R.id.qanda_lay_right_tm);
            qanda_lay_right_msg = view.findViewById(R.id.qanda_lay_right_msg);
            qanda_lay_left_img = view.findViewById(R.id.qanda_lay_left_img);
            qanda_lay_right_img = view.findViewById(R.id.qanda_lay_right_img);
            sendcomment = view.findViewById(R.id.sendcomment);
            commenttext = view.findViewById(R.id.commenttext);
            userlikebutton = view.findViewById(R.id.userlikebutton);

            usershowingalllikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) while a row is being removed or
                    // rebound; a tap then does nothing, here and in the handlers below.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // data is the list assigned at the last bind, so this index points into the
                    // list on screen.
                    QandAgetter_setter gettingsetting = data.get(position);
                    // Compared as a string, so only exactly "0" shows the toast. For example, "3"
                    // opens ShowingAllLikes with the item id under "wallpostlikes".
                    if (!gettingsetting.getTotallikes().equals("0")) {
                        Intent intent = new Intent(context, ShowingAllLikes.class);
                        // NEW_TASK lets startActivity work when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("wallpostlikes", gettingsetting.getId());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No likes given", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            usercommentbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    QandAgetter_setter gettingsetting = data.get(position);
                    // Passes the item's id, name, time, text, avatar name and comment count, plus
                    // the adapter title, to Comments.
                    Intent intent = new Intent(context, Comments.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("wallpost_id", gettingsetting.getId());
                    intent.putExtra("name", gettingsetting.getName());
                    // The "date" extra is filled from getTime(), not getDate().
                    intent.putExtra("date", gettingsetting.getTime());
                    intent.putExtra("message", gettingsetting.getMessage());
                    intent.putExtra("image", gettingsetting.getImage());
                    intent.putExtra("totalcomments", gettingsetting.getTotalcomments());
                    intent.putExtra("title", titles);
                    context.startActivity(intent);
                }
            });

            // Same zero check and launch as usershowingalllikes.
            showingalllikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    QandAgetter_setter gettingsetting = data.get(position);
                    if (!gettingsetting.getTotallikes().equals("0")) {
                        Intent intent = new Intent(context, ShowingAllLikes.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("wallpostlikes", gettingsetting.getId());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No likes given", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            commentbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    QandAgetter_setter gettingsetting = data.get(position);
                    // Same extras as usercommentbutton, except that no "title" is added.
                    Intent intent = new Intent(context, Comments.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("wallpost_id", gettingsetting.getId());
                    intent.putExtra("name", gettingsetting.getName());
                    intent.putExtra("date", gettingsetting.getTime());
                    intent.putExtra("message", gettingsetting.getMessage());
                    intent.putExtra("image", gettingsetting.getImage());
                    intent.putExtra("totalcomments", gettingsetting.getTotalcomments());
                    context.startActivity(intent);
                }
            });

            likebuttonimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    String wallpost_id = data.get(position).getId();
                    EventApplication.playLike(context);
                    likebuttonimage.setImageResource(R.drawable.liked);
                    sendlikes(wallpost_id);
                }
            });

        }

        /**
         * Builds the same request as the adapter's sendlikes, using the holder's own context for
         * the user id and queue.
         */
        public void sendlikes(String wallpost_id) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", new SharedPrferences().getId(context));
            map.put("wallpost_id", wallpost_id);
            RequestQueue queue = EventApplication.requestQueue(context);

            // Creating json object
            JSONObject jsonObject = new JSONObject(map);

            // Creating object request
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_likes, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!response.optString("status").equals("success")) {
                        Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                // Setting header
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", System.getProperty("http.agent"));
                    return headers;
                }
            };

            // A single attempt with a 90-second timeout, as in the adapter.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    90000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(jsonObjectRequest);
        }


    }
}
