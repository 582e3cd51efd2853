/*
 * Has the same three fields and accessors as Tabs_getter_setter but is a separate type, so values
 * must be copied field by field between them.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

public class Test_getter_setter {
   /**
    * Package-private fields stay null until set.
    */
   String name;
   String tabtype ;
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
