package belnolio.atrue.com.belnolio;

import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

import belnolio.atrue.com.belnolio.Adapter.Pager;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Test_getter_setter;

/**
 * The attendee directory: one tab per attendee type, each listing that type's attendees.
 */
public class AttendeeTabs extends TabsScreen {

    @Override
    String url() {
        return ServerUrl.AttendeeTabUrl;
    }

    @Override
    FragmentPagerAdapter pages(JSONArray rows) {
        ArrayList<Test_getter_setter> tabs = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            Test_getter_setter tab = new Test_getter_setter();
            tab.setName(rows.optJSONObject(i).optString("name"));
            // Vocubalery sends this as the attendee type it lists
            tab.setNumdate(rows.optJSONObject(i).optString("id"));
            tabs.add(tab);
        }
        return new Pager(getSupportFragmentManager(), tabs.size(), tabs, null);
    }
}
