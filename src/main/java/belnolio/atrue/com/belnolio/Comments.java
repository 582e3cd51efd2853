/*
 * Shows one post's header from the intent extras, then loads and lists its comments. The send
 * button either adds a comment or, while the replyto panel is visible, sends a reply. After a
 * successful send it reloads the whole list. The three request addresses are instance fields read
 * at call time, so a subclass can assign others. CommentAdapter gets the replyto panel and
 * replyusername, which is how a row switches this screen into reply mode.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.CommentAdapter;
import belnolio.atrue.com.belnolio.LocalData.SP;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_getter_setter;

/**
 * The comments of one wall post, opened with the post's extras. Sends a comment, or, while a
 * comment's "Reply" has opened the replyto panel, a reply to the comment whose id SP stored.
 * ImageComment is the same screen for image-chat posts.
 */
public class Comments extends AppCompatActivity {

    /**
     * These are instance fields, not constants, so a subclass can give them other addresses before
     * onCreate sends the first request.
     */
    String showUrl = ServerUrl.show_wallpost_comments;
    String addUrl = ServerUrl.add_wallpost_comments;
    String replyUrl = ServerUrl.add_wallpost_comments_replies;

    String wallpost_id;
    RecyclerView commentsrecyclerview;
    RelativeLayout replyto;
    TextView replyusername, posttotalcomments;
    EditText commentmessage;
    ArrayList<Comment_getter_setter> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);
        // The post id from the extras goes into every request this screen makes.
        wallpost_id = getIntent().getStringExtra("wallpost_id");
        ((TextView) findViewById(R.id.posttitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.postname)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.postdate)).setText(getIntent().getStringExtra("date"));
        ((TextView) findViewById(R.id.postmessage)).setText(getIntent().getStringExtra("message"));
        Picasso.with(this).load(ServerUrl.UserImageUrl + getIntent().getStringExtra("image"))
                .error(R.drawable.user).into((ImageView) findViewById(R.id.postimage));
        posttotalcomments = (TextView) findViewById(R.id.posttotalcomments);
        // Shows the count from the extras until the first load. The load then replaces it with the
        // number of rows received.
        posttotalcomments.setText("Comments " + getIntent().getStringExtra("totalcomments"));
        replyto = (RelativeLayout) findViewById(R.id.replyto);
        replyusername = (TextView) findViewById(R.id.replyusername);
        commentmessage = (EditText) findViewById(R.id.commentmessage);
        commentsrecyclerview = (RecyclerView) findViewById(R.id.commentsrecyclerview);
        commentsrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Hiding the panel puts the screen back into plain-comment mode, because sendComment
        // chooses its mode by checking the panel's visibility.
        findViewById(R.id.closereply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyto.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sendcomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is refused. Text made of spaces alone is still
                // sent.
                if (commentmessage.getText().toString().equals("")) {
                    Toast.makeText(Comments.this, "Please enter comment", Toast.LENGTH_LONG).show();
                } else {
                    sendComment();
                }
            }
        });
        // The first load happens here, after the views it fills have been looked up.
        getComments();
    }

    /**
     * Shows the rows with this screen's adapter; ImageComment uses the image-post one.
     */
    RecyclerView.Adapter commentAdapter(ArrayList<Comment_getter_setter> rows) {
        // The adapter gets the post id and the reply panel views so that a row can open the panel
        // and fill in the name.
        CommentAdapter adapter = new CommentAdapter(this, wallpost_id, replyto, replyusername);
        adapter.setData(rows);
        return adapter;
    }

    private void sendComment() {
        Map<String, String> params = new HashMap<>();
        params.put("wallpost_id", wallpost_id);
        params.put("comment", commentmessage.getText().toString());
        String url = addUrl;
        // The mode is fixed when send is pressed. A visible panel adds comment_id from SP and
        // switches to the reply address, while a hidden one sends a plain comment.
        if (replyto.getVisibility() == View.VISIBLE) {
            params.put("comment_id", SP.getInstance().getcommentid(this));
            url = replyUrl;
        }
        ServerRequest.post(this, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success it clears the field, leaves reply mode and reloads. On failure it
                // shows the server's msg and keeps the typed text so it can be sent again.
                if (response.optString("status").equals("success")) {
                    commentmessage.setText("");
                    replyto.setVisibility(View.GONE);
                    getComments();
                } else {
                    Toast.makeText(Comments.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getComments() {
        Map<String, String> params = new HashMap<>();
        params.put("wallpost_id", wallpost_id);
        ServerRequest.post(this, showUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing first stops a reload from stacking rows on top of the previous ones.
                // The same list object then goes into the new adapter.
                arrayList.clear();
                JSONArray rows = response.optJSONArray("list");
                // A missing "list" gives null, so the loop adds no rows and the screen shows
                // "Comments 0".
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    Comment_getter_setter comment = new Comment_getter_setter();
                    comment.setId(row.optString("id"));
                    comment.setName(row.optString("name"));
                    comment.setAdded_date(row.optString("added_date"));
                    comment.setComment(row.optString("comment"));
                    comment.setTotallikes(row.optString("total_likes"));
                    comment.setTotalcomments(row.optString("total_comments"));
                    comment.setImage(row.optString("image"));
                    comment.setUid(row.optString("uid"));
                    // the replies show once the row's "Reply" loads them
                    comment.setShowrecyclerview("false");
                    arrayList.add(comment);
                }
                // The count comes from the rows actually received. For example, 3 rows show
                // "Comments 3" and replace the number from the extras.
                posttotalcomments.setText("Comments " + arrayList.size());
                // Each load builds a new adapter instead of notifying the old one.
                commentsrecyclerview.setAdapter(commentAdapter(arrayList));
            }
        });
    }
}
