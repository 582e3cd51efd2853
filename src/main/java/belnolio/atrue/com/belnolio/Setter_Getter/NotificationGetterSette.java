/*
 * Holds the three strings Notifications copies from each row, each with a getter and setter;
 * sending_date stays as the server's text, with no date parsing.
 */
package belnolio.atrue.com.belnolio.Setter_Getter;

/**
 * One notification of the notification list.
 */
public class NotificationGetterSette {
    String title;
    String notification_text;
    String sending_date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public String getSending_date() {
        return sending_date;
    }

    public void setSending_date(String sending_date) {
        this.sending_date = sending_date;
    }
}
