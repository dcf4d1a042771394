/*
 * Shows a list of portal users passed in as arguments and opens one user's details when a row is
 * tapped. onCreate reads the "items" list from the arguments. onResume builds a UserListAdpater
 * over the current items and connects the click handlers, so the list is rebuilt every time the
 * fragment resumes. Pull-to-refresh fetches a new list with GetMisEmpleadosAsyncTask, replaces
 * items and rebuilds the adapter, or shows a snackbar if the fetch fails. Tapping a row replaces
 * R.id.container with MiEmpleadoFragment for that user and adds the transaction to the back stack.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.liferay.mobile.screens.context.User;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.UserListAdpater;
import org.ixvito.comsa.mobility.task.GetMisEmpleadosAsyncTask;

public class EmpleadosListFragment extends Fragment implements  AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    /**
     * Shared list: it is read in onCreate, swapped on refresh and indexed by position in
     * onItemClick, so its order must match the adapter's rows.
     */
    List<User>items;
    private View view;
    private SwipeRefreshLayout swipeContainer;
    private int currentPosition;
    private Snackbar snackbar;
    private Activity act;

    /**
     * An instance field, so it holds the adapter this instance loaded last.
     */
    public UserListAdpater mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The caller must set arguments holding a serializable "items" list; without any arguments
        // this line throws.
        items=(List)getArguments().getSerializable("items");
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onItemClick uses act to reach the support fragment manager, so the host must be an
        // AppCompatActivity.
        act=getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The refresh task later uses this context, and the container must be non-null at this
        // point.
        this.context=container.getContext();
        view = inflater.inflate(R.layout.empleados_list, container, false);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.srlContainer);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        updateToolBar();

        return view;
    }


    public void updateToolBar() {
        TextView textToolbar = (TextView)getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Mis empleados");

    }


    private void loadData() {

        // If the layout has no listView1 this is null, and nothing is connected.
        AbsListView mListView = (AbsListView)view.findViewById(R.id.listView1);

        if(mListView != null){
            // Each call builds a new adapter over the current items, so the list always shows the
            // latest data.
            mAdapter = new UserListAdpater(getActivity().getBaseContext(),R.layout.user_list_item,items);
            // The list view shows this empty layout by itself whenever the adapter has no rows.
            mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes items directly, which relies on the adapter showing the items in
        // the same order and without header rows.
        User user=items.get(position);
        FragmentTransaction transaction = ((AppCompatActivity)act).getSupportFragmentManager().beginTransaction();
        MiEmpleadoFragment empleadoFragment = new MiEmpleadoFragment();
        Bundle bundle = new Bundle();
        // The user is passed as a Parcelable, and MiEmpleadoFragment reads it back in onCreate
        // under the same "empleado" key.
        bundle.putParcelable("empleado", user);
        empleadoFragment.setArguments(bundle);
        transaction.replace(R.id.container, empleadoFragment, "id1717");
        // Adding the transaction to the back stack lets Back return to this list.
        transaction.addToBackStack(null).commit();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning true consumes the long press, so the same touch does not also trigger
        // onItemClick.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onRefresh() {

        new GetMisEmpleadosAsyncTask(context,true,new GetMisEmpleadosAsyncTask.OnFinished() {
            @Override
            public void onFinished(ArrayList<User> usuarios) {
                if (!isAdded()) {
                    return;
                }
                // If the fetch fails, the old items stay and the list is left as it was.
                if (usuarios != null) {
                    items= usuarios;
                    loadData();
                }else {
                    snackbar = Snackbar.make(view, "Error al conectar con mis empleados.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                // This runs for both success and failure, so the refresh spinner always stops once
                // the callback reaches here.
                swipeContainer.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list is rebuilt here, coming back from the back stack shows items as they
        // were last loaded.
        loadData();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentAttached();

    }
}
