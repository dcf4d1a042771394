/*
 * Lists the user's workflow tasks, starting from the "items" argument. Two tabs switch between
 * pending and completed tasks via completeTasks, and each switch re-fetches remotely through
 * onRefresh. A click dispatches on the task's entry class name: a Parte opens an activity for a
 * result, a purchase request opens the edit fragment, an absence loads its record and then its
 * details before opening the confirm fragment, and any other type shows a dialog. When the Parte
 * activity returns OK, the task at the remembered position is dropped from the adapter.
 * completeTasks and currentPosition live on the fragment, so they outlast view rebuilds and reach
 * the async callbacks.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.ParteNavigationActivity;
import org.ixvito.comsa.mobility.adapter.WorkflowUserTaskListAdpater;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;
import org.ixvito.comsa.mobility.task.GetAusenciaAsyncTask;
import org.ixvito.comsa.mobility.task.GetAusenciaDetalleAsyncTask;
import org.ixvito.comsa.mobility.task.GetParteAsyncTask;
import org.ixvito.comsa.mobility.task.GetSolicitudCompraAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowTasksUserAsyncTask;
import org.ixvito.comsa.mobility.util.ResultUtil;

public class WorkflowListFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener{


    /**
     * false means the pending tab and true the completed tab; it also selects which task set
     * onRefresh requests.
     */
    private boolean completeTasks;
    private AbsListView mListView;
    private Activity act;
    List<WorkflowUserTask> items;
    public WorkflowUserTaskListAdpater mAdapter;
    private Context context;
    private Snackbar snackbar;
    private View view;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Index of the task opened in ParteNavigationActivity; it is set only when that activity is
     * launched and is read in onActivityResult.
     */
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This context is later used by the refresh task and the fallback dialog; a null container
        // would fail here.
        this.context = container.getContext();
        view = inflater.inflate(R.layout.workflow_list, container, false);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);

        // getArguments() must hold a list under "items", or this throws. The list is not displayed
        // until loadData runs after a refresh.
        items = (List<WorkflowUserTask>) getArguments().getSerializable("items");

        updateToolBar();

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The spinner and cleared adapter stay until onRefresh's callback finishes.
                swipeContainer.setRefreshing(true);

                if (mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // Position 0 is pending and position 1 is completed.
                if (tab.getPosition() == 0) completeTasks = false;
                if (tab.getPosition() == 1) completeTasks = true;
                onRefresh();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
        // A view rebuilt on Back from a task opens on tab 0: select the completed tab again.
        if (completeTasks) tabLayout.getTabAt(1).select();


        mListView = (AbsListView) view.findViewById(R.id.listView1);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (mListView.getChildAt(0) != null) {
                    // Swipe refresh is enabled only when the first row is at the very top; with no
                    // rows the state is left unchanged.
                    swipeContainer.setEnabled(mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0);
                }
            }
        });

        return view;
    }

    public void updateToolBar(){
        TextView textToolbar = ((TextView) getActivity().findViewById(R.id.toolbarText));
        textToolbar.setText("Mis tareas de flujo de trabajo");
    }

    /**
     * Builds a fresh adapter over items, which onRefresh has just replaced, so row positions index
     * items in onItemClick and onActivityResult.
     */
    private void loadData() {
        if (mListView != null) {

            mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));
            mAdapter = new WorkflowUserTaskListAdpater(getActivity().getBaseContext(), R.layout.workflow_list_item, items);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);

        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentAttached();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

        final WorkflowUserTask userTask = items.get(position);

        // The switch compares against each model's CLASS_NAME string; any other entry type falls
        // through to the dialog in default.
        switch (userTask.getEntryClassName()){
            case Parte.CLASS_NAME:

                new GetParteAsyncTask(view.getContext(), userTask.getEntryClassPK(), new  GetParteAsyncTask.OnFinished(){
                    @Override
                    public void onFinished(Parte parte) {
                        // Each callback stops if the fragment has been detached while the task
                        // ran.
                        if (!isAdded()) { return; }
                        if (parte != null){

                            parte.setWorkflowMode(true);
                            parte.setUserTask(userTask);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parte", parte);
                            Intent i = new Intent(getActivity(), ParteNavigationActivity.class);
                            i.putExtra("bundleKey", bundle);

                            // The position is saved only when the activity actually starts, so
                            // onActivityResult removes the row that was opened.
                            currentPosition = position;

                            // The request code is matched in onActivityResult to recognise this
                            // launch.
                            startActivityForResult(i, ResultUtil.RESULT_WORKFLOW_TASK_OK);

                        }else{
                            snackbar = Snackbar.make(view, "Se ha producido un error al obtener los detalles del parte ", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                }).execute();

                break;

            case SolicitudCompra.CLASS_NAME:

                new GetSolicitudCompraAsyncTask(view.getContext(), userTask.getEntryClassPK(), new GetSolicitudCompraAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(SolicitudCompra solicitudCompra) {
                        if (!isAdded()) { return; }
                        if (solicitudCompra == null){
                            snackbar = Snackbar.make(view, "Error al obtener la solicitud de compra", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            return;
                        }

                        solicitudCompra.setWorkflowMode(true);
                        solicitudCompra.setUserTask(userTask);

                        SolicitudEditFragment fragmentSolicitud = new SolicitudEditFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("solicitudCompra", solicitudCompra);
                        fragmentSolicitud.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, fragmentSolicitud, "id88");
                        // commitAllowingStateLoss lets the callback commit even if it arrives
                        // after state was saved, avoiding IllegalStateException; the transaction
                        // may then not be restored after process recreation.
                        fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                    }
                }).execute();

                break;

            case Ausencia.CLASS_NAME:

                new GetAusenciaAsyncTask(view.getContext(), userTask.getEntryClassPK(), false, new GetAusenciaAsyncTask.OnFinished(){
                    @Override
                    public void onFinished(final Ausencia ausencia) {
                        if (!isAdded()) { return; }

                        if (ausencia != null){

                            // A second fetch fills in the absence's details on the same object.
                            // The confirm fragment opens only when it reports true; on false
                            // nothing is shown.
                            new GetAusenciaDetalleAsyncTask(view.getContext(), ausencia, true, new GetAusenciaDetalleAsyncTask.OnFinished(){
                                @Override
                                public void onFinished(boolean result) {
                                    if (!isAdded()) { return; }
                                    if (result) {

                                        ausencia.setWorkflowMode(true);
                                        ausencia.setUserTask(userTask);

                                        AusenciaConfirmFragment fragment = new AusenciaConfirmFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("ausencia", ausencia);
                                        fragment.setArguments(bundle);
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.container, fragment, "id2727");
                                        fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                                    }
                                }
                            }).execute();

                        }else{
                            snackbar = Snackbar.make(view, "Error al obtener la solicitud de ausencia", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                    }
                }).execute();
                break;
            default:

                // Task types without a screen get a message with an OK button that only dismisses
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.no_se_puede_acceder_a_workflow_task)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it does nothing and does not also count as a
        // click.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets any touch this listener sees pass on to normal handling.
        return false;
    }

    @Override
    public void onRefresh() {
        // completeTasks chooses pending or completed tasks. A null response keeps the old items
        // and shows a snackbar, and the spinner is cleared in both cases.
        new GetWorkflowTasksUserAsyncTask(context, true, completeTasks, new GetWorkflowTasksUserAsyncTask.OnFinished() {
            @Override
            public void onFinished(ArrayList<WorkflowUserTask> respuesta) {
                if (!isAdded()) { return; }

                if (respuesta != null) {
                    items = respuesta;
                    loadData();
                } else {
                    snackbar = Snackbar.make(view, "Error al conectar con mis tareas.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                swipeContainer.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the pending tab refreshes on resume. On a rebuilt view with completeTasks true,
        // selecting tab 1 in onCreateView fires the tab listener, which refreshes instead.
        if (!completeTasks)
            onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragment onActivityResult runs before onResume, so the row is removed first, and the
        // pending-tab refresh in onResume then replaces the list.
        if (requestCode == ResultUtil.RESULT_WORKFLOW_TASK_OK && resultCode == Activity.RESULT_OK){
            // mAdapter must already exist, and currentPosition must still index the opened task in
            // items.
            mAdapter.remove(items.get(currentPosition));
            mAdapter.notifyDataSetChanged();
        }
    }
}
