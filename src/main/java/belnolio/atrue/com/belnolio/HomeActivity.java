/*
 * Starts either on the mobile sign-in form or, when an attendee id is already stored, on the
 * sections. onCreate wires every button at once, whichever of the two is visible. showSections is
 * reached from either the stored-id check or a successful sign-in. It swaps the two layouts and
 * starts NotificationService. Buttons that open a screen start an activity, while the two chat
 * buttons swap a fragment into sectionframe.
 */
package belnolio.atrue.com.belnolio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Services.NotificationService;

/**
 * The start. Until an attendee id is stored it asks for the mobile number and signs in with it;
 * signed in, it starts the notification polling and shows one button per section. The two chats
 * show inside this screen, every other section opens its own.
 */
public class HomeActivity extends AppCompatActivity {

    EditText mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mobile = (EditText) findViewById(R.id.mobile);
        findViewById(R.id.signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused. Any other text is posted as the number.
                if (mobile.getText().toString().equals("")) {
                    Toast.makeText(HomeActivity.this, "Please enter mobile number", Toast.LENGTH_LONG).show();
                } else {
                    signIn();
                }
            }
        });
        // Each of these buttons starts its class as an activity, so every class passed here must
        // be declared as an activity.
        openOnClick(R.id.attendeesbutton, AttendeeTabs.class);
        openOnClick(R.id.albumsbutton, Albums.class);
        openOnClick(R.id.chatimagesbutton, ChatImages.class);
        openOnClick(R.id.contactsbutton, Contacts.class);
        openOnClick(R.id.emergencybutton, EmergencyContacts.class);
        openOnClick(R.id.notificationsbutton, Notifications.class);
        openOnClick(R.id.qandabutton, QandAsessions.class);
        openOnClick(R.id.attractionsbutton, SelectedAttractions.class);
        openOnClick(R.id.agendabutton, Agenda.class);
        // These two are shown as fragments inside sectionframe instead of being opened as
        // activities.
        showOnClick(R.id.chatbutton, ChatThread.class);
        showOnClick(R.id.imagechatbutton, PRIImageChat.class);
        // A non-empty stored id counts as already signed in, so the form is skipped on this
        // launch.
        if (!new SharedPrferences().getId(this).equals("")) {
            showSections();
        }
    }

    private void signIn() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile.getText().toString());
        ServerRequest.post(this, ServerUrl.LoginUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    // The id is stored before showSections, so the onCreate check skips the form
                    // on the next launch.
                    new SharedPrferences().setId(response.optString("id"), HomeActivity.this);
                    new SharedPrferences().setnotificationenable("true", HomeActivity.this);
                    showSections();
                } else {
                    Toast.makeText(HomeActivity.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showSections() {
        findViewById(R.id.signinlayout).setVisibility(View.GONE);
        findViewById(R.id.sectionslayout).setVisibility(View.VISIBLE);
        // This runs on every signed-in launch. For a service that is already running, Android
        // delivers onStartCommand again instead of creating a second instance.
        startService(new Intent(this, NotificationService.class));
    }

    private void openOnClick(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }

    private void showOnClick(int button, final Class<? extends Fragment> section) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes whatever fragment is in sectionframe, so only one chat shows at
                // a time. Without addToBackStack, Back leaves this activity instead of returning
                // to the previous chat. Fragment.instantiate needs a public no-argument
                // constructor in the fragment class.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.sectionframe, Fragment.instantiate(HomeActivity.this, section.getName()))
                        .commit();
            }
        });
    }
}
