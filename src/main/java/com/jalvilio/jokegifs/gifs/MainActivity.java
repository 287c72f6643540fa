/*
 * Builds the launcher's swipeable pager, one GifsListFragment per title in R.array.page_titles,
 * each told its position.
 */
package com.jalvilio.jokegifs.gifs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Launcher: a pager of twelve GifsListFragment pages, trending first and then the categories in
 * getSubCategoryList's order, titled from R.array.page_titles.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>" and calls
        // getItem only when no fragment has that tag yet, which is how the tests find pages.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // The position goes to the fragment as index_page, for example 0 for the first,
                // trending page.
                args.putInt("index_page", position);
                GifsListFragment fragment = new GifsListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows the title array, so adding a title adds a page.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
