/*
 * Shows locally stored absences in a list filtered by one status, under four colored tabs (draft,
 * pending, denied, approved) that each switch the filter and show that status's count. The shared
 * status field decides what loadDataLocal reads from AusenciaFunc and what updateToolBar shows. On
 * view creation, and on pull-to-refresh, GetAusenciasAsyncTask fetches remote data and its
 * callback reloads the local list. Tapping a row fetches that absence's detail and then opens the
 * edit screen. Long-pressing a draft or denied row offers deletion, and the floating button opens
 * the add screen.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.shell.fab.ActionButton;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.AusenciaListAdpater;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.task.AusenciaDeleteAsyncTask;
import org.ixvito.comsa.mobility.task.GetAusenciaDetalleAsyncTask;
import org.ixvito.comsa.mobility.task.GetAusenciasAsyncTask;
import org.ixvito.comsa.mobility.util.AusenciaFunc;

public class AusenciaListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

	private Activity act;
	/**
	 * Status code of the selected tab: 2 draft, 1 pending, 4 denied, 0 approved, as the tab
	 * handler maps them.
	 */
	private int status;
	/**
	 * Rows behind the current adapter; both click handlers look up the clicked row here by
	 * position, so it must stay the list handed to mAdapter.
	 */
	private List<Ausencia> listItems;
	/**
	 * Replaced with a new adapter on every loadDataLocal call, so references held elsewhere can go
	 * stale.
	 */
	public AusenciaListAdpater mAdapter;
	private AbsListView mListView;
	private Context context;
	private Snackbar snackbar;
	private View view;
	private OnFragmentInteractionListener mListener;
	private SwipeRefreshLayout swipeContainer;
	private ActionButton actionButton;

	private TabLayout tabLayout;


	//Constructor vacio

	public AusenciaListFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept so click listeners can reach the activity's support fragment manager.
		act = getActivity();
		mAdapter = new AusenciaListAdpater(getActivity().getBaseContext(), R.layout.albaran_list_item, listItems);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		context = container.getContext();
		// Kept so loadDataLocal can find the empty-list layout inside this fragment's view.
		view = inflater.inflate(R.layout.albaran_list, container, false);

		swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
		swipeContainer.setOnRefreshListener(this);
		swipeContainer.setColorSchemeResources(R.color.colorPrimary);

		// 2 = borrador
		status = 2;


		actionButton = (ActionButton) view.findViewById(R.id.action_button);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Replaces whatever is in the container and adds the step to the back stack, so
				// Back returns to this list and onResume reloads it.
				FragmentTransaction fr = ((AppCompatActivity)act).getSupportFragmentManager().beginTransaction();
				AusenciaAddFragment fragment =new AusenciaAddFragment();
				fr.replace(R.id.container, fragment, "id2525");
				fr.addToBackStack(null).commit();
			}
		});

		swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
		swipeContainer.setOnRefreshListener(this);
		swipeContainer.setColorSchemeResources(R.color.colorPrimary);

		actionButtonShow();

		tabLayout = (TabLayout) view.findViewById(R.id.tabsContadores);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Starts the spinner here; loadDataLocal stops it once the new rows are in place.
				swipeContainer.setRefreshing(true);
				if(mAdapter !=null){
					// Empties the old tab's rows at once so they are not shown under the new tab
					// while loading.
					mAdapter.clear();
					mAdapter.notifyDataSetChanged();
				}
				// Pestañas: borrador, pendiente, denegado, aprobado
				if (tab.getPosition() == 0)
				{
					status = 2;
				}
				if (tab.getPosition() == 1)
				{
					status = 1;
				}
				if (tab.getPosition() == 2)
				{
					status = 4;
				}
				if (tab.getPosition() == 3)
				{
					status = 0;
				}

				// For example, selecting the third tab (position 2) sets status 4, so the list
				// shows denied absences and the title reads "Ausencia Denegadas".
				loadDataLocal();
				updateToolBar();

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});


		mListView = (AbsListView) view.findViewById(R.id.listView1);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (mListView.getChildAt(0) != null) {
					// Pull-to-refresh is enabled only when the first row is visible and its top is
					// at 0; otherwise a downward swipe scrolls the list. The null check skips this
					// while the list has no rows.
					swipeContainer.setEnabled(mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0);
				}
			}
		});
		// Colors, title, then a remote fetch only if local storage is empty; the list itself is
		// first filled by onResume.
		updateTabTextColors();
		updateToolBar();
		loadInitialData();
		return view;


	}




	/**
	 * Walks TabLayout's internal views: child 0 is a strip with one LinearLayout per tab, and
	 * child 1 of each is its title TextView. These casts depend on that layout.
	 */
	private void updateTabTextColors(){

		LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
		for(int i = 0; i < tabLayout.getTabCount(); i++) {
			LinearLayout tabView = ((LinearLayout)tabStrip.getChildAt(i));
			TextView tabTextView = ((TextView) tabView.getChildAt(1));
			tabTextView.setTextColor(Color.WHITE);

			if (i == 0)
			{
				// Background order matches the status order the tab handler uses.
				tabView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDraff));
			}
			if (i == 1)
			{
				tabView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
			}
			if (i == 2)
			{
				tabView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
			}
			if (i == 3)
			{
				tabView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
			}
		}
	}

	/**
	 * Runs four local queries, one per status, and writes each tab's title as label, newline,
	 * count, for example "Borrador\n3".
	 */
	private void updateContadores(){

		AusenciaFunc ausenciaFunc = new AusenciaFunc();
		int draft = ausenciaFunc.getAllAusenciaByStatus(2).size();
		int pending = ausenciaFunc.getAllAusenciaByStatus(1).size();
		int approved = ausenciaFunc.getAllAusenciaByStatus(0).size();
		int denied = ausenciaFunc.getAllAusenciaByStatus(4).size();

		LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
		for(int i = 0; i < tabLayout.getTabCount(); i++) {
			LinearLayout tabView = ((LinearLayout)tabStrip.getChildAt(i));
			TextView tabTextView = ((TextView) tabView.getChildAt(1));
			if (i == 0)
			{
				tabTextView.setText("Borrador\n"+draft);
			}
			if (i == 1)
			{
				tabTextView.setText("Pendient\n"+pending);
			}
			if (i == 2)
			{
				tabTextView.setText("Denegado\n"+denied);
			}
			if (i == 3)
			{
				tabTextView.setText("Aprobado\n"+approved);
			}
		}
	}
	/**
	 * The generic title is overwritten for the four known codes; any other status keeps "Envio de
	 * ausencias".
	 */
	public void updateToolBar() {
		TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
		textToolbar.setText("Envio de ausencias");

		switch (status) {
			case 2:
				textToolbar.setText("Ausencia Borrador");
				break;
			case 1:
				textToolbar.setText("Ausencia Pendientes");
				break;
			case 4:
				textToolbar.setText("Ausencia Denegadas");
				break;
			case 0:
				textToolbar.setText("Ausencia Aprobadas");
				break;

		}

	}

	/**
	 * Rebuilds the adapter from local storage for the current status. When the list view does not
	 * exist yet, the list step is skipped.
	 */
	private void loadDataLocal() {
		if (mListView != null) {
			AusenciaFunc ausenciaFunc = new AusenciaFunc();
			listItems = ausenciaFunc.getAllAusenciaByStatus(status);
			mAdapter = new AusenciaListAdpater(getActivity().getBaseContext(), R.layout.parte_list_item, listItems);
			// The empty layout appears in place of the list when the status has no rows.
			mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
		}
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(false);
		}
		// Counts are refreshed on every reload, so the tab numbers follow deletions and remote
		// syncs.
		updateContadores();
	}

	private void loadInitialData() {
		AusenciaFunc ausenciaFunc = new AusenciaFunc();
		// A remote fetch happens here only when no absence at all is stored locally.
		if (ausenciaFunc.countAllAusencias() == 0) {
			loadRemotedata();
		}
	}

	private void loadRemotedata() {
		// The callback reloads local data whatever resultOk is, so a failed fetch still shows
		// stored rows and stops the spinner.
		new GetAusenciasAsyncTask(getContext(), true, new GetAusenciasAsyncTask.OnFinished() {
			@Override
			public void onFinished(boolean resultOk) {
				// The task can finish after the fragment is detached, when getActivity and the
				// views would no longer be usable.
				if (!isAdded()) {
					return;
				}
				loadDataLocal();
				swipeContainer.setRefreshing(false);

			}
		}).execute();
	}


	public void actionButtonShow() {
		// Any exception from the button is printed and not rethrown, so callers never see it.
		try {
			actionButton.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void actionButtonHide() {
		try {
			actionButton.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the clicked absence's detail first. On success it opens AusenciaEditFragment with
	 * that same object serialized under "ausencia"; on failure it shows a snackbar anchored to the
	 * clicked row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

		//obtenemos la ausencia clickeada
		final Ausencia ausencia = listItems.get(position);
		//obtenemos el detalle de la ausencia seleccionada
		new GetAusenciaDetalleAsyncTask(context, ausencia,true , new GetAusenciaDetalleAsyncTask.OnFinished() {
			@Override
			public void onFinished(boolean resultOk) {
				// Same guard as in loadRemotedata: a transaction on a detached fragment's activity
				// must not run.
				if (!isAdded()) {
					return;
				}

				if (resultOk) {

					//Si ha ido bien, abrimos la edicion de la ausencia
					FragmentTransaction fr = ((AppCompatActivity)act).getSupportFragmentManager().beginTransaction();
					AusenciaEditFragment fragment =new AusenciaEditFragment();
					Bundle args = new Bundle();
					args.putSerializable("ausencia", ausencia);
					fragment.setArguments(args);
					fr.replace(R.id.container, fragment, "id2626");
					fr.addToBackStack(null).commit();


				} else {
					snackbar = Snackbar.make(view, "Se ha producido un error al obtener los detalles de la ausencia ", Snackbar.LENGTH_LONG);
					snackbar.show();
				}

			}
		}).execute();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		// Only drafts (2) and denied (4) get the delete dialog; other statuses get nothing.
		final Ausencia ausencia = listItems.get(position);
		// Solo se pueden eliminar borradores (2) y denegadas (4)
		if (ausencia.getStatus() == 2  || ausencia.getStatus() == 4) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setMessage(R.string.eliminar_ausencia)
				.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new AusenciaDeleteAsyncTask(getContext(), ausencia,
								new  AusenciaDeleteAsyncTask.OnFinished() {
									@Override
									public void onFinished(boolean resultOk) {
										if (!isAdded()) {
											return;
										}
										if (resultOk) {
											// Removing the row gives immediate feedback.
											// loadDataLocal then rebuilds the list from storage
											// and updates the tab counts.
											mAdapter.remove(ausencia);
											mAdapter.notifyDataSetChanged();
											loadDataLocal();

										} else {
											snackbar = Snackbar.make(view, "Se ha producido un error al eliminar el albar\u00e1n ", Snackbar.LENGTH_LONG);
										    snackbar.show();
										}
									}
								}).execute();
					}
				})
				.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
			builder.create().show();
		}
		// Returning true consumes the long press for every row, so no item click follows it.
		return true;
	}

	@Override
	public void onRefresh() {
		// Unlike the initial load, a manual refresh always fetches from the server, even when
		// local data exists.
		loadRemotedata();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Returning false leaves touch events to the views' normal handling.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView on first display and again on returning from the add or edit
		// screens, so the list reflects their changes.
		loadDataLocal();
	}


	public interface OnFragmentInteractionListener {
		void onFragmentAttached();
	}

}
