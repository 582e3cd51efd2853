/*
 * Holds five strings for one directory attendee, each with a getter and setter and null until set;
 * nothing is checked or normalised when a value is set.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One attendee of the directory, as all_attendee sends it.
 */
public class Vocub_Getter_Setter {
    /**
     * Only a first name is stored; there is no last-name field.
     */
    String firstname;
    String designation;
    /**
     * Kept as text, so leading zeros or a plus sign survive.
     */
    String mobile;
    String email;
    String image;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
