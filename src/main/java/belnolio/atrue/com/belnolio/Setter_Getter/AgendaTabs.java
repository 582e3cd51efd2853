package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One agenda day tab: its id, the agenda it belongs to and the day shown as its title.
 */
public class AgendaTabs {
    String id;
    String agenda;
    String day;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
