/*
 * Each time it is started, checks whether the user has notifications switched on in
 * SharedPrferences and, if so, posts the stored user id to the notifications call, then arms the
 * next alarm through Util.setDefaultAlarm with ServerUrl.timer seconds. A successful reply's list
 * is walked on a background thread, one entry at a time, and each entry becomes a system
 * notification through generateNotification, which fetches a big picture with getBitmapFromURL
 * when the entry names an image. After each notification it vibrates, plays the default
 * notification sound and adds one to a count kept in SharedPrferences. The service holds no
 * fields; its state lives in those preferences and in the Volley queue taken from
 * EventApplication.
 */
package belnolio.atrue.com.belnolio.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.EventApplication;
import belnolio.atrue.com.belnolio.HomeActivity;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class NotificationService extends Service {

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Only the exact string true, case included, turns the check on. If this read or
            // compare throws, for instance on a null setting, the catch also skips the
            // rescheduling below, so no further alarm comes from this start.
            String notificationenable = new SharedPrferences().getnotificationenable(getApplicationContext());
            if (notificationenable.equals("true")) {
                getNotification();
            }
            // Reschedule the next check
            Util.setDefaultAlarm(getBaseContext(), ServerUrl.timer, 1, "Update");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the start mode the Service base class gives by default; this service does not
        // pick its own.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound: returning null refuses any bind request.
        return null;
    }

    public void getNotification() {


        Log.v("getNotification", "method called");


        // The body becomes a JSON object with one member, user_id, read from the stored
        // preferences.
        Map<String, String> mApiParams = new HashMap<>();
        SharedPrferences shared = new SharedPrferences();
        String user_id = shared.getId(getApplicationContext());
        mApiParams.put("user_id", user_id);


        // Clearing the cache stops Volley from returning an earlier response.
        RequestQueue requestQueue = EventApplication.requestQueue(getApplicationContext());
        requestQueue.getCache().clear();
        // Volley runs the request on its own threads and delivers the listeners on the main
        // thread, so onStartCommand returns and the next alarm is set before any reply arrives.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ServerUrl.UserNotificationsUrl, new JSONObject(mApiParams), new Response.Listener<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(JSONObject response) {
                Log.wtf("PushNotification", response.toString());

                // optString gives an empty string for a missing status, so any reply without
                // status success shows nothing.
                if (response.optString("status").equals("success")) {

                    // Declared final so the worker thread below can read it.
                    final JSONArray postsArray = response.optJSONArray("teacherNotifications");
                    // Pictures are downloaded, so the notifications are made on a thread of
                    // their own, one after another, and not on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < postsArray.length(); i++) {
                                try {
                                    JSONObject post = (JSONObject) postsArray.get(i);

                                    // The server's id becomes the notification id, so an entry
                                    // whose id is already on screen replaces that notification
                                    // instead of adding another.
                                    int id = Integer.valueOf(post.optString("id"));
                                    String title = post.optString("notification_text");

                                    String img = post.optString("notification_image");

                                    // The ticker is always Event Updates, and the entry's text
                                    // serves as both title and body.
                                    generateNotification(id, "Event Updates", title, img);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged; the next alarm makes a fresh attempt.
                        Log.e("error", "" + error);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerData = new HashMap<>();
                headerData.put("Content-Type", "application/json; charset=utf-8");
                headerData.put("User-agent", System.getProperty("http.agent"));
                return headerData;
            }

        };
        // A 30000 ms timeout and no retries: a slow or failed check is dropped rather than
        // repeated.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Builds and shows one notification with the given id. An empty image gives a plain
     * notification, and any other value gives a big-picture one loaded from the gallery folder.
     * Both branches then vibrate for 1000 ms, play the default notification sound and raise the
     * stored count by one. Any exception is caught and printed here, so a bad entry does not stop
     * the loop in getNotification.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void generateNotification(int notificationId, String ticker,
                                     String text, String image) {

        try {
            // optString in getNotification gives an empty string when the entry has no image,
            // which leads to the plain branch below.
            if (!image.equals("")) {
                Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher)).getBitmap();

                // The two branches differ in their small icon (iconpre here, ic_launcher in the
                // plain one) and in the big picture.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext())
                        .setSmallIcon(R.drawable.iconpre)
                        .setLargeIcon(icon)
                        .setContentTitle("" + text)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentText("" + text) //content_txt
                        .setTicker("" + ticker);//title_txt


                String url = ServerUrl.GalleryUrl + image;
                // This downloads on the calling thread, which is not the main one. A failure
                // returns null, and the big picture is then left empty.
                Bitmap bitmap = getBitmapFromURL(url);
                NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap);

                bigStyle.setSummaryText("" + text);
                builder.setStyle(bigStyle);


                Intent i = new Intent(getBaseContext(), HomeActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());
                stackBuilder.addParentStack(HomeActivity.class);
                stackBuilder.addNextIntent(i);
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent, which opens HomeActivity on top of its parent stack.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.notify(notificationId, builder.build());
                Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
                // A 1000 ms vibration, on top of the builder's DEFAULT_ALL.
                v.vibrate(1000);


                try {
                    Uri notifications = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notifications);
                    // A sound failure is caught here so it does not stop the count update below.
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The count is stored as a string, and empty means none yet, so 1 is written in
                // that case; otherwise a stored 4 becomes 5. A value parseInt cannot read throws
                // into the outer catch after the notification is already shown.
                if (!new SharedPrferences().getNotification_count(NotificationService.this).equalsIgnoreCase("")) {
                    int Countno = Integer.parseInt("" + new SharedPrferences().getNotification_count(NotificationService.this));
                    int Count = Countno + 1;
                    new SharedPrferences().setNotification_count("" + Count, NotificationService.this);
                } else {
                    new SharedPrferences().setNotification_count("" + 1, NotificationService.this);
                }


            } else {

                // Same steps as the picture branch without the download, so this path uses no
                // network.
                Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(getBaseContext(), R.mipmap.ic_launcher)).getBitmap();


                NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle("" + text)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentText("" + text) //content_txt
                        .setTicker("" + ticker);//title_txt


                Intent i = new Intent(getBaseContext(), HomeActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());
                stackBuilder.addParentStack(HomeActivity.class);
                stackBuilder.addNextIntent(i);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.notify(notificationId, builder.build());
                Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(1000);


                try {
                    Uri notifications = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notifications);
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (!new SharedPrferences().getNotification_count(NotificationService.this).equalsIgnoreCase("")) {
                    int Countno = Integer.parseInt("" + new SharedPrferences().getNotification_count(NotificationService.this));
                    int Count = Countno + 1;
                    new SharedPrferences().setNotification_count("" + Count, NotificationService.this);
                } else {
                    new SharedPrferences().setNotification_count("" + 1, NotificationService.this);
                }


            }
        } catch (Exception e) {
            // Any failure is printed and dropped, and some steps above may already have run by
            // then.
            e.printStackTrace();
        }
    }

    /**
     * Called on the notifications' own thread, for which this relaxes StrictMode. Returns null only
     * when an IOException occurs.
     */
    public Bitmap getBitmapFromURL(String src) {
        // Allow the blocking download on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // StrictMode policies belong to one thread. This permits network and disk use on the
        // calling thread only, and the policy stays in force there after return.
        StrictMode.setThreadPolicy(policy);
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // getInputStream throws an IOException for HTTP error statuses, so a missing picture
            // ends in the catch below.
            InputStream input = connection.getInputStream();
            // decodeStream gives null without throwing when the bytes are not a decodable image,
            // so a null result can also come from here.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
