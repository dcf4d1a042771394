/*
 * Shows a list of time-control entries (ControlHorario) in a RecyclerView and picks the data
 * source each time the view is created. If a history date is stored in preferences, it clears that
 * value, shows the date as the title and loads that day's entries through
 * GetControlHorarioHistoryAsyncTask. Otherwise it loads through GetControlHorarioAsyncTask. Both
 * callbacks fill the list the same way and show the empty layout when no entries come back. The
 * bound buttons replace the content of R.id.container: btn1 opens ControlHorarioHomeFragment, btn3
 * opens ControlHorarioHomeHistoryFragment, and btn2 does nothing.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.ControlHorarioAdapter;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.task.GetControlHorarioAsyncTask;
import org.ixvito.comsa.mobility.task.GetControlHorarioHistoryAsyncTask;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.Utils;

public class ControlHorarioHomeHoyFragment extends Fragment {
    private View view;
    private Activity act;
    private Date date;
    private Snackbar snackbar;
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView, so nothing may read them
     * before that call.
     */
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.listEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.btn1)
    ImageButton btn1;

    @BindView(R.id.btn2)
    ImageButton btn2;

    @BindView(R.id.btn3)
    ImageButton btn3;

    @BindView(R.id.title)
    TextView textTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_control_horario_hoy, container, false);
        // Binding has to happen before any use of recyclerView, layoutEmpty or textTitle further
        // down.
        ButterKnife.bind(this, view);
        updateToolBar();
        // The empty layout starts hidden, so it appears only after a load that ends with no
        // entries.
        layoutEmpty.setVisibility(View.GONE);
        // A non-null date here asks for one specific day's history instead of the current entries.
        Date date=PreferencesUtil.getDateHistory(getContext());

        if (date!=null){
            // Clearing the stored date makes the request one-shot, so the next onCreateView falls
            // through to the current-entries branch unless a date is stored again.
            PreferencesUtil.setDateHistory(getContext(),null);
            textTitle.setText(Utils.sdf.format(date));
            new GetControlHorarioHistoryAsyncTask(getContext(), true, date, new GetControlHorarioHistoryAsyncTask.OnFinished() {
                @Override
                public void onFinished(ArrayList<ControlHorario> result) {
                    // The task can finish after the fragment has been removed, and returning early
                    // keeps the callback from using a detached fragment's context and views.
                    if (!isAdded()) {
                        return;
                    }

                    // A null result counts as a connection failure: a toast is shown and an empty
                    // list takes its place, so the adapter and the empty-view check below still
                    // run.
                    if (result == null) {
                        Toast.makeText(getContext(), R.string.no_connection_server, Toast.LENGTH_LONG).show();
                        result=new ArrayList<ControlHorario>();
                    }

                    // The layout manager and adapter are attached only when the data arrives, so
                    // the RecyclerView has no adapter until then.
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(llm);
                    ControlHorarioAdapter adapter = new ControlHorarioAdapter(result);
                    recyclerView.setAdapter(adapter);

                    // Because of the substitution above, a failed load and an empty answer both
                    // end here with the empty layout shown.
                    if (result == null || result.size() == 0) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }).execute();
        }else {
            // This branch is handled exactly like the history branch, except that the task is
            // given no date.
            new GetControlHorarioAsyncTask(getContext(), true, new GetControlHorarioAsyncTask.OnFinished() {
                @Override
                public void onFinished(ArrayList<ControlHorario> result) {
                    if (!isAdded()) {
                        return;
                    }

                    if (result == null) {
                        Toast.makeText(getContext(), R.string.no_connection_server, Toast.LENGTH_LONG).show();
                        result=new ArrayList<ControlHorario>();
                    }

                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(llm);
                    ControlHorarioAdapter adapter = new ControlHorarioAdapter(result);
                    recyclerView.setAdapter(adapter);

                    if (result == null || result.size() == 0) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }).execute();
        }

        return view;

    }


    /**
     * Called from onCreateView, once the host activity has set its layout with toolbarText.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView)getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Registro de jornada");

    }

    @OnClick(R.id.btn1)
    public void goBtn1(){
        ControlHorarioHomeFragment homeFragment = new ControlHorarioHomeFragment();
        // The transaction is not added to the back stack, so pressing Back does not return to this
        // fragment.
        getFragmentManager().beginTransaction().replace(R.id.container,homeFragment, "id2828").commit();
    }

    @OnClick(R.id.btn2)
    public void goBtn2(){}

    @OnClick(R.id.btn3)
    public void goBtn3(){
        ControlHorarioHomeHistoryFragment historyFragment = new ControlHorarioHomeHistoryFragment();
        // This transaction is also committed without a back stack entry.
        getFragmentManager().beginTransaction().replace(R.id.container,historyFragment, "id3131").commit();
    }


}
