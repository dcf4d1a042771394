/*
 * Builds the screen for a new purchase request, or one of three notice layouts when new requests
 * are blocked by pending ones, no organizations are stored, or no responsables are saved in
 * preferences. On the form, the user picks an EZ through the history or selector activity; the
 * picked EZ comes back in onActivityResult and fills both the ez field and its label. Send checks
 * the comment and EZ text, builds a SolicitudCompra from the EZ id, comment, GPS coordinates and
 * chosen organization, and asks for confirmation. It then runs SolicitudCompraSendAsyncTask and,
 * on success, swaps in SolicitudSuccesFragment.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.liferay.mobile.screens.context.SessionContext;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.EzSelectorActivity;
import org.ixvito.comsa.mobility.activity.HistoryEzActivity;
import org.ixvito.comsa.mobility.gps.GPSTracker;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.Organization;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.task.SolicitudCompraSendAsyncTask;
import org.ixvito.comsa.mobility.util.OrganizacionFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;

public class SolicitudAddFragment extends Fragment {

    /**
     * Request code shared by both EZ pickers, so onActivityResult handles their results the same
     * way.
     */
    static final int EZ_REQUEST = 1;

    @BindView(R.id.buttonSend)
    Button buttonSend;

    @BindView(R.id.buttonSearchEz)
    ImageButton buttonSearch;

    @BindView(R.id.buttonHistory)
    ImageButton buttonHistory;

    @BindView(R.id.autoCompleteEZ)
    TextView textEz;

    @BindView(R.id.txtComentario)
    EditText editComentario;

    @BindView(R.id.spinnerOrganizacion)
    Spinner spinnerOrganizacion;

    /**
     * Request being composed; a fresh instance replaces it on each valid Send, and the spinner
     * listener writes into whichever instance the field holds at that moment.
     */
    private SolicitudCompra solicitudCompra;

    /**
     * Set only when a picker returns RESULT_OK; until then it stays null.
     */
    private EZ ez;

    private Snackbar snackbar;

    private View view;

    /**
     * Captured in onAttach and handed to the send task as its activity.
     */
    private Activity act;

    /**
     * Created only for the form layout; Send reads its coordinates at the time of the press.
     */
    private GPSTracker gps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    /**
     * Get view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Are new purchases blocked by pending ones?
        if (new SolicitudCompraFunc().bloqueoAddCompras()) {
            // Each early return skips binding, listeners and GPS setup, so the bound fields and
            // gps stay null for notice layouts.
            view = inflater.inflate(R.layout.compras_pendiente_envio, container, false);
            return view;
        }

        // Gives the spinner listener an object to write into before the first Send creates its own
        // request.
        solicitudCompra = new SolicitudCompra();

        OrganizacionFunc organizacionFunc = new OrganizacionFunc();

        // With zero organizations the spinner would have nothing to select, so a notice layout is
        // shown instead of the form.
        if (organizacionFunc.countAllOrganizaciones() == 0) {
            //No organization data, are needed
            view = inflater.inflate(R.layout.no_organizacion, container, false);
            return view;
        }

        if (!PreferencesUtil.hasResponsables(getContext())) {
            //No responsable data, are needed
            view = inflater.inflate(R.layout.no_responsable, container, false);
            return view;
        }

        view = inflater.inflate(R.layout.fragment_solicitud_maretial_add, container, false);

        // Reads the toolbar from the host activity, so the fragment must already be attached; it
        // runs only for the form.
        updateToolBar();

        // Must come before the listeners below, since the bound view fields are null until
        // binding.
        ButterKnife.bind(this, view);

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),
                    HistoryEzActivity.class);
                Bundle b = new Bundle();
                // The history activity gets SolicitudCompra.CLASS_NAME under "className"; its
                // result returns through onActivityResult with EZ_REQUEST.
                b.putString("className",SolicitudCompra.CLASS_NAME);
                intent.putExtras(b);
                startActivityForResult(intent, EZ_REQUEST);

            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity().getBaseContext(), EzSelectorActivity.class);
                startActivityForResult(i, EZ_REQUEST);
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both checks run before deciding, so both fields can show their error at the same
                // time.
                boolean error = false;
                if (editComentario.getText().toString().equalsIgnoreCase("")) {
                    editComentario.setError("Por favor rellene el comentario");
                    error = true;
                }
                // Only the label text is checked; the EZ id used below comes from the ez field set
                // in onActivityResult.
                if (textEz.getText().toString().equalsIgnoreCase("")) {
                    textEz.setError("Por favor rellene la EZ ");
                    error = true;
                }

                if (!error) {
                    // A new object per valid press, so values from an earlier press do not carry
                    // over.
                    solicitudCompra = new SolicitudCompra();
                    solicitudCompra.setEzId(ez.getEzId());
                    solicitudCompra.setComentario(editComentario.getText().toString());
                    solicitudCompra.setLatitud(gps.getLatitude());
                    solicitudCompra.setLongitud(gps.getLongitude());

                    // Reads the spinner's current selection directly, so the organization is set
                    // on this new object even if onItemSelected has not fired for it.
                    Organization organization = (Organization) spinnerOrganizacion.getSelectedItem();
                    solicitudCompra.setOrganizationId(organization.getOrganizationId());
                    
                    // Nothing is sent until the user confirms; the negative button's empty handler
                    // just lets the dialog close.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    // Add the buttons
                    builder.setMessage(R.string.enviar_solicitud_compra_pregunta)
                            .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                    //background
                                    new SolicitudCompraSendAsyncTask(
                                        act,
                                        solicitudCompra,
                                        new SolicitudCompraSendAsyncTask
                                            .OnFinished() {
                                            @Override
                                            public void onFinished(SolicitudCompra result) {
                                                // A null result counts as failure and is reported in
                                                // a Snackbar on the form view.
                                                if (result != null) {
                                                    // The event name joins the sent EZ id and the
                                                    // current user's full name with a dash.
                                                    FlurryAgent.logEvent("Solicitud de compra enviada  " + solicitudCompra.getEzId() +
                                                        "-" + SessionContext.getCurrentUser().getFullName());

                                                    Fragment fragmentSucces = new SolicitudSuccesFragment();
                                                    Bundle args = new Bundle();


                                                    // The first line carries the id from the returned
                                                    // result, e.g. id 42 gives "SOLICITUD-42".
                                                    String mensaje="SOLICITUD-" + result.getSolicitudCompraId() + "\n" + "La solicitud de compra ha sido procesada correctamente,en breve recibirá los datos de compra.";

                                                    args.putSerializable("message", mensaje);

                                                    // Sending parameters to referred fragment
                                                    fragmentSucces.setArguments(args);
                                                    FragmentTransaction transaction =
                                                            getFragmentManager().beginTransaction();

                                                    // Replaces the content of R.id.container with the
                                                    // success screen; adding to the back stack lets Back
                                                    // return to this form.
                                                    transaction.replace(R.id.container, fragmentSucces, "id1010");

                                                    transaction.addToBackStack(null).commit();

                                                } else {
                                                    snackbar = Snackbar.make(view,
                                                        "Se ha producido un error al enviar la solicitud ", Snackbar.LENGTH_LONG);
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
                    // Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        // List order becomes the spinner order; ArrayAdapter labels each item with its toString.
        List<Organization> organizationsList = new OrganizacionFunc().getAllOrganizaciones();

        ArrayAdapter<Organization> dataAdapter = new ArrayAdapter<Organization>(getContext(),
            R.layout.simple_spinner_item, organizationsList);

        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerOrganizacion.setAdapter(dataAdapter);

        spinnerOrganizacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Organization organization = (Organization) parent.getItemAtPosition(position);
                // Keeps the organization of the current request in step with the selection.
                solicitudCompra.setOrganizationId(organization.getOrganizationId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Created after the form is built; if location cannot be read, the settings alert is shown
        // but the form stays usable.
        gps = new GPSTracker(getContext());

        // check if GPS enabled
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }

        return view;

    }

    /**
     * On activity result.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only EZ_REQUEST with RESULT_OK is handled; a cancelled picker leaves ez and the label
        // unchanged.
        if (requestCode == EZ_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker must put the chosen EZ as a Serializable under "ez".
                ez = (EZ) data.getExtras().getSerializable("ez");

                textEz.setText(ez.toString());
                // Clears the error a previous failed Send may have left on the label.
                textEz.setError(null);
            }
        }
    }

    /**
     * On attach.
     * @param context
     */
    public void onAttach(Context context) {
        super.onAttach(context);

        act = getActivity();
    }

    /**
     * Update toolbar.
     */
    public void updateToolBar() {
        // Looks the view up in the activity's layout, not in the fragment's own view.
        final TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);

        textToolbar.setText("Nueva compra urgente");
    }

}
