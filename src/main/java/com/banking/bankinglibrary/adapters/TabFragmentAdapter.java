/*
 * Supplies a ViewPager2 with fragments described by TabInfo entries appended through addTab, and
 * labels TabLayout tabs from the same list through a mediator. createFragment instantiates the
 * class by name through the activity's fragment factory, then hands it the tab's arguments. It
 * then registers the fragment with the activity under the tab's flag, so each tab class must be a
 * ControlledFragment. addTab does not notify the pager; the list is read as it stands whenever the
 * pager asks for counts or fragments.
 */
package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.banking.bankinglibrary.controller.ControlledFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStateAdapter {

    private final List<TabInfo> tabs = new ArrayList<>();
    private final IFSActivityController activity;

    public TabFragmentAdapter(IFSActivityController activity) {
        super(activity);
        this.activity = activity;
    }


    private void configureTab(TabLayout.Tab tab, int position) {
        TabInfo tabInfo = tabs.get(position);
        // A null entry gets an empty label instead of an exception.
        tab.setText(tabInfo == null ? "" : tabInfo.getTitle());
    }

    @Override
    public Fragment createFragment(int position) {
        TabInfo tabInfo = tabs.get(position);

        // A missing entry or class fails loudly rather than returning a blank page.
        if (tabInfo == null || tabInfo.getFragmentClass() == null) {
            throw new IllegalStateException("Fragment info not found for position " + position);
        }

        String fragmentName = tabInfo.getFragmentClass().getName();
        Fragment fragment = activity.getSupportFragmentManager()
                .getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentName);

        fragment.setArguments(tabInfo.getArguments());

        activity.registerTabFragment((ControlledFragment) fragment, tabInfo.getFlag());

        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void addTab(Class<?> clazz, String title, int flag, Bundle data) {
        TabInfo tabInfo = new TabInfo(clazz, title, flag, data);
        tabs.add(tabInfo);
    }

    public TabLayoutMediator createMediator(TabLayout tabLayout, ViewPager2 pager) {
        return new TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(tab, position));
    }
}
