/*
 * Shows the locally stored partes filtered by a status code, with four tabs that pick the status,
 * a count on each tab, and swipe-to-refresh that downloads partes again. The int field status is
 * the shared filter: selecting a tab sets it, loadDataLocal reads it to rebuild listItems and a
 * new adapter, and updateToolBar reads it for the title. onCreateView builds the list UI only when
 * both responsible preferences are set, and then also sets correct so that onResume reloads.
 * Otherwise it shows a placeholder layout and leaves the list, tab and button fields null. Tapping
 * a parte fetches its detail before opening it, and a long press on a draft offers to delete it.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.ParteNavigationActivity;
import org.ixvito.comsa.mobility.adapter.ParteListAdpater;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.task.GetComplementoTiposAsyncTask;
import org.ixvito.comsa.mobility.task.GetComplementosAsyncTask;
import org.ixvito.comsa.mobility.task.GetParteDetalleAsyncTask;
import org.ixvito.comsa.mobility.task.GetPartesAsyncTask;
import org.ixvito.comsa.mobility.task.ParteDeleteAsyncTask;
import org.ixvito.comsa.mobility.util.ComplementoFunc;
import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;
import org.ixvito.comsa.mobility.util.ParteFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

public class PartesListFragment extends Fragment implements AdapterView.OnItemClickListener,
                                                            AdapterView.OnItemLongClickListener,
                                                            SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced by a new instance on every loadDataLocal call, so a reference held elsewhere can
     * point at an adapter that is no longer shown.
     */
    public ParteListAdpater mAdapter;
    /**
     * Backs the current adapter and is indexed directly by both click handlers, so it has to be
     * the same list the shown adapter was built from.
     */
    private List<Parte> listItems;
    private AbsListView mListView;

    private View view;
    private SwipeRefreshLayout swipeContainer;
    private ActionButton actionButton;

    private Snackbar snackbar;
    private Context context;
    private Activity act;
    private TabLayout tabLayout;

    /**
     * Status code that filters the list. The tab labels pair 2 with Borrador, 1 with Pendient, 4
     * with Denegado and 0 with Aprobado. It keeps the default 0 until onCreateView sets it to 2.
     */
    private int status;
    /**
     * True only when the full list UI was built. onResume checks it because loadDataLocal ends in
     * updateContadores, which reads tabLayout, and tabLayout stays null on the placeholder path.
     */
    private boolean correct = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        act = getActivity();
        // Runs before onCreateView, so status is still 0 here. loadDataLocal later replaces both
        // the list and the adapter for the current status.
        listItems = new ParteFunc().getAllPartesByStatus( status );
        mAdapter = new ParteListAdpater(getActivity().getBaseContext(), R.layout.parte_list_item, listItems);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // container is dereferenced, so this fragment has to be added into a parent view rather
        // than headless.
        this.context = container.getContext();

        // Both responsible preferences must be present. Otherwise only the no_responsable layout
        // is inflated, and every list-related field stays null.
        if( PreferencesUtil.hasResponsablesTecnico( getContext() ) && PreferencesUtil.hasResponsableOperaciones( getContext() )  ) {
            correct = true;
            view = inflater.inflate(R.layout.parte_list, container, false);

            // Starts on the draft status, which matches tab 0 and its Borrador label.
            status = 2;

            actionButton = (ActionButton) view.findViewById(R.id.action_button);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the activity captured in onAttach. The cast needs an AppCompatActivity
                    // that contains a view R.id.container.
                    AppCompatActivity activity = (AppCompatActivity) act;
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

                    Fragment detailFragment = new ParteAddFragment();
                    Bundle args = new Bundle();
                    detailFragment.setArguments(args);

                    // The replace goes onto the back stack, so Back returns to this list, whose
                    // onResume then reloads it.
                    transaction.replace(R.id.container, detailFragment, "id22");
                    transaction.addToBackStack(null).commit();

                }
            });

            swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
            swipeContainer.setOnRefreshListener(this);
            swipeContainer.setColorSchemeResources(R.color.colorPrimary);

            actionButtonShow();

            tabLayout = (TabLayout) view.findViewById(R.id.tabsContadores);
            tabLayout.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {

                            // The spinner is switched on here and switched off at the end of
                            // loadDataLocal, which runs synchronously a few lines below.
                            swipeContainer.setRefreshing(true);

                            // Empties the old adapter first. loadDataLocal then builds a new
                            // adapter for the newly chosen status.
                            if (mAdapter != null) {
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            // Tab positions map to status codes in the same pairing
                            // updateContadores uses: position 0 to 2, 1 to 1, 2 to 4 and 3 to 0.
                            // Any other position leaves status unchanged.
                            if (tab.getPosition() == 0) {
                                status = 2;
                            }

                            if (tab.getPosition() == 1) {
                                status = 1;
                            }

                            if (tab.getPosition() == 2) {
                                status = 4;
                            }

                            if (tab.getPosition() == 3) {
                                status = 0;
                            }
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
                public void onScrollStateChanged(final AbsListView absListView, int scrollState) {
                }

                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

                    // Solo se permite refrescar cuando la lista está arriba del todo
                    if (mListView.getChildAt(0) != null) {
                        // Checking getTop of the first row as well covers a first row that is
                        // partly scrolled off; getFirstVisiblePosition alone would still return 0
                        // in that case.
                        swipeContainer.setEnabled(mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0);
                    }
                }
            });
            // Tab colours are set before any data loads. updateContadores later rewrites each
            // tab's text with its count.
            updateTabTextColors();
            updateToolBar();
            // Only fills tables that are empty. The list itself is drawn in onResume through
            // loadDataLocal.
            loadInitialData();
        }else{
            view = inflater.inflate(R.layout.no_responsable, container, false);
        }

        return view;
    }

    /**
     * Rebuilds listItems and a new adapter from the local store for the current status, rebinds
     * both item listeners, stops the refresh spinner and recounts the tabs. It is called after a
     * tab change, on resume, after the remote download and after a successful delete.
     */
    private void loadDataLocal() {
        if (mListView != null) {
            ParteFunc parteFunc = new ParteFunc();
            listItems = parteFunc.getAllPartesByStatus( status );
            mAdapter = new ParteListAdpater(getActivity().getBaseContext(), R.layout.parte_list_item, listItems);

            // The layout_empty_list view is shown in place of the list whenever the adapter has no
            // rows.
            mListView.setEmptyView( view.findViewById(R.id.layout_empty_list) );
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);

            // The pending-send reminder appears only when more than one draft exists; with exactly
            // one draft it stays hidden.
            if (parteFunc.getBorradoresCount() > 1) {
                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Recuerde que tiene partes pendiente de enviar", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.YELLOW);
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.BLACK);
                snackbar.show();
            }
        }
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }

        // Runs even when mListView is null, and it reads tabLayout, so callers need the full list
        // UI to have been built.
        updateContadores();
    }


    /**
     * Seeds each local table from the server only when that table is empty, in this order:
     * complemento tipos, complementos, then partes. Tables that already hold rows are left alone.
     * The tipos callback is empty, so their arrival redraws nothing here.
     */
    private void loadInitialData(){
        //TIPOS DE COMPLEMENTO

        if(new ComplementoTipoFunc().countAllComplementos() == 0){

            new GetComplementoTiposAsyncTask(getContext(), false, new GetComplementoTiposAsyncTask.OnFinished() {
                @Override
                public void onFinished(ArrayList<ComplementoTipo> complementoArrayList) {
                }
            }).execute();
        }

        //COMPLEMENTOS
        if(new ComplementoFunc().countAllComplementos() == 0){
            GetComplementosAsyncTask getComplementosAsyncTask = new GetComplementosAsyncTask();
            getComplementosAsyncTask.execute();
        }


        //PARTES
        if(new ParteFunc().countAllPartes() == 0){
            // A non-empty partes table skips this download; after that, new partes arrive only
            // through a swipe refresh.
            loadRemotedata();
        }

    }

    /**
     * Downloads partes and, when the task reports back, reloads from the local store whatever the
     * result flag is. The isAdded check skips that step if the fragment has been detached in the
     * meantime.
     */
    private void loadRemotedata() {

        GetPartesAsyncTask getEntitiesAsyncTask = new GetPartesAsyncTask( getContext(), true, new GetPartesAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean result) {
                if (!isAdded()) {
                    return;
                }

                loadDataLocal();
                swipeContainer.setRefreshing(false);
            }
        } );

        getEntitiesAsyncTask.execute();

    }

    private void updateTabTextColors() {

        // Reads TabLayout's own view tree: its first child is taken as the strip of tab views, and
        // each tab's second child as its label TextView. A different layout would make these casts
        // throw.
        LinearLayout tabsContainer = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabView = (LinearLayout) tabsContainer.getChildAt(i);
            TextView tabTextView = (TextView) tabView.getChildAt(1);
            tabTextView.setTextColor(Color.WHITE);

            // Colours go by position in the same order as the status mapping: draft, pending,
            // denied, approved.
            if (i == 0) {
                tabView.setBackgroundColor(ContextCompat.getColor( getContext() , R.color.colorStatusDraff));
            }

            if (i == 1) {
                tabView.setBackgroundColor(ContextCompat.getColor( getContext(), R.color.colorStatusPending));
            }

            if (i == 2) {
                tabView.setBackgroundColor(ContextCompat.getColor( getContext(), R.color.colorStatusDenied));
            }
            if (i == 3) {
                tabView.setBackgroundColor(ContextCompat.getColor( getContext(), R.color.colorStatusApproved));
            }
        }
    }

    /**
     * Each count is the size of a full status query. For example, three drafts set tab 0's text to
     * Borrador, a newline, then 3.
     */
    private void updateContadores() {
        ParteFunc parteFunc = new ParteFunc();
        int draft = parteFunc.getAllPartesByStatus(2).size();
        int pending = parteFunc.getAllPartesByStatus(1).size();
        int approved = parteFunc.getAllPartesByStatus(0).size();
        int denied = parteFunc.getAllPartesByStatus(4).size();

        LinearLayout tabsContainer = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabView = (LinearLayout) tabsContainer.getChildAt(i);

            TextView tabTextView = (TextView) tabView.getChildAt(1);

            if (i == 0) {
                tabTextView.setText("Borrador\n" + draft);
            }
            if (i == 1) {
                tabTextView.setText("Pendient\n" + pending );
            }

            if (i == 2) {
                tabTextView.setText("Denegado\n" + denied);
            }

            if (i == 3) {
                tabTextView.setText("Aprobado\n" + approved);
            }
        }

    }

    /**
     * A status other than 0, 1, 2 or 4 leaves the toolbar text unchanged. The host activity has to
     * contain R.id.toolbarText.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        switch (status) {
            case 0:
                textToolbar.setText("Partes Aprobados");
                break;
            case 1:
                textToolbar.setText("Partes Pendientes");
                break;
            case 2:
                textToolbar.setText("Partes Borrador");
                break;
            case 4:
                textToolbar.setText("Partes Denegados");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {

        // Position i indexes listItems directly. This matches the adapter's rows only because both
        // come from the same loadDataLocal call.
        final Parte parte = listItems.get(i);

        // The detail is fetched before navigating. On success, the Parte is passed serialized
        // under "parte" inside a bundle, which is stored as the "bundleKey" extra.
        GetParteDetalleAsyncTask parteDetalleAsyncTask = new GetParteDetalleAsyncTask( context, parte, new GetParteDetalleAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean result) {
                if (!isAdded()) {
                    return;
                }
                if(result) {
                    Intent iNext = new Intent(getActivity(), ParteNavigationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parte", parte);
                    iNext.putExtra("bundleKey", bundle);
                    startActivity(iNext);
                }else {
                    // view is the row that was tapped, used here as the Snackbar anchor.
                    snackbar = Snackbar.make(view , "Se ha producido un error al obtener los detalles del parte " , Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        } );

        parteDetalleAsyncTask.execute();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int i, long l) {

        final Parte parte = listItems.get(i);

        // Only status 2 (draft) partes can be deleted. Long presses on any other row show nothing
        // but are still consumed, because the method returns true.
        if (parte.getStatus() == 2) {

            AlertDialog.Builder builder = new AlertDialog.Builder( view.getContext() );
            builder.setMessage(R.string.eliminar_parte_borradores)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            ParteDeleteAsyncTask parteDeleteAsyncTask = new ParteDeleteAsyncTask( getContext(), parte, new ParteDeleteAsyncTask.OnFinished() {
                                @Override
                                public void onFinished(boolean result) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if(result){
                                        // A successful delete reloads the list and the tab counts;
                                        // the dialog has already closed when its button was
                                        // pressed.
                                        loadDataLocal();
                                    }else {
                                        snackbar = Snackbar.make(view, "Se ha producido un error al eliminar el parte ", Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                            } );

                            parteDeleteAsyncTask.execute();
                        }
                    });

            builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog alertDialog = builder.create();

            alertDialog.show();
        }

        return true;
    }

    @Override
    public void onRefresh() {
        // A swipe always downloads partes again, unlike loadInitialData, which downloads only into
        // an empty table.
        loadRemotedata();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(correct){
            loadDataLocal();
        }
    }

    /**
     * Any exception, including a null actionButton on the placeholder path, is caught and only its
     * stack trace is printed.
     */
    public void actionButtonShow(){
        try{
            actionButton.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void actionButtonHide(){
        try{
            actionButton.hide();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentAttached();
    }
}
