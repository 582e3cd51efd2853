/*
 * Stores user and event settings as strings in the private SharedPreferences file
 * "com.heroevents", one key per getter and setter pair. Every getter reads its key with "" as the
 * default, except gettransparentframe, which defaults to "false". Every setter writes one key and
 * calls commit(), which writes to disk synchronously on the calling thread. The class holds no
 * per-instance state, so the getInstance singleton and any new SP() read and write the same data.
 * SharedPrferences uses a different file name, so the same key there, such as "id", holds an
 * independent value.
 */
package belnolio.atrue.com.belnolio.LocalData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SP {

    private static SP instance;
    /**
     * Name of the preferences file; renaming it would leave every previously saved value behind in
     * the old file, unread.
     */
    private static final String packagename= "com.heroevents";

    /**
     * Lazily builds the shared instance on the first call and returns that same object afterwards.
     */
    public static SP getInstance() {
        if (instance == null) {
            instance = new SP();
        }
        return instance;
    }



    public String getId(Context context) {
        // A missing key returns "", so an unset value cannot be told apart from a stored empty string.
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("id", "");
    }

    /**
     * commit() returns whether the write succeeded; that result is discarded here, and each call
     * overwrites the previous id.
     */
    @SuppressLint("CommitPrefEdits")
    public void setId(String userId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id", userId);
        editor.commit();
    }


    /**
     * The badge name is read and written under the key "badge_name", and reads as "" when never
     * set.
     */
    public String getBadge_name(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("badge_name", "");
    }

    /**
     * Unlike most setters, this one carries no SuppressLint annotation; that affects lint only,
     * not run-time behaviour.
     */
    public void setBadge_name(String badge_name, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("badge_name", badge_name);
        editor.commit();
    }


    /**
     * The mobile number is kept as text under "mobile", so leading zeros or a "+" prefix survive
     * unchanged.
     */
    public String getMobile(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("mobile", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setMobile(String mobile, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mobile", mobile);
        editor.commit();
    }


    /**
     * Key "image"; only the stored string is returned, and nothing is fetched or checked.
     */
    public String getImage (Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("image", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setImage(String image, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("image", image);
        editor.commit();
    }


    /**
     * Colour values are stored as plain text under "colorprimary" and are not parsed or validated
     * here, so an unset colour comes back as "".
     */
    public String getColorprimary (Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("colorprimary", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setColorprimary(String colorprimary, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("colorprimary", colorprimary);
        editor.commit();
    }


    /**
     * Same text-only storage, under the key "colorprimarydark".
     */
    public String getColorprimarydark (Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("colorprimarydark", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setColorprimarydark(String colorprimarydark, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("colorprimarydark", colorprimarydark);
        editor.commit();
    }


   /**
    * Key "appfont"; reads as "" when no font has been saved.
    */
   public String getAppfont (Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("appfont", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setAppfont(String appfont, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appfont", appfont);
        editor.commit();
    }


  /**
   * The method name says conference id, but the stored key is "conf_id"; the getter and setter
   * must keep that same key to see each other's value.
   */
  public String  getConference_id(Context context){
      SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
      return prefs.getString("conf_id", "");
  }

    @SuppressLint("CommitPrefEdits")
    public void setConference_id(String conf_id, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("conf_id", conf_id);
        editor.commit();
    }

    /**
     * User type under "user_type"; reads as "" until setUser_type has been called.
     */
    public String  getUser_type(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("user_type", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setUser_type(String user_type, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_type", user_type);
        editor.commit();
    }

    /**
     * The count is stored as text, so an unset count reads back as "" rather than "0".
     */
    public String  getNotification_count(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("notification_count", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setNotification_count(String notification_count, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("notification_count", notification_count);
        editor.commit();
    }

    /**
     * First name under "firstname"; the last name is kept separately under "lastname".
     */
    public String  getFirstname(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("firstname", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setFirstname(String firstname, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firstname", firstname);
        editor.commit();
    }


    public String  getLastname(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("lastname", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setLastname(String lastname, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lastname",lastname);
        editor.commit();
    }


    /**
     * The key is "tshirtsize" in lower case; the getter and setter names differ in case, but both
     * use that one key.
     */
    public String  getTshirtSize(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("tshirtsize", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setTshirtSize(String tshirtsize, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tshirtsize",tshirtsize);
        editor.commit();
    }

    /**
     * Meal choice under the key "meal"; reads as "" when unset.
     */
    public String  getMeal(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("meal", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setMeal(String meal, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("meal",meal);
        editor.commit();
    }


    /**
     * Designation under the key "designation"; reads as "" when unset.
     */
    public String  getDesignation(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("designation", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setDesignation(String designation, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("designation",designation);
        editor.commit();
    }


    /**
     * The key keeps the spelling "conferanceName"; changing it in only one of the pair would make
     * the getter miss what the setter wrote.
     */
    public String  getConferanceName(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("conferanceName", "");
    }


    @SuppressLint("CommitPrefEdits")
    public void setConferanceName(String conferanceName, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("conferanceName",conferanceName);
        editor.commit();
    }


    /**
     * The only getter with a non-empty default: with no value saved under "transparent", it
     * returns "false".
     */
    public String  gettransparentframe(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("transparent", "false");
    }


    @SuppressLint("CommitPrefEdits")
    public void settransparentframe(String transparent, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("transparent",transparent);
        editor.commit();
    }


    /**
     * The start time is kept as the raw string passed in, with no time parsing.
     */
    public String  getStartTime(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("starttime", "");
    }


    @SuppressLint("CommitPrefEdits")
    public void setStartTime(String starttime, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("starttime",starttime);
        editor.commit();
    }


    /**
     * Comment id under the key "commentid"; reads as "" when unset.
     */
    public String  getcommentid(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("commentid", "");
    }


    @SuppressLint("CommitPrefEdits")
    public void setcommentid(String commentid, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("commentid",commentid);
        editor.commit();
    }


    /**
     * Stored under the generic key "title", so any other code writing "title" to this file would
     * share the value.
     */
    public String  getqandatitle(Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("title", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setqandatitle(String title, Context context){
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("title",title);
        editor.commit();
    }


    /**
     * Employee code under "empcode"; reads as "" when unset.
     */
    public String getempcode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("empcode","");
    }




        /**
         * Like setBadge_name it has no SuppressLint annotation, but it commits the same way.
         */
        public void setempcode(String empcode, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("empcode",empcode);
        editor.commit();

    }



    /**
     * Message text under "geomessage"; reads as "" when no message has been saved.
     */
    public String getgeomessage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return prefs.getString("geomessage","");

}

    /**
     * Overwrites any earlier message, and commit() blocks until the write finishes.
     */
    public void setgeomessage(String message, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("geomessage",message);
        editor.commit();
    }
}
