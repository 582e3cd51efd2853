/*
 * Keeps a second small set of string settings in the private SharedPreferences file
 * "ricardlocaldata": a user id, a notification count, a notification-enabled flag and a
 * first-launch flag. Getters default to "" except getfirsttimelauch, which defaults to "true".
 * Setters write one key and call commit(), which writes synchronously. Its "id" is separate from
 * the one in SP, and Vocubalery reads this one.
 */
package belnolio.atrue.com.belnolio.LocalData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrferences {

    private static SharedPrferences instance;
    /**
     * Differs from SP's file name, so the two classes never see each other's keys.
     */
    private static final String packagename= "ricardlocaldata";

    public static SharedPrferences getInstance() {
        if (instance == null) {
            instance = new SharedPrferences();
        }
        return instance;
    }



    public String getId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("id", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setId(String userId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id", userId);
        editor.commit();
    }



    public String  getNotification_count(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("notification_count", "");
    }

    public void setNotification_count(String notification_count, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notification_count", notification_count);
        editor.commit();
    }

    /**
     * The key is spelled "notificationebable" in both the getter and the setter; they agree only
     * as long as both keep that spelling.
     */
    public String  getnotificationenable(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("notificationebable", "");
    }

    public void setnotificationenable(String notificationenable, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notificationebable", notificationenable);
        editor.commit();
    }


    /**
     * Defaults to "true", so a first read on a fresh install reports a first launch until
     * setfirsttilelaunch stores another value.
     */
    public String getfirsttimelauch(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("isfirsttime", "true");
    }

    /**
     * Any string is stored as given; the getter returns it unchanged on later launches.
     */
    public void setfirsttilelaunch(String isfirsttime,Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isfirsttime", isfirsttime);
        editor.commit();
    }
}
