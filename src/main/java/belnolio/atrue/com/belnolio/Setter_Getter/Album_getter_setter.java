package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One album, gallery image or chat image: its id, title and picture name.
 */
public class Album_getter_setter {
    String id;
    String title;
    String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
