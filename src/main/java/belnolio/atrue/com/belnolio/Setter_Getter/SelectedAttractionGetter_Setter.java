/*
 * Holds the name and image that SelectedAttractions copies from each row, with a getter and setter
 * each and no other state.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One attraction the attendee selected.
 */
public class SelectedAttractionGetter_Setter {
    String name;
    String image;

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
