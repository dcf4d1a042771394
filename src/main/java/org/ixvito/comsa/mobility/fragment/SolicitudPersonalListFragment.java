/*
 * Lists the current user's personnel request records from a fixed record set and opens the form
 * for them. onCreateView points the DDL list screenlet at a fixed group and record set with the
 * session user, and registers this fragment as its listener. Each received page shows or hides an
 * empty-list placeholder based on the row count. Tapping a record or the floating add button
 * replaces the container with SolicitudPersonalFragment, passing either the record or an empty
 * Bundle, and adds that step to the back stack.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.base.list.BaseListListener;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.ddl.list.DDLListScreenlet;
import com.liferay.mobile.screens.ddl.model.Record;
import com.software.shell.fab.ActionButton;

import java.util.List;

import org.ixvito.comsa.mobility.R;

public class SolicitudPersonalListFragment extends Fragment implements BaseListListener<Record> {

    /**
     * Activity captured in onAttach and cast to AppCompatActivity for its support fragment
     * manager, so the host must be an AppCompatActivity.
     */
    private Activity act;

    @BindView(R.id.ddlListScreenlet)
    DDLListScreenlet ddlList;

    @BindView(R.id.layout_empty_list)
    LinearLayout layoutEmpty;

    @BindView(R.id.action_button)
    ActionButton buttonAdd;

    private View view;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateToolBar();
        setHasOptionsMenu(false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_solicitud_personal_list, container, false);
        ButterKnife.bind(this, view);
        updateToolBar();

        // The group and record set ids match the ones SolicitudPersonalFragment uses for a new
        // request.
        ddlList.setGroupId(132991L);
        ddlList.setUserId(SessionContext.getUserId());
        ddlList.setRecordSetId(925005L);
        ddlList.setListener(this);

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolicitudPersonalFragment fragmentSolicitudPersonal = new SolicitudPersonalFragment();
                Bundle bundle = new Bundle();
                // An empty Bundle is passed rather than none, because SolicitudPersonalFragment
                // calls getArguments().getParcelable in onCreate; the absent "record" yields null,
                // which puts the form in create mode.
                fragmentSolicitudPersonal.setArguments(bundle);
                FragmentTransaction transaction = ((AppCompatActivity) act).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragmentSolicitudPersonal, "id2020");
                transaction.addToBackStack(null).commit();
            }
        });


        return view;
    }


    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Solicitud de personal");


    }

    @Override
    public void onListPageFailed(int startRow, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onListPageReceived(int startRow, int endRow, List<Record> entries, int rowCount) {

        // Visibility depends on rowCount, not on the size of entries; for example, rowCount 0
        // shows the placeholder and any positive count hides it.
        if (rowCount > 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onListItemSelected(Record record, View view) {
        SolicitudPersonalFragment fragmentSolicitudPersonal = new SolicitudPersonalFragment();
        Bundle bundle = new Bundle();
        // Passing the record puts SolicitudPersonalFragment in edit mode for it; the "id2020" tag
        // is the same one the add button uses.
        bundle.putParcelable("record", record);
        fragmentSolicitudPersonal.setArguments(bundle);

        FragmentTransaction transaction = ((AppCompatActivity) act).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragmentSolicitudPersonal, "id2020");
        transaction.addToBackStack(null).commit();


    }

    /**
     * Errors reported here are ignored, unlike onListPageFailed, which prints the stack trace.
     */
    @Override
    public void error(Exception e, String userAction) {

    }

}
