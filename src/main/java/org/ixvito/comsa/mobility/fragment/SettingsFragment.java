/*
 * Shows how many EZ records and complemento tipos are stored locally, and offers a button to
 * download each one again. updateMarcador reads both counts and writes them into the two totals.
 * It runs when the view is built, on every resume and from each download callback, so the totals
 * reflect the store after each task ends.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.task.GetComplementoTiposAsyncTask;
import org.ixvito.comsa.mobility.task.GetEzASyncTask;
import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;
import org.ixvito.comsa.mobility.util.EZFunc;

public class SettingsFragment extends Fragment {

    @BindView(R.id.btnComplemento) Button buttonComplemento;
    @BindView(R.id.btnEz) Button buttonEz;
    @BindView(R.id.txtComplementos) TextView textTotalComplementos;
    @BindView(R.id.txtEztotal) TextView textTotalEz;

    private Activity act;
    private View view;

    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the toolbar title already in onCreate, where the activity is attached; onCreateView
        // sets it again.
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        updateToolBar();
        updateMarcador();

        buttonComplemento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ComplementoTipoFunc complementoTipoFunc = new ComplementoTipoFunc();
                // Local tipos are deleted once the download has ended: the task replaces them when
                // it brings some, a failed download keeps them. The counters are refreshed only
                // when the task finishes.
                new GetComplementoTiposAsyncTask(v.getContext(), true, new GetComplementoTiposAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(ArrayList<ComplementoTipo> complementoArrayList) {
                        // Only an empty result list clears the local tipos; a non-empty list
                        // deletes nothing here. Either way, the totals are recounted afterwards.
                        if (complementoArrayList.isEmpty()) {
                            complementoTipoFunc.deleteAllComplementos();
                        }
                        updateMarcador();
                    }
                }).execute();
            }
        });

        buttonEz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetEzASyncTask( true, v.getContext(), true, new GetEzASyncTask.OnFinished() {
                    @Override
                    public void onFinished(ArrayList<EZ> ezArrayList) {
                        // The totals are recounted once the EZ task finishes, whatever list it
                        // returns.
                        updateMarcador();
                    }
                }).execute();
            }
        });


        return view;
    }

    /**
     * Both counts are read straight from the local store, so the totals show what is saved there
     * and not what the last download returned.
     */
    private void updateMarcador() {

        EZFunc ezFunc = new EZFunc();
        long totalEz = ezFunc.countAllEZ();
        textTotalEz.setText("Total: " + totalEz);

        ComplementoTipoFunc complementoTipoFunc = new ComplementoTipoFunc();
        long totalComplementos = complementoTipoFunc.countAllComplementos();
        textTotalComplementos.setText("Total: " + totalComplementos);
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Configuración");
    }

    @Override
    public void onResume() {
        // Recounts before calling super.onResume. The views are already bound at this point,
        // because onCreateView runs before any resume.
        updateMarcador();
        super.onResume();
    }
}
