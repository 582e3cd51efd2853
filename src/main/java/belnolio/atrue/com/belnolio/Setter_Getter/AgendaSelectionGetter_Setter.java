/*
 * Holds six String values as a mutable record; each getter returns its field as stored and each
 * setter replaces it, with no checks or conversion, so null or empty strings pass through
 * unchanged.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

public class AgendaSelectionGetter_Setter {


  /**
   * Fields are package-private, so classes in this package can read or write them directly without
   * the accessors; each stays null until set.
   */
  String image;
  String setSelected;
  String selection;
  String id;
    String venues;
    String attraction_id;




    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSetSelected() {
        return setSelected;
    }

    public void setSetSelected(String setSelected) {
        this.setSelected = setSelected;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVenues() {
        return venues;
    }

    public void setVenues(String venues) {
        this.venues = venues;
    }

    public String getAttraction_id() {
        return attraction_id;
    }

    public void setAttraction_id(String attraction_id) {
        this.attraction_id = attraction_id;
    }
}
