/*
 * Mutable holder of three String fields, each written and read through a setter and getter pair
 * that does no checking.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

public class Tabs_getter_setter {
  String name;
  String tabtype ;
  /**
   * Stored as text; nothing here parses it, so any string is accepted.
   */
  String numdate;

    public String getNumdate() {
        return numdate;
    }

    public void setNumdate(String numdate) {
        this.numdate = numdate;
    }

    public String getTabtype() {
        return tabtype;
    }

    public void setTabtype(String tabtype) {
        this.tabtype = tabtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
