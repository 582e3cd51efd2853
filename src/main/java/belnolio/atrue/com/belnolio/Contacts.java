/*
 * Tells ListScreen which address to load and shows the rows through ContactAdapter. The static row
 * reader here is also used by EmergencyContacts, so both screens read the same three keys.
 */
package belnolio.atrue.com.belnolio;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import belnolio.atrue.com.belnolio.Adapter.ContactAdapter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Emergeny_getter_setter;

/**
 * The event's contacts, each with a call button.
 */
public class Contacts extends ListScreen {

    @Override
    String url() {
        return ServerUrl.ContactUsUrl;
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) {
        ContactAdapter adapter = new ContactAdapter(this);
        adapter.setData(contacts(rows));
        return adapter;
    }

    /**
     * Reads name, image and mobile from each row and keeps the reply's order. A missing key gives
     * "", and an empty array gives an empty list.
     */
    static ArrayList<Emergeny_getter_setter> contacts(JSONArray rows) {
        ArrayList<Emergeny_getter_setter> arrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            Emergeny_getter_setter contact = new Emergeny_getter_setter();
            contact.setName(row.optString("name"));
            contact.setImage(row.optString("image"));
            contact.setMobile(row.optString("mobile"));
            arrayList.add(contact);
        }
        return arrayList;
    }
}
