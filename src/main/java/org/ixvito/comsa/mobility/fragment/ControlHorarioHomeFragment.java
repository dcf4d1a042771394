/*
 * Runs a clock-in/clock-out screen. It fetches the last recorded punch, labels the single button
 * with the opposite direction and, if that punch was an entry, starts a per-second counter from
 * its time. Pressing the button sends a new punch, changes the counter at once, then refreshes the
 * button and posts a notification when the server replies. The button's text is the direction
 * sent, so the button stays disabled until the first fetch has labelled it. A Google map shows the
 * user's position only while the GPS-stamping preference is on, and the location icon switches
 * that preference through dialogs.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.gps.GPSTracker;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.task.ControlHorarioRegistrarAsyncTask;
import org.ixvito.comsa.mobility.task.GetControlHorarioLastAsyncTask;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.Utils;

/**
 * Receives the map instance asynchronously through onMapReady, and reacts to the map's my-location
 * button and to location changes.
 */
public class ControlHorarioHomeFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationChangeListener {


    @BindView(R.id.buttonStart)
    Button buttonStart;
    @BindView(R.id.txtTrabajando)
    TextView textTiempoTrabajando;


    @BindView(R.id.btn1)
    ImageButton btn1;
    @BindView(R.id.btn2)
    ImageButton btn2;
    @BindView(R.id.btn3)
    ImageButton btn3;


    @BindView(R.id.layer)
    ImageView imageLayer;
    @BindView(R.id.withLocation)
    ImageView imageLocation;


    protected LocationManager locationManager;
    private GoogleMap googleMap;
    private View view;
    private GPSTracker gps;
    private Snackbar snackbar;

    /**
     * Bound to the looper of the thread that creates the fragment, so updateTimerThread runs there
     * and can write to the text view.
     */
    private Handler customHandler = new Handler();

    /**
     * Elapsed milliseconds since createDateLast, recomputed on every tick.
     */
    private long timeInMilliseconds = 0L;
    /**
     * Added to the elapsed time on each tick and reset to zero by stopTime.
     */
    private long timeSwapBuff = 0L;
    private long updatedTime = 0L;
    /**
     * Epoch milliseconds of the entry the counter measures from, or 0 while the counter is
     * stopped.
     */
    private long createDateLast = 0L;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private Activity act;

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }


    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_control_horario_home, container, false);
        gps = new GPSTracker(getContext());

        ButterKnife.bind(this, view);
        updateToolBar();
        // Stays disabled until onMapReady enables it, so the preference cannot be toggled before
        // the map exists.
        imageLocation.setEnabled(false);
        // Each time the view is created, GPS stamping is reset to off, so the user must opt in
        // again on every visit.
        PreferencesUtil.setPermitirFicharConGPS(getContext(), false);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Disabled until the last-punch callback sets the label, because fichar reads the label as
        // the direction to send.
        buttonStart.setEnabled(false);
        textTiempoTrabajando.setText("");
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is sent and the counter is left as it is.
                boolean internet = Utils.isInternetEnabled(getContext());
                if (internet) {
                    fichar();
                } else {
                    Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Asynchronous; its callback enables the button whether or not the server answered.
        obtenerUltimoMarcaje();
        gps = new GPSTracker(getContext());
        checkWithLocation();
        return view;
    }


    /**
     * Returns false, after showing the settings alert, when no location can be obtained.
     */
    public boolean gpsReady() {
        boolean ready = true;
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
            ready = false;
        }
        return ready;
    }

    @OnClick(R.id.withLocation)
    public void withLocation() {
        if (PreferencesUtil.getPermitirFicharConGPS(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(R.string.permitir_fichar_gps_desactivado)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PreferencesUtil.setPermitirFicharConGPS(getContext(), false);
                            checkWithLocation();
                        }
                    });
            builder.create().show();
        } else {
            if (gpsReady()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(R.string.permitir_fichar_gps)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                PreferencesUtil.setPermitirFicharConGPS(getContext(), true);
                                checkWithLocation();
                            }
                        })
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.create().show();
            }
        }
    }

    /**
     * Also runs from onCreateView before the map is ready, which is why the map helpers it calls
     * check googleMap for null.
     */
    public void checkWithLocation() {
        if (PreferencesUtil.getPermitirFicharConGPS(getContext())) {
            showMyPosition();
            imageLocation.setImageResource(R.drawable.ic_location_on_24dp);
            imageLocation.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent_westeros), PorterDuff.Mode.SRC_IN);
        } else {
            clearMyPosition();
            imageLocation.setImageResource(R.drawable.ic_location_off_24dp);
            imageLocation.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryIconTint), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Switches between normal and satellite and stores the choice; any stored type other than
     * normal switches back to normal.
     */
    @OnClick(R.id.layer)
    public void layerOnClick() {
        if (googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            PreferencesUtil.setTypeMap(getContext(), GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            PreferencesUtil.setTypeMap(getContext(), GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public void obtenerUltimoMarcaje() {
        new GetControlHorarioLastAsyncTask(getContext(), true, new GetControlHorarioLastAsyncTask.OnFinished() {
            @Override
            public void onFinished(final ControlHorario result) {
                // The task can finish after the fragment is detached, when getContext would be
                // null and views unusable.
                if (!isAdded()) {
                    return;
                }
                // On failure the button is still enabled, and checkStatusFichar(null) labels it as
                // an entry.
                if (result == null) {
                    Toast.makeText(getContext(), R.string.no_connection_server, Toast.LENGTH_LONG).show();
                }
                buttonStart.setEnabled(true);
                checkStatusFichar(result);
                // Example: an entry recorded at 08:00 and read at 10:30 makes the first tick show
                // 02:30:00.
                if (result != null && result.getDireccion().equals(ControlHorario.ENTRADA))
                    startTime(result.getCreateDate());
            }
        }).execute();
    }

    public void fichar() {
        boolean permitir = PreferencesUtil.getPermitirFicharConGPS(getContext());
        // Coordinates stay 0,0 when stamping is off, and the punch is still sent.
        double latitud = 0, longitud = 0;
        if (permitir && gps.canGetLocation()) {
            latitud = gps.getLatitude();
            longitud = gps.getLongitude();
        }
        // With stamping on but no location, only the settings alert appears and no punch is sent.
        if (permitir && !gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            // The label is the opposite of the last punch, so a label of exit stops the counter
            // and a label of entry starts it from now.
            final String direccion = buttonStart.getText().toString();
            if (direccion.equals(ControlHorario.SALIDA)) {
                stopTime();
            }

            if (direccion.equals(ControlHorario.ENTRADA)) {
                startTime(Calendar.getInstance().getTimeInMillis());
            }

            // The counter has already changed before the server answers; a failed reply only shows
            // a toast.
            new ControlHorarioRegistrarAsyncTask(getContext(), latitud, longitud, direccion, new ControlHorarioRegistrarAsyncTask.OnFinished() {
                @Override
                public void onFinished(ControlHorario result) {
                    if (!isAdded()) {
                        return;
                    }
                    if (result != null) {
                        checkStatusFichar(result);
                        showNotificacion(result);
                    } else {
                        Toast.makeText(getContext(), R.string.no_connection_server, Toast.LENGTH_LONG).show();
                    }
                }
            }).execute();
        }
    }

    /**
     * Sets the label to the opposite of the given punch's direction. After an exit the button
     * takes the entry colour, and after an entry it takes the exit colour. A null punch sets the
     * label to entry and leaves the colour unchanged.
     */
    public void checkStatusFichar(final ControlHorario controlHorario) {
        if (controlHorario == null) {
            buttonStart.setText(ControlHorario.ENTRADA);
        } else {
            if (controlHorario.getDireccion().equals(ControlHorario.SALIDA)) {
                buttonStart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorFichajeEntrada));
            }
            if (controlHorario.getDireccion().equals(ControlHorario.ENTRADA)) {
                // A running counter rewrites this text on its next tick.
                textTiempoTrabajando.setText("");
                buttonStart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorFichajeSalida));
            }
            buttonStart.setText(controlHorario.getDireccion().equals(ControlHorario.ENTRADA) ? ControlHorario.SALIDA : ControlHorario.ENTRADA);
        }
    }

    public void clearMyPosition() {
        if (googleMap != null) {
            // Zoom 0 shows the whole world once the position layer is off.
            googleMap.resetMinMaxZoomPreference();
            googleMap.setMyLocationEnabled(false);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(0.0f));
        }
    }

    public void showMyPosition() {
        if (googleMap != null) {
            // Checked again because onMapReady calls this whatever the preference is.
            if (PreferencesUtil.getPermitirFicharConGPS(getContext())) {
                // Uses GPSTracker's current coordinates, then zooms to street level at 17.
                LatLng myPosition = new LatLng(gps.getLatitude(), gps.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(myPosition));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnMyLocationButtonClickListener(this);
        // Applies the stored preference and map type, because the map can become ready after
        // onCreateView has already run checkWithLocation.
        googleMap.setMyLocationEnabled(PreferencesUtil.getPermitirFicharConGPS(getContext()));
        googleMap.setMapType(PreferencesUtil.getTypeMap(getContext()));
        imageLocation.setEnabled(true);
        showMyPosition();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        return false;
    }

    /**
     * Runs from onCreateView, once the host activity has set its layout with toolbarText.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Registro de jornada");
    }

    /**
     * Replaces the host's container without adding to the back stack, so Back does not return to
     * this screen.
     */
    @OnClick(R.id.btn2)
    public void goBtn2() {
        ControlHorarioHomeHoyFragment hoyFragment = new ControlHorarioHomeHoyFragment();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, hoyFragment, "id3030").commit();
    }

    @OnClick(R.id.btn3)
    public void goBtn3() {
        ControlHorarioHomeHistoryFragment historyFragment = new ControlHorarioHomeHistoryFragment();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, historyFragment, "id3131").commit();
    }

    /**
     * A zero delay makes the first tick run as soon as the handler processes it, rather than one
     * second later.
     */
    private void startTime(long createDate) {
        createDateLast = createDate;
        customHandler.postDelayed(updateTimerThread, 0);
    }

    private void stopTime() {
        timeInMilliseconds = 0L;
        timeSwapBuff = 0L;
        // Removing the pending callback ends the self-rescheduling chain.
        customHandler.removeCallbacks(updateTimerThread);
        createDateLast = 0L;
        textTiempoTrabajando.setText("");
    }

    @Override
    public void onDestroy() {
        // Stops the counter so the handler no longer holds the runnable that writes to the view.
        stopTime();
        super.onDestroy();
    }


    /**
     * Example: 9,045,000 ms gives secs 9045, mins 150, horas 2, then secs 45 and mins 30, so the
     * text reads "Trabajando hace 02:30:45". Hours are not wrapped. Each run reposts itself one
     * second later until stopTime removes it.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = Calendar.getInstance().getTimeInMillis() - createDateLast;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            int horas = mins / 60;
            secs = secs % 60;
            mins = mins % 60;

            textTiempoTrabajando.setText("Trabajando hace" + " " + String.format("%02d", horas) + ":" + String.format("%02d", mins) + ":" + String.format("%02d", secs));

            customHandler.postDelayed(this, 1000);

        }

    };

    @Override
    public void onMyLocationChange(Location location) {
        // Recentres on each reported location at zoom 17.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17f));
    }

    private void showNotificacion(ControlHorario result) {
        // A tap reopens MainActivity with the fragmentId extra so that it can show this screen.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("fragmentId", MainActivity.CONTROL_HORARIO_HOME);

        // FLAG_ONE_SHOT lets the pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getContext())
                        .setSmallIcon(R.drawable.ic_logo_comsa_service)
                        .setContentTitle(getString(R.string.registro_control_horario))
                        .setContentText(result.getDireccion() + " " + Utils.sdf2.format(result.getCreateDate()))
                        .setAutoCancel(false)
                        .setSound(defaultSoundUri)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());

        // A fixed id of 0 means each new punch replaces the previous notification.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
