/*
 * Shows a confirmation message taken from the "message" argument and clears the toolbar title.
 * Callers either use newInstance or put the string under "message" themselves, as
 * SolicitudPersonalFragment does. onCreateView then reads that argument back into the TextView.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.ixvito.comsa.mobility.R;

public class SolicitudSuccesFragment extends Fragment {

    private Activity act;

    @BindView(R.id.textSuccesMessage)
    TextView textMensaje;

    private View view;
    private Snackbar snackbar;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateToolBar();
        setHasOptionsMenu(false);

    }

    /**
     * Factory that stores mensaje under the "message" key that onCreateView reads.
     */
    public static SolicitudSuccesFragment newInstance(String mensaje) {

        Bundle args = new Bundle();
        args.putSerializable("message", mensaje);
        SolicitudSuccesFragment fragment = new SolicitudSuccesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_solicitud_succes, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Arguments must be set; the message is stored as a Serializable and cast back to String.
        textMensaje.setText((String) args.getSerializable("message"));

        return view;
    }

    /**
     * Empties the activity's toolbar text, so no title from the previous screen remains.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("");


    }

}
