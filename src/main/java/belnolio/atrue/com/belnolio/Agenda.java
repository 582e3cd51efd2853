/*
 * Gives TabsScreen the address of the day list and the way to turn its rows into pages. Each row's
 * id, agenda and day are copied into an AgendaTabs. The list and its size go to Pager2, one page
 * per row.
 */
package belnolio.atrue.com.belnolio;

import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

import belnolio.atrue.com.belnolio.Adapter.Pager2;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.AgendaTabs;

/**
 * The agenda: one tab per day, each listing that day's items.
 */
public class Agenda extends TabsScreen {

    @Override
    String url() {
        return ServerUrl.ProgrammeTabsUrl;
    }

    @Override
    FragmentPagerAdapter pages(JSONArray rows) {
        ArrayList<AgendaTabs> tabs = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            AgendaTabs tab = new AgendaTabs();
            // optString returns "" when a key is missing, so a row without one of these keys still
            // gives a tab.
            tab.setId(rows.optJSONObject(i).optString("id"));
            tab.setAgenda(rows.optJSONObject(i).optString("agenda"));
            tab.setDay(rows.optJSONObject(i).optString("day"));
            tabs.add(tab);
        }
        // The page count passed is the list's own size, which keeps the number of pages equal to
        // the number of tabs.
        return new Pager2(getSupportFragmentManager(), tabs.size(), tabs);
    }
}
