/*
 * A plain holder of nine string fields, each with a getter and setter and null until set.
 * ShowingAllLikes sets only name and added_date, so on liker rows every other getter returns null.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One comment on a wall post, or one liker of a post (name and added_date).
 */
public class Comment_getter_setter {
    String id;
    String name;
    String added_date;
    String comment;
    /**
     * The counts are kept as text, so any arithmetic needs parsing first, and parsing a null or
     * non-numeric value throws.
     */
    String totallikes;
    String totalcomments;
    /**
     * Kept as a String rather than a boolean, so whatever is set is returned unchanged, with no
     * interpretation.
     */
    String showrecyclerview;
    String image;
    String uid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getShowrecyclerview() {
        return showrecyclerview;
    }

    public void setShowrecyclerview(String showrecyclerview) {
        this.showrecyclerview = showrecyclerview;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
