package belnolio.atrue.com.belnolio.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.EditText;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.Fragment.Vocubalery;
import belnolio.atrue.com.belnolio.Setter_Getter.Test_getter_setter;

/**
 * Builds one Vocubalery fragment per tab from the given tab list.
 */
public class Pager extends FragmentPagerAdapter {

  //integer to count number of tabs
  private final int tabCount;
  EditText searchbox;
  private ArrayList<Test_getter_setter> attendeesTabs = new ArrayList<Test_getter_setter>();

  /**
   * tabCount must not exceed attendeesTabs.size(), or getItem and getPageTitle go out of bounds.
   */
  public Pager(FragmentManager fm, int tabCount, ArrayList<Test_getter_setter> attendeesTabs, EditText searchbox) {
    super(fm);
    //Initializing tab count
    this.tabCount = tabCount;
    this.searchbox = searchbox;
    this.attendeesTabs = attendeesTabs;


  }

  //Overriding method getItem
  @Override
  public Fragment getItem(int position) {
    //Returning the current tabs
    Bundle bundle = new Bundle();
    // The empty-string prefix turns a null name into the text "null" instead of a null argument.
    bundle.putString("user_type", "" + attendeesTabs.get(position).getName());
    // The same prefix makes getNumdate a string whatever its type.
    bundle.putString("date", "" + attendeesTabs.get(position).getNumdate());
/* for sending the data to vocubalery fragment from adapter using arguments*/
    Vocubalery vocubalery = new Vocubalery();
    vocubalery.setArguments(bundle);

    return vocubalery;


  }

  //Overriden method getCount to get the number of tabs
  @Override
  public int getCount() {
    // The page count comes from tabCount, not the list size, so the two must agree.
    return tabCount;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Generate title based on item position
    return attendeesTabs.get(position).getName();
  }
}
