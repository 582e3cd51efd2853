/*
 * Holds thirteen strings for one post, each null until set. QandA fills eleven of them from a row;
 * conference_id and datetime have setters but no getters, so through its methods they can be
 * written but never read back.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One post of a chat wall or a Q&A session, as the server sends it.
 */
public class QandAgetter_setter {
    String id;
    String user_id;
    String conference_id;
    String message;
    /**
     * Kept apart from date and time, which QandA fills from their own keys; QandA never sets
     * datetime.
     */
    String datetime;
    String date;
    String time;
    String name;
    String image;
    /**
     * The count is kept as text; QandA fills it from "total_likes", and totalcomments from
     * "total_comments".
     */
    String totallikes;
    String totalcomments;
    /**
     * QandA fills this from the row's "uid" key, not from a key of the same name.
     */
    String likebyuser;
    /**
     * When the row has no "chat_image", QandA leaves an empty string here, not null, because
     * optString returns "" for a missing key.
     */
    String chat_image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(String totallikes) {
        this.totallikes = totallikes;
    }

    public String getTotalcomments() {
        return totalcomments;
    }

    public void setTotalcomments(String totalcomments) {
        this.totalcomments = totalcomments;
    }

    public String getLikebyuser() {
        return likebyuser;
    }

    public void setLikebyuser(String likebyuser) {
        this.likebyuser = likebyuser;
    }

    public String getChat_image() {
        return chat_image;
    }

    public void setChat_image(String chat_image) {
        this.chat_image = chat_image;
    }
}
