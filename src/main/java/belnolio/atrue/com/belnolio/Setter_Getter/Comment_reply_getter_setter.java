/*
 * Holds five strings for one reply, each with a getter and setter and null until set; unlike
 * Comment_getter_setter it has no id, uid or comment count.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One reply to a comment.
 */
public class Comment_reply_getter_setter {
    String name;
    String comment;
    String added_date;
    String image;
    /**
     * Named total_likes, with an underscore, where Comment_getter_setter has totallikes.
     */
    String total_likes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }
}
