/*
 * Starts a new absence request from two choices: an ejercicio value and an absence type, each
 * picked from a spinner. btnNext passes both to AusenciaAddAsyncTask. When the task returns the
 * created Ausencia, it is handed to AusenciaEditFragment under the "ausencia" key, and that
 * fragment replaces this one in R.id.container. If the task returns null, an error snackbar is
 * shown instead. The activity saved in onAttach is the one used for that fragment transaction.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.task.AusenciaAddAsyncTask;
import org.ixvito.comsa.mobility.util.AusenciaEjercicioUtil;
import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;

public class AusenciaAddFragment extends Fragment {


    @BindView(R.id.spinnerEjercicio)
    Spinner spinnerEjercicio;

    @BindView(R.id.spinnerTipoAusencia)
    Spinner spinnerTipoAusencia;

    @BindView(R.id.btnNext)
    Button btnNext;

    private View view;
    private Activity act;
    private Snackbar snackbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ausencia_add, container, false);
        // The bound fields stay null until this call, so it has to come before updateToolBar and
        // before the adapters are attached to the spinners.
        ButterKnife.bind(this, view);

        // The toolbar title belongs to the host activity, not this fragment, so it is cleared here
        // each time the view is created.
        updateToolBar();

        //Ejercicio
        ArrayAdapter<Integer> dataEjercicioAdapter = new ArrayAdapter<Integer>(
                getContext(), R.layout.simple_spinner_item, AusenciaEjercicioUtil.getAllEjercicioNew());
        dataEjercicioAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerEjercicio.setAdapter(dataEjercicioAdapter);

        //Tipo ausencia
        ArrayAdapter<ComplementoTipo> dataTipoAusencia = new ArrayAdapter<ComplementoTipo>(
                getContext(), R.layout.simple_spinner_item, new ComplementoTipoFunc().getAllComplementoAusenciasAPP());
        dataTipoAusencia.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerTipoAusencia.setAdapter(dataTipoAusencia);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        // This relies on the host activity's layout containing R.id.toolbarText; findViewById
        // returns null otherwise, and setText would then throw.
        textToolbar.setText("");
    }


    @OnClick(R.id.btnNext)
    public void goNext() {

        // The casts match the element types of the two adapters set in onCreateView: Integer for
        // the ejercicio spinner and ComplementoTipo for the type spinner.
        final Integer ejercicio = (Integer) spinnerEjercicio.getSelectedItem();
        final ComplementoTipo tipoAusencia = (ComplementoTipo) spinnerTipoAusencia.getSelectedItem();
        // Only the type's numeric id is sent to the task, not the ComplementoTipo object itself.
        final long tipo = tipoAusencia.getComplementoTipoId();


        new AusenciaAddAsyncTask(getContext(), ejercicio, tipo, new AusenciaAddAsyncTask.OnFinished() {
            @Override
            public void onFinished(Ausencia ausencia) {
                // The task reports back asynchronously. If the user has left the screen by then,
                // the fragment is detached, and getView or getResources would fail, so the result
                // is ignored.
                if (!isAdded()) {
                    return;
                }
                if (ausencia != null) {


                    // The transaction uses act, saved in onAttach. The replace is added to the
                    // back stack, so Back returns to this selection screen.
                    FragmentTransaction ft = ((AppCompatActivity) act).getSupportFragmentManager().beginTransaction();

                    AusenciaEditFragment fragment = new AusenciaEditFragment();

                    Bundle args = new Bundle();
                    args.putSerializable("ausencia", ausencia);
                    fragment.setArguments(args);


                    ft.replace(R.id.container, fragment, "id2626");
                    ft.addToBackStack(null).commit();

                } else {

                    // A null Ausencia is the only failure signal from the task; no detail about
                    // the cause reaches this screen.
                    snackbar = Snackbar.make(getView(), getResources().getString(R.string.error_add_ausencia), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        }).execute();
    }

}
