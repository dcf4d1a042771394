package org.ixvito.comsa.mobility.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.ixvito.comsa.mobility.fragment.PlaceholderFragment;
import org.ixvito.comsa.mobility.model.Parte;

/**
 * One page per day of the parte's week. Page i is a PlaceholderFragment for
 * parte.getDaysOfweek().get(i), so pages line up with the day tabs by position.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private Parte parte;

    public SectionsPagerAdapter(Parte parte, FragmentManager fm) {
        super(fm);
        this.parte = parte;
    }

    @Override
    public Fragment getItem(int position) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putSerializable("parte", parte);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return parte.getDaysOfweek().size();
    }
}
