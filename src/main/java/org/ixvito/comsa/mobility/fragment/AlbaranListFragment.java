/*
 * Shows a swipe-refreshable list of Albaran records filtered by status, with one tab per status.
 * The status field maps tabs 0 to 3 to the codes 2, 1, 4 and 0. loadDataLocal queries the local
 * store through AlbaranFunc for the current status, rebuilds the adapter and rewrites the per-tab
 * counts. GetAlbaranesAsyncTask fetches from the server on pull-to-refresh, and on view creation
 * when the local store holds no records; each fetch then reloads the local list. The action button
 * creates a record remotely and opens it in AlbaranAddFragment. A tap opens an existing record,
 * and a long press deletes it after confirmation.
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
import android.widget.Toast;

import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.software.shell.fab.ActionButton;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.AlbaranListAdpater;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.AlbaranTipo;
import org.ixvito.comsa.mobility.model.Group;
import org.ixvito.comsa.mobility.task.AlbaranAddAsyncTask;
import org.ixvito.comsa.mobility.task.AlbaranDeleteAsyncTask;
import org.ixvito.comsa.mobility.task.GetAlbaranesAsyncTask;
import org.ixvito.comsa.mobility.util.AlbaranFunc;
import org.ixvito.comsa.mobility.util.GroupUtil;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

public class AlbaranListFragment extends Fragment implements  AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener  {

    /**
     * Shows the refresh spinner. Tab selection and pull-to-refresh start it, and loadDataLocal
     * stops it.
     */
    private SwipeRefreshLayout swipeContainer;
    private OnFragmentInteractionListener mListener;
    private AbsListView mListView;
    /**
     * An instance field, so it belongs to this fragment alone and outlives its view. loadDataLocal
     * replaces it on each reload.
     */
    public AlbaranListAdpater mAdapter;
    /**
     * List behind the current adapter. The click handlers index into it by row position, so it
     * must be the same list the adapter was built from.
     */
    private List<Albaran> listItems;
    /**
     * Cached activity used by the async callbacks for fragment transactions and toasts.
     */
    private Activity act;
    private ActionButton actionButton;
    private Context context;
    private View view;
    /**
     * Status code of the selected tab: 2 draft, 1 pending, 4 denied, 0 approved. loadDataLocal and
     * updateToolBar both read it.
     */
    private int status;
    private TabLayout tabLayout;
    private Snackbar snackbar;


    public AlbaranListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
        // loadDataLocal later replaces this adapter and installs its own on the list. Until then
        // it wraps whatever listItems holds, which is null before the first load.
        mAdapter = new AlbaranListAdpater(getActivity().getBaseContext(), R.layout.albaran_list_item, listItems);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = container.getContext();
        view = inflater.inflate(R.layout.albaran_list, container, false);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        // A new view always starts on the draft status, matching tab 0.
        status = 2;

        /** ACTION BUTTON **/
        actionButton = (ActionButton) view.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The group looked up by name supplies the group id under which the new record is
                // created.
                Group group = GroupUtil.getGroupByName(view.getContext(),
                        Group.GROUP_ALBARANES);
                long companyId = LiferayServerContext.getCompanyId();
                long userId = SessionContext.getUserId();
                // The task creates a supplier-type record for the current user and company.
                // onFinished receives the created Albaran, or null when creation failed.
                new AlbaranAddAsyncTask(v.getContext(),userId,companyId,group.getGroupId(),AlbaranTipo.ALBARAN_TIPO_PROVEEDOR, new AlbaranAddAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(Albaran result) {
                        if (result != null) {
                            // Replaces the list in the container with the editor and adds the step
                            // to the back stack, so Back returns here; onResume then reloads the
                            // list.
                            FragmentTransaction transaction = ((AppCompatActivity)act).getSupportFragmentManager().beginTransaction();

                            AlbaranAddFragment fragment = new AlbaranAddFragment();
                            Bundle args = new Bundle();
                            args.putSerializable("albaran", result);
                            fragment.setArguments(args);
                            transaction.replace(R.id.container, fragment, "id2222");
                            transaction.addToBackStack(null).commit();
                        } else {
                            Toast.makeText(act, "Error al añadir el albarán", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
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
                // The spinner is started here and turned off at the end of loadDataLocal.
                swipeContainer.setRefreshing(true);
                // Clearing the current adapter removes the previous tab's rows at once, before the
                // new query runs.
                if (mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }


                // Any other tab position keeps the previous status.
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
                // The list is reloaded before updateToolBar because the title depends on the new
                // status.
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child is null while the list has no rows, and the swipe state is then
                // left unchanged. Otherwise swipe-to-refresh is enabled only when the list is
                // scrolled fully to the top: for example, first visible position 0 with a top of
                // -30 disables it, so a downward drag scrolls the list instead.
                if (mListView.getChildAt(0) != null) {
                    swipeContainer.setEnabled(mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0);
                }
            }
        });


        updateTabTextColors();
        updateToolBar();
        // A remote fetch runs only when the local store is empty; otherwise onResume's
        // loadDataLocal fills the list.
        loadInitialData();

        return view;
    }

    /**
     * Relies on the TabLayout's first child being a LinearLayout of tab views whose second child
     * is the label TextView. The background colours follow the same position-to-status order as
     * the tab listener.
     */
    private void updateTabTextColors(){

        LinearLayout tabs = (LinearLayout)tabLayout.getChildAt(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            TextView tv = (TextView) tab.getChildAt(1);
            tv.setTextColor(Color.WHITE);

            if (i==0){
                tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDraff));
            }

            if (i==1){
                tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
            }

            if (i==2){
                tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
            }

            if (i==3){
                tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
            }

        }
    }

    /**
     * Runs one local query per status and writes each tab's label followed by a newline and the
     * count. For example, three drafts give "Borrador\n3" on tab 0, and tab 2 shows the status 4
     * count, matching the tab-to-status mapping.
     */
    private void updateContadores() {

        AlbaranFunc albaranFunc = new AlbaranFunc();
        int draft = albaranFunc.getAllAlbaranesByStatus(2).size();
        int pending = albaranFunc.getAllAlbaranesByStatus(1).size();
        int approved = albaranFunc.getAllAlbaranesByStatus(0).size();
        int denied = albaranFunc.getAllAlbaranesByStatus(4).size();

        LinearLayout tabs = (LinearLayout)tabLayout.getChildAt(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            TextView tv = (TextView) tab.getChildAt(1);

            if (i==0){
                tv.setText("Borrador\n"+draft);
            }

            if (i==1){
                tv.setText("Pendient\n"+pending);
            }

            if (i==2){
                tv.setText("Denegado\n"+denied);
            }

            if (i==3){
                tv.setText("Aprobado\n"+approved);
            }

        }
    }



    /**
     * Needs the activity layout to contain toolbarText. The first text is a default that remains
     * for any status not listed in the switch.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Envio de albaranes");
        switch (status) {
            case 1:
                textToolbar.setText("Albaranes Pendientes");
                break;
            case 0:
                textToolbar.setText("Albaranes Aprobados");
                break;
            case 2:
                textToolbar.setText("Albaranes Borrador");
                break;
            case 4:
                textToolbar.setText("Albaranes Denegados");
                break;
        }
    }

    /**
     * Requires onCreateView to have run, since it reads mListView, view and tabLayout. Every call
     * builds a new list and a new adapter, then refreshes the counters.
     */
    private void loadDataLocal() {
        if (mListView != null) {

            AlbaranFunc albaranFunc = new AlbaranFunc();

            PreferencesUtil.getStatusList(getContext(), AlbaranListFragment.class.getSimpleName(), 2);
            // listItems and the new adapter share this list, so the row positions passed to the
            // click handlers index it directly.
            listItems = albaranFunc.getAllAlbaranesByStatus(status);
            mAdapter = new AlbaranListAdpater(getActivity().getBaseContext(), R.layout.albaran_list_item, listItems);
            // Set view when empty
            mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
        }
        // Stops the spinner started by a tab selection or a pull-to-refresh.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }

        updateContadores();
    }

    /**
     * Counts records of every status, so the remote fetch runs only when nothing at all is stored
     * locally.
     */
    private void loadInitialData() {
        AlbaranFunc albaranFunc = new AlbaranFunc();
        long count = albaranFunc.countAllAlbaranes();

        if (count == 0) {
            loadRemotedata();
        }
    }

    /**
     * The result flag passed to onFinished is ignored: the local list is reloaded whether or not
     * the fetch succeeded.
     */
    private void loadRemotedata(){
        new GetAlbaranesAsyncTask(getContext(),true, new GetAlbaranesAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean result) {
                // The fragment may have been detached by the time the task finishes; the reload
                // needs a context and an activity, so it stops here.
                if (!isAdded()) {
                    return;
                }
                loadDataLocal();
                swipeContainer.setRefreshing(false);
            }
        }).execute();

    }

    /**
     * Any exception from the button is printed and otherwise ignored.
     */
    public void actionButtonShow() {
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
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        // The position indexes listItems, which backs the current adapter. Existing records open
        // in the same editor used for new ones.
        final Albaran albaran = listItems.get(position);
        FragmentTransaction transaction = ((AppCompatActivity)act).getSupportFragmentManager().beginTransaction();

        AlbaranAddFragment fragment = new AlbaranAddFragment();
        Bundle args = new Bundle();
        args.putSerializable("albaran", albaran);
        fragment.setArguments(args);
        transaction.replace(R.id.container, fragment, "id2222");
        transaction.addToBackStack(null).commit();

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position,
                                   long id) {
        final Albaran albaran = listItems.get(position);

        // Only draft (2) and denied (4) records can be deleted; for other statuses the long press
        // does nothing.
        if (albaran.getStatus()==2 || albaran.getStatus()==4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(R.string.eliminar_albaran)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {

                            new AlbaranDeleteAsyncTask(getContext(), albaran, new AlbaranDeleteAsyncTask.OnFinished() {
                                @Override
                                public void onFinished(boolean result) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (result) {
                                        // After removing the row from the adapter, loadDataLocal
                                        // re-queries the store, which also updates the tab counts.
                                        mAdapter.remove(albaran);
                                        mAdapter.notifyDataSetChanged();
                                        loadDataLocal();
                                    } else {
                                        // The snackbar is anchored to the row that was
                                        // long-pressed.
                                        snackbar = Snackbar.make(view, "Se ha producido un error al eliminar el albarán ", Snackbar.LENGTH_LONG);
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
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always fetches from the server, whatever the local count.
        loadRemotedata();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets every touch pass on without being consumed.
        return false;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentAttached();
    }


    /**
     * The list is reloaded each time the fragment resumes, for example after Back from the editor,
     * so changes made there appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDataLocal();


    }
}
