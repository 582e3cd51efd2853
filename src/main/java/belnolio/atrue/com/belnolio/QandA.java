/*
 * Runs the questions screen on two server calls. getQuestions loads the session's posts and
 * replaces the list's adapter with a new one each time. sendQuestion posts the typed text and,
 * only on a success answer, clears the box and calls getQuestions again, so the new question shows
 * up through a full reload. Both calls send session_id, and ServerRequest adds the user_id. The
 * attach and progress views are hidden as soon as the screen opens.
 */
package belnolio.atrue.com.belnolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.QandAchatAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAgetter_setter;

/**
 * The questions wall of the session whose id the "id" extra gives: sessionList answers that
 * session's questions under "allChats", and a question is sent through addQuestion.
 */
public class QandA extends AppCompatActivity {

    /**
     * Read once in onCreate from the "id" extra and sent as session_id by both calls.
     */
    String session_id;
    EditText ed_qanda_msg;
    RecyclerView qandarecyclerview;
    RelativeLayout sendmessagelayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qand);
        session_id = getIntent().getStringExtra("id");
        findViewById(R.id.IattachImage).setVisibility(View.GONE);
        findViewById(R.id.qprogress).setVisibility(View.GONE);
        ed_qanda_msg = (EditText) findViewById(R.id.ed_qanda_msg);
        sendmessagelayout = (RelativeLayout) findViewById(R.id.sendmessagelayoutparent);
        qandarecyclerview = (RecyclerView) findViewById(R.id.qandarecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end lays the rows out from the bottom, so the last rows of the data
        // are the ones on screen first.
        layoutManager.setStackFromEnd(true);
        qandarecyclerview.setLayoutManager(layoutManager);
        findViewById(R.id.bt_qanda_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is refused; text made only of spaces is still sent.
                if (ed_qanda_msg.getText().toString().equals("")) {
                    Toast.makeText(QandA.this, "Please enter question", Toast.LENGTH_LONG).show();
                } else {
                    sendQuestion();
                }
            }
        });
        // Loads the existing questions as soon as the screen opens, without waiting for any send.
        getQuestions();
    }

    private void sendQuestion() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", session_id);
        // The text is read when the request is built, and the box is cleared only after a success
        // answer, so a failed send leaves the text in place for another try.
        params.put("message", ed_qanda_msg.getText().toString());
        ServerRequest.post(this, ServerUrl.addQuestion, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    ed_qanda_msg.setText("");
                    // Reloads the whole list instead of appending the sent text, so the order and
                    // counts shown come from the server.
                    getQuestions();
                } else {
                    Toast.makeText(QandA.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", session_id);
        ServerRequest.post(this, ServerUrl.sessionList, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<QandAgetter_setter> data = new ArrayList<>();
                JSONArray rows = response.optJSONArray("allChats");
                // No status is checked here: a refusal or a missing "allChats" array leaves data
                // empty, and the list is then set to an empty adapter.
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    QandAgetter_setter question = new QandAgetter_setter();
                    question.setId(row.optString("id"));
                    question.setUser_id(row.optString("user_id"));
                    question.setMessage(row.optString("message"));
                    question.setDate(row.optString("date"));
                    question.setTime(row.optString("time"));
                    question.setName(row.optString("name"));
                    question.setImage(row.optString("image"));
                    question.setTotallikes(row.optString("total_likes"));
                    question.setTotalcomments(row.optString("total_comments"));
                    // likebyuser is filled from the row's "uid" key, and the two counts from
                    // "total_likes" and "total_comments".
                    question.setLikebyuser(row.optString("uid"));
                    question.setChat_image(row.optString("chat_image"));
                    data.add(question);
                }
                // A new adapter is built from the fresh rows on every load and replaces the
                // previous one; sendmessagelayout is handed to it, with an empty string as the
                // third argument.
                QandAchatAdapter adapter = new QandAchatAdapter(QandA.this, sendmessagelayout, "");
                adapter.setData(data);
                qandarecyclerview.setAdapter(adapter);
            }
        });
    }
}
