/*
 * Holds the id and name that QandAsessions copies from each session row; both stay null until
 * their setters run.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One Q&A session.
 */
public class QandAsessionGetter_Setter {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
