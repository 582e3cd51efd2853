/*
 * Holds an attendee's id, name and image; id has a setter but no getter, so through its methods
 * only name and image can be read back.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One attendee offered by the chat's "@" picker.
 */
public class AttendeeDataforchat_getter_setter {
    String id;
    String name;
    String image;

    public void setId(String id) {
        this.id = id;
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
}
