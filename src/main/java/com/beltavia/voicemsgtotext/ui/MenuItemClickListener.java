/*
 * Click listener for the language menu item that hands each click to
 * MainActivity.onOptionsItemSelected. It passes the settings item from the same menu rather than
 * the clicked item, so a click takes the settings path whenever a MainFragment is active.
 */
package com.beltavia.voicemsgtotext.ui;

import android.view.Menu;
import android.view.MenuItem;

import com.beltavia.voicemsgtotext.R;

final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final MainActivity activity;
    private final Menu menu;

    private MenuItemClickListener(MainActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public static MenuItem.OnMenuItemClickListener create(MainActivity activity,
                                                          Menu menu) {
        return new MenuItemClickListener(activity, menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
    }
}
