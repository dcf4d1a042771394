/*
 * Sets the toolbar title as soon as the fragment is created, then builds a calendar whose day
 * selection hands off to the day screen, while the bottom buttons swap this screen for the home
 * screen or the day screen. Every switch replaces whatever sits in R.id.container, so only one of
 * these screens shows at a time, and none goes on the back stack.
 */
package org.ixvito.comsa.mobility.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

/**
 * Lets the user pick a past day. The day is left in preferences and the day screen
 * (ControlHorarioHomeHoyFragment) is opened, which loads that day's records once.
 */
public class ControlHorarioHomeHistoryFragment extends Fragment {
    private View view;

    @BindView(R.id.btn1)
    ImageButton btn1;

    @BindView(R.id.btn2)
    ImageButton btn2;

    @BindView(R.id.btn3)
    ImageButton btn3;

    @BindView(R.id.calendarView)
    CalendarView calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before this fragment has a view, so the hosting activity must already
        // be attached and have R.id.toolbarText in its layout, or findViewById returns null and
        // setText fails.
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_control_horario_history, container, false);
        ButterKnife.bind(this, view);

        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
                // The chosen day at midnight, Madrid time, as the other day screens use.
                Calendar c = CalendarManager.getInstance();
                // clear() drops the current time of day, and the month arrives zero-based from
                // CalendarView exactly as Calendar.set expects, so the fourth month comes in as 3
                // and is set as 3.
                c.clear();
                c.set(year, month, dayOfMonth);
                // Written before the replace is committed, so the day screen finds the chosen day
                // in preferences when it loads.
                PreferencesUtil.setDateHistory(getContext(), c.getTime());

                ControlHorarioHomeHoyFragment fragment = new ControlHorarioHomeHoyFragment();
                // Same tag as goBtn2 uses for the day screen.
                getFragmentManager().beginTransaction().replace(R.id.container, fragment, "id3030").commit();
            }
        });

        return view;
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Registro de jornada");
    }

    /**
     * The bottom buttons replace this screen without adding to the back stack.
     */
    @OnClick(R.id.btn1)
    public void goBtn1() {
        ControlHorarioHomeFragment fragment = new ControlHorarioHomeFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, fragment, "id2828").commit();
    }

    @OnClick(R.id.btn2)
    public void goBtn2() {
        ControlHorarioHomeHoyFragment fragment = new ControlHorarioHomeHoyFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, fragment, "id3030").commit();
    }

    @OnClick(R.id.btn3)
    public void goBtn3() {}
}
