/*
 * Plugs the notification call into ListScreen with no parameter besides the user_id that
 * ServerRequest adds, and copies each row's three text fields into NotificationGetterSette objects
 * for NotificationAdapter.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.NotificationAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.NotificationGetterSette;

/**
 * Every notification of the event, with its title, text and sending date.
 */
public class Notifications extends ListScreen {

    @Override
    String url() {
        return ServerUrl.ViewAllNotificationsUrl;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ArrayList<NotificationGetterSette> arrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // Every element of "list" must be a JSON object, since row is used without a null
            // check; a missing key gives an empty string from optString.
            JSONObject row = rows.optJSONObject(i);
            NotificationGetterSette notification = new NotificationGetterSette();
            notification.setTitle(row.optString("title"));
            notification.setNotification_text(row.optString("notification_text"));
            notification.setSending_date(row.optString("sending_date"));
            arrayList.add(notification);
        }
        NotificationAdapter adapter = new NotificationAdapter(this);
        adapter.setData(arrayList);
        return adapter;
    }
}
