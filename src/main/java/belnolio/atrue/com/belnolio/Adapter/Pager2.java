/*
 * Supplies a ViewPager with one fragment per agenda tab: getItem builds an Agendatabsdata fragment
 * whose arguments come from the AgendaTabs entry at the same index, and getPageTitle labels the
 * tab with that entry's day.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.Agendatabsdata;
import belnolio.atrue.com.belnolio.Setter_Getter.AgendaTabs;

public class Pager2 extends FragmentPagerAdapter {

    //integer to count number of tabs
    private final int tabCount;
    /**
     * Indexed by page position in getItem and getPageTitle; the constructor replaces this empty
     * list with the caller's.
     */
    private ArrayList<AgendaTabs> attendeesTabs = new ArrayList<>();

    //Constructor to the class
    public Pager2(FragmentManager fm, int tabCount, ArrayList<AgendaTabs> attendeesTabs) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
        this.attendeesTabs = attendeesTabs;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Keys user_type and date carry the entry's getAgenda and getId values; the "" prefix
        // turns a null value into the text null.
        bundle.putString("user_type", ""+attendeesTabs.get(position).getAgenda());
        bundle.putString("date", ""+attendeesTabs.get(position).getId());
        Agendatabsdata agendatabsdata = new Agendatabsdata();
        agendatabsdata.setArguments(bundle);
        return agendatabsdata;
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // Comes from the constructor, not from the list size, so the list needs at least tabCount
        // entries or getItem and getPageTitle go out of range.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return attendeesTabs.get(position).getDay();
    }

}
