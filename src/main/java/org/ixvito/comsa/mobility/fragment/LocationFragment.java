/*
 * onCreateView makes a fresh GPSTracker, offers the location settings when neither provider is on,
 * and shows any known fix at once. The send button reads the tracker's fix when it is clicked.
 * With no fix it only warns; otherwise it refreshes the text and runs GPSSendPositionAsyncTask,
 * whose callback reports success or failure in a Snackbar anchored to the button. updateToolBar
 * needs the host activity's toolbarText, so the fragment must already be attached when onCreate
 * runs.
 */
package org.ixvito.comsa.mobility.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.gps.GPSTracker;
import org.ixvito.comsa.mobility.task.GPSSendPositionAsyncTask;

/**
 * Shows the device position and sends it to the server as a GPS record of the current user.
 */
public class LocationFragment extends Fragment {

    private View view;
    private GPSTracker gps;
    private TextView textPosicion;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_location, container, false);
        updateToolBar();

        textPosicion = (TextView) view.findViewById(R.id.txtPosicion);
        Button buttonSend = (Button) view.findViewById(R.id.buttonSend);

        gps = new GPSTracker(getContext());
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        // Leaves the text as laid out when the tracker has no fix yet.
        showPosicion();

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Read again here because the tracker's listener may have replaced the fix since
                // the screen opened.
                Location location = gps.getLocation();
                if (location == null) {
                    snackbar = Snackbar.make(v, "Posición desconocida", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return;
                }
                showPosicion();
                // v is final so the callback, which runs after the task ends, can anchor its
                // Snackbar to the button.
                new GPSSendPositionAsyncTask(getContext(), true, location, new GPSSendPositionAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(boolean success) {
                        snackbar = Snackbar.make(v, success ? "Posición enviada" : "Error al enviar la posición", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }).execute();
            }
        });

        return view;
    }

    private void showPosicion() {
        // The null check keeps the 0 fallbacks of getLatitude and getLongitude from being shown as
        // a real position.
        if (gps.getLocation() != null) {
            textPosicion.setText("Latitud: " + gps.getLatitude() + "\nLongitud: " + gps.getLongitude());
        }
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Mi ubicación");
    }
}
