/*
 * Loads the rows from EmergencyUrl, reads them with Contacts.contacts and shows them through
 * EmergencyAdapter.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;

import belnolio.atrue.com.belnolio.Adapter.EmergencyAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

/**
 * The emergency contacts, each with a call button.
 */
public class EmergencyContacts extends ListScreen {

    @Override
    String url() {
        return ServerUrl.EmergencyUrl;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        EmergencyAdapter adapter = new EmergencyAdapter(this);
        adapter.setData(Contacts.contacts(rows));
        return adapter;
    }
}
