/*
 * Shows one parte passed in the fragment arguments: a header with its name, first and last day,
 * and a coloured status label, then a ViewPager of day pages. A tab host gets one tab per pager
 * page, labelled with the day of the month, and tab and pager selection are kept in step in both
 * directions. The annotated fields are filled by ParteEditorFragment_ViewBinding when
 * ButterKnife.bind runs.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.yanzm.mth.MaterialTabHost;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.SectionsPagerAdapter;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.util.Utils;

public class ParteEditorFragment extends Fragment {

	/**
	 * These fields are package-private so ParteEditorFragment_ViewBinding can assign them
	 * directly.
	 */
	@BindView(R.id.textDateIni)
	TextView textFechaInicio;
	@BindView(R.id.textDateFin)
	TextView textFechaFin;
	@BindView(R.id.textParteName)
	TextView textParteName;
	@BindView(R.id.textStatusParte)
	TextView textStatusParte;
	@BindView(R.id.pager)
	ViewPager viewPager;

	private Activity act;
	private View view;
	private Snackbar snackbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_parte_page, container, false);
		ButterKnife.bind(this, view);
		updateToolBar();

		// The arguments must hold a Serializable Parte under the key "parte"; without it, parte is
		// null and the next line throws.
		Parte parte = (Parte) getArguments().getSerializable("parte");
		List<Date> dias = parte.getDaysOfweek();

		populateStatusParte(parte);
		textParteName.setText("Parte " + parte.getParteName());
		textFechaInicio.setText(Utils.sdf.format(parte.getFirstDayOfweek()));
		textFechaFin.setText(Utils.sdf.format(parte.getLastDayOfweek()));


		final MaterialTabHost tabHost = (MaterialTabHost) view.findViewById(android.R.id.tabhost);
		tabHost.setType(MaterialTabHost.Type.FullScreenWidth);
		SectionsPagerAdapter mSectionsPagerAdapter =
				new SectionsPagerAdapter(parte, getActivity().getSupportFragmentManager());

		// One tab per page, labelled with the day of the month
		Calendar cal = Calendar.getInstance();
		Date date;
		// Tab i labels pager page i, so dias must hold at least getCount() dates or dias.get
		// throws.
		for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
			date = dias.get(i);
			cal.setTime(date);
			String tabName = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			tabHost.addTab(tabName);
		}

		viewPager.setAdapter(null);
		viewPager.setAdapter(mSectionsPagerAdapter);
		// With the tab host listening to page changes, swiping moves the tab, and the listener
		// below moves the pager when a tab is picked.
		viewPager.setOnPageChangeListener(tabHost);

		tabHost.setOnTabChangeListener(new MaterialTabHost.OnTabChangeListener() {
			@Override
			public void onTabSelected(int position) {
				viewPager.setCurrentItem(position);
			}
		});

		return view;
	}

	private void populateStatusParte(Parte parte) {
		// Status codes match those used by ParteAddFragment's decorators; any other code leaves
		// the label text and colour from the layout.
		switch (parte.getStatus()) {
			case 0:
				textStatusParte.setText("APROBADO");
				textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
				break;
			case 2:
				textStatusParte.setText("BORRADOR");
				textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDraff));
				break;
			case 4:
				textStatusParte.setText("DENEGADO");
				textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
				break;
			case 1:
				textStatusParte.setText("PENDIENTE");
				textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		act = getActivity();
	}

	private void updateToolBar() {
		TextView textToolbar;

		textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);

		// The editor leaves the toolbar title empty.
		textToolbar.setText("");
	}

}
