/*
 * Holds a name, image and mobile as strings with a getter and setter each; because mobile is text,
 * leading zeros or a plus sign are kept.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One contact or emergency contact.
 */
public class Emergeny_getter_setter {
    String name;
    String image;
    String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
