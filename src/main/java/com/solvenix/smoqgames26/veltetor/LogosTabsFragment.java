/*
 * Hosts a ViewPager of logo pages with the coin counter above it, taking every value from a
 * TabsHost set through newInstance. setupContent attaches a pager adapter whose page count and
 * pages come from the host, jumps to the host's start index, then fills the counter; updateCoins
 * can refill it later from the same host.
 */
package com.solvenix.smoqgames26.veltetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;

public class LogosTabsFragment extends BaseFragment {
    protected TabsHost state;
    private ViewPager viewPager;

    public static LogosTabsFragment newInstance(TabsHost state) {
        LogosTabsFragment tabsFragment = new LogosTabsFragment();
        tabsFragment.state = state;
        return tabsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos_tabs, container, false);
    }

    @Override
    protected void setupContent() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(R.drawable.tlotest);
        // Uses the child fragment manager so the page fragments belong to this fragment and go
        // away with it.
        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Comes after setAdapter, because the pager can only move to a page once it knows the page
        // count.
        viewPager.setCurrentItem(state.getSeasonIndex());
        View hintTopBar = rootView.findViewById(R.id.hint_top_bar);
        ((ImageView) hintTopBar.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.hint_icon);

        updateCoins(hintTopBar);


    }

    public void updateCoins(View hintTopBar) {
        ((TextView) hintTopBar.findViewById(R.id.suchCoinsCount)).setText(state.getCoins() + "");
    }

    public interface TabsHost {

        int getItemsPerPage();

        int getSeasonIndex();

        int getCoins();

        Fragment createPage(int i);
    }

    /**
     * An inner class so it reads the enclosing fragment's host; FragmentPagerAdapter calls getItem
     * only for pages it has not already created.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {


        public TabsPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {

            return state.getItemsPerPage();
        }

        @Override
        public Fragment getItem(int i) {
            return state.createPage(i);
        }
    }
}
