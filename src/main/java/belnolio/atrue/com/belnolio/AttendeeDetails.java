/*
 * Shows one attendee's profile from the intent extras: photo, name, designation, email and mobile
 * number. The message, email and call buttons each open the same Messagepopupforconfirmation
 * dialog, passing a bundle with the target, an action kind and a prompt. The email button passes
 * the address under the "mobile" key, so the dialog has to rely on "action" to tell the cases
 * apart. Calling first asks for CALL_PHONE through TedPermission and opens the dialog only after
 * it is granted.
 */
package belnolio.atrue.com.belnolio;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.Fragment.Messagepopupforconfirmation;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class AttendeeDetails extends FragmentActivity {
    ImageView attendeeimage,AVfinish;
    TextView name,designation,email,mobile;
    LinearLayout Lemail,callbutton,message;

    /**
     * These fields are filled from the extras in onCreate and read later by the click handlers and
     * opencalldailog, so they hold the values the screen was opened with.
     */
    String image;
    String Sname;
    String Sdesignation;
    String Semail;
    String Smobile;

    PermissionListener permissionlistener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendee_details);

        // The "image" extra is appended to a fixed server image path. If Picasso fails to load
        // that URL, it shows the iconpre drawable instead.
        image = getIntent().getStringExtra("image");
        attendeeimage = (ImageView)findViewById(R.id.attendeeimage);
        Picasso.with(getApplicationContext()).load(ServerUrl.UserImageUrl+image)

                .error(R.drawable.iconpre)

                .into(attendeeimage);

        Sname  = getIntent().getStringExtra("name");
        Sdesignation = getIntent().getStringExtra("designation");
        Semail = getIntent().getStringExtra("email");
        Smobile = getIntent().getStringExtra("mobile");

        name = (TextView)findViewById(R.id.username);
        designation = (TextView)findViewById(R.id.designation);
        email = (TextView)findViewById(R.id.useremail);
        mobile = (TextView)findViewById(R.id.mobilenumber);

        name.setText(Sname);
        designation.setText(Sdesignation);
        email.setText(Semail);
        mobile.setText(Smobile);
        //////////status bar color///////////
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusnumber));
        }
        AVfinish = (ImageView)findViewById(R.id.AVfinish);
        AVfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends only this activity and returns to the screen that started it.
                finish();
            }
        });
        callbutton = (LinearLayout)findViewById(R.id.callbutton);
        message = (LinearLayout)findViewById(R.id.message);
        Lemail = (LinearLayout)findViewById(R.id.Lemail);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                Messagepopupforconfirmation messagepopupforconfirmation  = new Messagepopupforconfirmation();
                Bundle bundle = new Bundle();
                // The dialog reads these three keys: "mobile" is the target, "action" selects the
                // behaviour and "message" is the prompt shown.
                bundle.putString("mobile",Smobile);
                bundle.putString("action","message");
                bundle.putString("message","Do you want to send a message ?");
                messagepopupforconfirmation.setArguments(bundle);

                messagepopupforconfirmation.show(fm, "description");
            }
        });
        Lemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                Messagepopupforconfirmation messagepopupforconfirmation  = new Messagepopupforconfirmation();
                Bundle bundle = new Bundle();
                // The email address goes under the "mobile" key too. Only "action" = "email"
                // distinguishes it from a text message.
                bundle.putString("mobile",Semail);
                bundle.putString("action","email");
                bundle.putString("message","Do you want to send an email ?");
                messagepopupforconfirmation.setArguments(bundle);

                messagepopupforconfirmation.show(fm, "description");
            }
        });
        callbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is built and stored on every tap. On grant it goes straight to
                // opencalldailog. On denial it shows a toast that lists the denied permissions.
                permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        opencalldailog();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }
                };

                // The call dialog can only be reached through this check, so it never opens
                // without CALL_PHONE granted.
                new TedPermission(getApplicationContext())
                        .setPermissionListener(permissionlistener)
                        .setPermissions( Manifest.permission.CALL_PHONE)

                        .check();
            }
        });

    }
    /**
     * This is public so the permission callback can reach it. It builds the same bundle as the
     * message button, but with action "call".
     */
    public void opencalldailog() {
        FragmentManager fm = getSupportFragmentManager();
        Messagepopupforconfirmation messagepopupforconfirmation  = new Messagepopupforconfirmation();
        Bundle bundle = new Bundle();
        bundle.putString("mobile",Smobile);
        bundle.putString("action","call");
        bundle.putString("message","Do you want to make a call ?");
        messagepopupforconfirmation.setArguments(bundle);

        // All three dialogs use the tag "description", so they share one tag in this activity's
        // fragment manager.
        messagepopupforconfirmation.show(fm, "description");
    }
}
