/*
 * Shows locally stored purchase requests filtered by a status code picked from four tabs, with a
 * count on each tab and a matching toolbar title. Before building the list, onCreateView checks
 * for at least one organization and a stored technical-responsible preference, and returns a
 * placeholder layout if either is missing. On the full path it starts at status 6, wires the tabs,
 * swipe refresh and add button, and fetches remotely only when the local store is empty. Every
 * reload goes through loadDataLocal, which re-reads by status, rebuilds the adapter and refreshes
 * the counters. Pull-to-refresh runs the remote task, whose callback calls loadDataLocal again.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.shell.fab.ActionButton;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.SolicitudListAdpater;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.task.GetSolicitudesCompraAsyncTask;
import org.ixvito.comsa.mobility.util.OrganizacionFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;

public class SolicitudlListFragment extends Fragment implements AbsListView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Becomes true only when the full list layout is inflated. onResume checks it so that
     * loadDataLocal, which always reaches updateContadores and its tabLayout access, never runs
     * behind a placeholder layout.
     */
    private boolean correct = false;
    /**
     * Status code shared by the tab listener, updateToolBar and loadDataLocal; the codes used are
     * 6, 4, 1 and 0.
     */
    private int status;
    public SolicitudListAdpater mAdapter;
    private AbsListView mListView;
    private OnFragmentInteractionListener mListener;
    private Activity act;
    private ActionButton actionButton;
    /**
     * The list the current adapter was built from; onItemClick indexes it by row position, so it
     * must always be replaced together with mAdapter.
     */
    private List<SolicitudCompra> listItems;
    private Snackbar snackbar;
    private View view;
    private SwipeRefreshLayout swipeContainer;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
        // listItems has not been loaded yet at this point, so this adapter is a placeholder until
        // loadDataLocal builds a new one.
        mAdapter = new SolicitudListAdpater(getActivity().getBaseContext(), R.layout.solicitud_list_item, listItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final OrganizacionFunc organizacionFunc = new OrganizacionFunc();

        // Early returns leave the list, tabs and button fields unset and correct false, so nothing
        // below may run for these layouts.
        if(organizacionFunc.countAllOrganizaciones()==0){
            view = inflater.inflate(R.layout.no_organizacion, container, false);
            return view;
        }

        if(!PreferencesUtil.hasResponsablesTecnico(getContext())){
            view = inflater.inflate(R.layout.no_responsable_tecnico, container, false);
            return view;
        }

        correct = true;

        view = inflater.inflate(R.layout.solicitud_compra_list, container, false);

        // Status 6 matches tab 0, which is selected when the view is built, so the title and list
        // agree with the visible tab.
        status = 6;
        updateToolBar();

        actionButton = (ActionButton) view.findViewById(R.id.action_button);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = ((AppCompatActivity)act).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                SolicitudAddFragment fragmentSolicitud = new SolicitudAddFragment();
                Bundle bundle = new Bundle();
                fragmentSolicitud.setArguments(bundle);
                // Replacing into R.id.container with a back-stack entry lets Back return here; the
                // view is then rebuilt and status starts again at 6.
                fragmentTransaction.replace(R.id.container, fragmentSolicitud, "id66");
                fragmentTransaction.addToBackStack(null).commit();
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

                // The spinner is shown first; loadDataLocal runs synchronously and turns it off
                // again.
                swipeContainer.setRefreshing(true);

                if (mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // Tab order maps to status codes 0→6, 1→4, 2→1, 3→0 and must match the index order
                // in updateTabTextColors and updateContadores. For example, tab 2 gives status 1,
                // and updateToolBar then shows "Compras Verificando".
                if (tab.getPosition() == 0) status = 6;
                if (tab.getPosition() == 1) status = 4;
                if (tab.getPosition() == 2) status = 1;
                if (tab.getPosition() == 3) status = 0;

                loadDataLocal();

                updateToolBar();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });

        mListView = (AbsListView) view.findViewById(R.id.listView1);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Swipe refresh is enabled only when the first row is fully at the top, so an
                // upward scroll inside the list does not start a refresh. With no rows,
                // getChildAt(0) is null and the enabled state is left as it was.
                if (mListView.getChildAt(0) != null) {
                    swipeContainer.setEnabled(mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0);
                }
            }
        });

        updateTabTextColors();
        updateToolBar();

        // Only an empty local store triggers a remote fetch here; otherwise the list is filled by
        // the loadDataLocal call in onResume, which follows view creation.
        loadInitialData();

        return view;
    }

    /**
     * Relies on TabLayout's internal view tree: its first child is a LinearLayout of tab views,
     * each with a TextView at child index 1. A layout change there would break the casts.
     */
    private void updateTabTextColors() {
        LinearLayout tabsContainer = ((LinearLayout) tabLayout.getChildAt(0));

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            LinearLayout item = ((LinearLayout) tabsContainer.getChildAt(i));
            TextView tv1 = (TextView) item.getChildAt(1);
            tv1.setTextColor(Color.WHITE);

            if (i == 0) item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusIncomplete));
            if (i == 1) item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
            if (i == 2) item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
            if (i == 3) item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
        }
    }

    /**
     * Each count is the size of a full query for one status, and it is written under the label
     * after a newline. For example, 3 pending rows give "Verifica\n3" on tab 2.
     */
    private void updateContadores() {
        final SolicitudCompraFunc solicitudcompraFunc = new SolicitudCompraFunc();

        int incomplete = solicitudcompraFunc.getAllSolicitudesByStatus(6).size();
        int denied = solicitudcompraFunc.getAllSolicitudesByStatus(4).size();
        int pending = solicitudcompraFunc.getAllSolicitudesByStatus(1).size();
        int approved = solicitudcompraFunc.getAllSolicitudesByStatus(0).size();

        LinearLayout tabsContainer = ((LinearLayout) tabLayout.getChildAt(0));

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout item = ((LinearLayout) tabsContainer.getChildAt(i));
            TextView tv = (TextView) item.getChildAt(1);

            if (i == 0) tv.setText("Incomple" + "\n" + incomplete);
            if (i == 1) tv.setText("Denegado" + "\n" + denied);
            if (i == 2) tv.setText("Verifica" + "\n" + pending);
            if (i == 3) tv.setText("Aprobado" + "\n" + approved);
        }
    }

    /**
     * A new adapter is built on every call so that listItems and mAdapter always refer to the same
     * list. The spinner reset and counter update run even when the list view is missing.
     */
    private void loadDataLocal() {

        if (mListView != null) {

            SolicitudCompraFunc solicitudCompraFunc = new SolicitudCompraFunc();
            listItems = solicitudCompraFunc.getAllSolicitudesByStatus(status);

            mAdapter = new SolicitudListAdpater(getActivity().getBaseContext(), R.layout.solicitud_list_item, listItems);

            mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
        }

        if (swipeContainer != null)
            swipeContainer.setRefreshing(false);

        updateContadores();
    }

    private void loadInitialData() {

        final SolicitudCompraFunc solicitudCompraFunc = new SolicitudCompraFunc();

        // A non-empty store is never refreshed from here; only pull-to-refresh fetches again.
        if(solicitudCompraFunc.countAllCompras()==0) {
            loadRemotedata();
        }
    }

    private void loadRemotedata() {
        // The callback ignores the result flag and always reloads from the local store. The
        // isAdded check stops it from touching getActivity() after the fragment has been removed.
        new GetSolicitudesCompraAsyncTask(getContext(), true, new GetSolicitudesCompraAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean result) {
                if (!isAdded()) {
                    return;
                }
                loadDataLocal();
                swipeContainer.setRefreshing(false);
            }
        }).execute();
    }

    public void updateToolBar(){

        // Codes other than 0, 1, 4 and 6 leave the current toolbar text unchanged.
        TextView textToolbar = ((TextView) getActivity().findViewById(R.id.toolbarText));

        switch (status) {
            case 0:
                textToolbar.setText("Compras Aprobadas");
                break;
            case 1:
                textToolbar.setText("Compras Verificando");
                break;
            case 4:
                textToolbar.setText("Compras Denegadas");
                break;
            case 6:
                textToolbar.setText("Compras Pendiente");
                break;
            default:
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentAttached();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, which includes returning from the add or edit
        // fragments.
        if (correct)
            loadDataLocal();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes remote, whatever the local count.
        loadRemotedata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row position indexes listItems directly, because the adapter was built from this
        // same list in loadDataLocal.
        SolicitudCompra solicitud = listItems.get(position);

        SolicitudEditFragment fragmentSolicitud = new SolicitudEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("solicitudCompra", solicitud);
        fragmentSolicitud.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragmentSolicitud, "id88");
        fragmentTransaction.addToBackStack(null).commit();
    }

    public void actionButtonShow() {
        // Any exception from show(), including a null button, is printed and ignored.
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

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it does nothing and does not also count as a
        // click.
        return true;
    }
}
