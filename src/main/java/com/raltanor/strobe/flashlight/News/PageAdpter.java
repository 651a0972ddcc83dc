/*
 * Supplies the pager's fragments: position 0 gets a new top-news fragment, any other position a
 * latest-news one, and getCount fixes the pager at two pages.
 */
package com.raltanor.strobe.flashlight.News;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of a news channel: 0 top news, 1 latest news.
 */
public class PageAdpter extends FragmentPagerAdapter {

    public PageAdpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ShowTopNewsActivity();
        }
        return new ShowLatestNewsActivity();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
