/*
 * Stores five strings for one image comment. id and image have setters but no getters, so through
 * its methods only added_date, comment and comment_by can be read back.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One comment on a gallery image.
 */
public class Imagecommentgettersetter {
    String id;
    String added_date;
    String comment;
    String image;
    String comment_by;

    public void setId(String id) {
        this.id = id;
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

    public void setImage(String image) {
        this.image = image;
    }

    public String getComment_by() {
        return comment_by;
    }

    public void setComment_by(String comment_by) {
        this.comment_by = comment_by;
    }
}
