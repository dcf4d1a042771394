/*
 * Screen for creating or editing one ParteDetalle entry of a Parte. It reads a mode and its data
 * from the intent's "bundleKey" bundle, fills the form, and lets the user choose an EZ, a
 * complemento type from one of two tabs (regular or ausencia), start and end times, a comment and,
 * for new entries, the weekdays to repeat on. Most choices are written by widget listeners
 * straight into the parteDetalle field. The OK button validates that object and hands it to
 * ParteDetalleAddAsyncTask or ParteDetalleUpdateAsyncTask. On success the chosen EZ is stored in
 * the default SharedPreferences and prefilled the next time a new entry is opened.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.task.ParteDetalleAddAsyncTask;
import org.ixvito.comsa.mobility.task.ParteDetalleUpdateAsyncTask;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;
import org.ixvito.comsa.mobility.util.Utils;

public class ParteDetalleAddActivity extends AppCompatActivity {

    private Parte parte;
    /**
     * Detail being created or edited. The spinner, time-picker and EZ listeners change it in
     * place, and the same instance is passed to the save tasks.
     */
    private ParteDetalle parteDetalle;
    private Snackbar snackbar;
    /**
     * Day being edited. In new mode propuestaFechas turns it into the proposed start time; in
     * update mode it is the stored start. It is used as both start and end for types that take no
     * hours, and as the reference day for the end-time date suffix.
     */
    private Date currentDate;
    private View view;
    private Activity act;
    /**
     * Index into parte.getDaysOfweek() of the day chosen by the caller; it is only set in new
     * mode.
     */
    private int positionDay;
    /**
     * One flag per weekday, Monday at index 0 through Sunday at index 6. The seven repeat buttons
     * toggle it, and it is passed to ParteDetalleAddAsyncTask. resetRepeat replaces it with a new
     * all-false array.
     */
    private boolean[] repeat = new boolean[7];


    @BindView(R.id.spinnerComplemento)
    Spinner spinnerComplemento;
    @BindView(R.id.spinnerComplementoAusencia)
    Spinner spinnerComplementoAusencia;
    @BindView(R.id.buttonOk)
    Button buttonOk;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.layoutHours)
    LinearLayout layoutHours;
    @BindView(R.id.textViewHoraIni)
    TextView textHoraIni;
    @BindView(R.id.textViewHoraFin)
    TextView textHoraFin;
    @BindView(R.id.hora_inicio_layout)
    LinearLayout layoutHoraInicio;
    @BindView(R.id.hora_final_layout)
    LinearLayout layoutHoraFinal;
    @BindView(R.id.section_label_day)
    TextView labelDay;
    @BindView(R.id.checkBoxRepetir)
    CheckBox checkBoxRepetir;
    @BindView(R.id.textComentario)
    EditText editComentario;
    @BindView(R.id.buttonHistory)
    ImageButton buttonHistory;
    @BindView(R.id.buttonSearchEz)
    ImageButton buttonSearchEz;
    @BindView(R.id.repeat1)
    Button buttonRepeat1;
    @BindView(R.id.repeat2)
    Button buttonRepeat2;
    @BindView(R.id.repeat3)
    Button buttonRepeat3;
    @BindView(R.id.repeat4)
    Button buttonRepeat4;
    @BindView(R.id.repeat5)
    Button buttonRepeat5;
    @BindView(R.id.repeat6)
    Button buttonRepeat6;
    @BindView(R.id.repeat7)
    Button buttonRepeat7;
    @BindView(R.id.layoutRepeat)
    TableLayout layoutRepetir;
    @BindView(R.id.autoCompleteEZ)
    TextView textEz;


    /**
     * Values expected under "mode" in the launching bundle. The caller must pass one of these two,
     * because the rest of onCreate relies on one of the two mode branches having set parteDetalle.
     */
    public static int MODE_NEW = 1;
    public static int MODE_UPDATE = 2;
    /**
     * Request code shared by the history and search launches, so onActivityResult handles both
     * results the same way.
     */
    static final int EZ_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parte_detalle_add);

        ButterKnife.bind(this);

        // The two tabs split complemento types: tab1 holds the list loaded with
        // getAllComplemento(false), tab2 the ausencia list loaded with true.
        final TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
        tabs.setup();

        TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
        spec.setContent(R.id.tab1);
        spec.setIndicator("COMPLEMENTOS");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("mitab2");
        spec.setContent(R.id.tab2);
        spec.setIndicator("AUSENCIA");
        tabs.addTab(spec);

        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Resets every tab to a transparent background and primary text, then highlights
                // only the current tab with a primary background and white text.
                for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
                    tabs.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    TextView tv = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                    tv.setTextColor(ContextCompat.getColor(ParteDetalleAddActivity.this.getApplicationContext(), R.color.primary));
                }

                tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundColor(ContextCompat.getColor(ParteDetalleAddActivity.this.getApplicationContext(), R.color.primary));
                TextView tv = (TextView) tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(android.R.id.title);
                tv.setTextColor(ContextCompat.getColor(ParteDetalleAddActivity.this.getApplicationContext(), R.color.colorWhite));
            }
        });
        tabs.setCurrentTab(0);

        // New mode reads "parte" and "position" from this bundle; update mode reads
        // "parteDetalle".
        final Bundle bundle = this.getIntent().getBundleExtra("bundleKey");
        final int mode = bundle.getInt("mode");

        if (mode == MODE_NEW) {
            parte = (Parte) bundle.getSerializable("parte");
            positionDay = bundle.getInt("position");
            // The new detail is tied to the parte's id. propuestaFechas then sets its start and
            // end, so the day label and both time labels come from that proposal.
            parteDetalle = new ParteDetalle();
            parteDetalle.setParteId(parte.getParteId());
            currentDate = parte.getDaysOfweek().get(positionDay);
            propuestaFechas();
            labelDay.setText(Utils.sdf3().format(currentDate));
            checkBoxRepetir.setVisibility(View.VISIBLE);
        }

        if (mode == MODE_UPDATE) {
            parteDetalle = (ParteDetalle) bundle.getSerializable("parteDetalle");
            // In update mode the parte is taken from the stored detail rather than from the
            // bundle.
            parte = parteDetalle.getParte();
            Date date = new Date(parteDetalle.getFechaInicio());
            labelDay.setText(Utils.sdf3().format(date));
            currentDate = new Date(parteDetalle.getFechaInicio());
            editComentario.setText(parteDetalle.getComentario());
            // Repeating is only offered for new entries.
            checkBoxRepetir.setVisibility(View.GONE);

            // Ausencia details open on the second tab so their spinner is the one shown.
            if (parteDetalle.getComplementoTipo().isAusencia()) {
                tabs.setCurrentTab(1);
            }

        }

        // The highlight is applied directly so the initially selected tab is coloured even if no
        // tab change has fired the listener.
        tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
        TextView tv = (TextView) tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(android.R.id.title);
        tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));


        List<ComplementoTipo> complementoTipoList = new ComplementoTipoFunc().getAllComplemento(false);
        // Spinner items are the ComplementoTipo objects themselves, so the listeners read them
        // back with getItemAtPosition.
        ArrayAdapter<ComplementoTipo> dataAdapter = new ArrayAdapter<>(this.getApplicationContext(), R.layout.simple_spinner_item, complementoTipoList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerComplemento.setAdapter(dataAdapter);
        // Both spinners write to the same complementoTipoId, so the selection made last in either
        // tab is the one saved. The hours panel is shown only for types whose getInputanHoras is
        // true.
        spinnerComplemento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplementoTipo complementoTipo = (ComplementoTipo) parent.getItemAtPosition(position);
                layoutHours.setVisibility(complementoTipo.getInputanHoras() ? View.VISIBLE : View.GONE);
                parteDetalle.setComplementoTipoId(complementoTipo.getComplementoTipoId());

                // For types without hours, start and end both collapse to currentDate. Validate's
                // equal-hours check only runs for hour types, so these entries are not blocked by
                // it.
                if (!parteDetalle.getComplementoTipo().getInputanHoras()) {
                    parteDetalle.setFechaInicio(currentDate.getTime());
                    parteDetalle.setFechaFin(currentDate.getTime());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final List<ComplementoTipo> complementoTipoAusenciaList = new ComplementoTipoFunc().getAllComplemento(true);
        ArrayAdapter<ComplementoTipo> dataAdapterAusencia = new ArrayAdapter<>(this.getApplicationContext(), R.layout.simple_spinner_item, complementoTipoAusenciaList);
        dataAdapterAusencia.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerComplementoAusencia.setAdapter(dataAdapterAusencia);

        // Same handling as the regular spinner, applied to the ausencia list.
        spinnerComplementoAusencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplementoTipo complementoTipo = (ComplementoTipo) parent.getItemAtPosition(position);
                layoutHours.setVisibility(complementoTipo.getInputanHoras() ? View.VISIBLE : View.GONE);
                parteDetalle.setComplementoTipoId(complementoTipo.getComplementoTipoId());


                if (!parteDetalle.getComplementoTipo().getInputanHoras()) {
                    parteDetalle.setFechaInicio(currentDate.getTime());
                    parteDetalle.setFechaFin(currentDate.getTime());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buttonOk.setOnClickListener(new Button.OnClickListener() {
            public void onClick(final View v) {
                // Nothing is saved unless validate passes. The comment is copied from the text box
                // only at this point, not on every edit.
                if (validate(v)) {
                    parteDetalle.setComentario(editComentario.getText().toString());

                    if (mode == MODE_NEW) {
                        // New entries are confirmed first. ParteDetalleAddAsyncTask then receives
                        // the parte, the detail and the repeat flags as they stand at that moment.
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setMessage(R.string.crear_nuevo_detalle_parte)
                                .setPositiveButton(R.string.si,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    new ParteDetalleAddAsyncTask(ParteDetalleAddActivity.this, parte, parteDetalle, repeat, true, new ParteDetalleAddAsyncTask.OnFinished() {
                                                        @Override
                                                        public void onFinished(final boolean result) {

                                                            if (result) {
                                                                // Remembering the EZ lets the next new entry start
                                                                // with it; the prefill is read at the end of
                                                                // onCreate.
                                                                SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(ParteDetalleAddActivity.this);
                                                                SharedPreferences.Editor editor = preffs.edit();
                                                                editor.putString("lastEZDescripcion", parteDetalle.getEz().toString());
                                                                editor.putLong("lastEZId", parteDetalle.getEz().getEzId());
                                                                editor.apply();

                                                                ParteDetalleAddActivity.this.finish();


                                                            } else {
                                                                // On failure the screen stays open with the entered
                                                                // data, so the user can retry.
                                                                snackbar = Snackbar.make(v, "Se ha producido un error al crear el detalle parte.", Snackbar.LENGTH_LONG);
                                                                snackbar.show();
                                                            }
                                                        }
                                                    }).execute();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                    // Updates go through ParteDetalleUpdateAsyncTask with only the detail; the
                    // repeat flags are not passed.
                    if (mode == MODE_UPDATE) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setMessage(R.string.actualizar_detalle_parte)
                                .setPositiveButton(R.string.si,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {


                                                new ParteDetalleUpdateAsyncTask(ParteDetalleAddActivity.this, parteDetalle, new ParteDetalleUpdateAsyncTask.OnFinished() {
                                                    @Override
                                                    public void onFinished(final boolean result) {

                                                        if (result) {

                                                            SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(ParteDetalleAddActivity.this);
                                                            SharedPreferences.Editor editor = preffs.edit();
                                                            editor.putString("lastEZDescripcion", parteDetalle.getEz().toString());
                                                            editor.putLong("lastEZId", parteDetalle.getEz().getEzId());
                                                            editor.apply();

                                                            ParteDetalleAddActivity.this.finish();


                                                        } else {
                                                            snackbar = Snackbar.make(v, "Se ha producido un error al actualizar el detalle de parte ", Snackbar.LENGTH_LONG);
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
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();


                    }
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ParteDetalleAddActivity.this.finish();
            }
        });

        layoutHoraInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker opens on the time tab and writes the chosen instant to
                // fechaInicio. The label is zero-padded, so 9:05 shows as 09:05.
                SlideDateTimePicker.Builder timer = new SlideDateTimePicker.Builder(getSupportFragmentManager());
                timer.setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        Calendar cal = CalendarManager.getInstance();
                        cal.setTime(date);
                        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        int minute = cal.get(Calendar.MINUTE);
                        textHoraIni.setText(new StringBuilder().append((hourOfDay < 10) ? "0" : "").append(hourOfDay).append(":").append((minute < 10) ? "0" : "").append(minute));
                        parteDetalle.setFechaInicio(cal.getTimeInMillis());
                    }
                });

                // The picker is bounded to the start and end of the edited day. In update mode the
                // bounds and initial value come from the stored start; in new mode they come from
                // currentDate, which holds the proposed start.
                if (mode == MODE_UPDATE) {
                    timer.setMinDate(Utils.getStartOfDay(new Date(parteDetalle.getFechaInicio())));
                    timer.setMaxDate(Utils.getEndOfDay(new Date(parteDetalle.getFechaInicio())));
                    timer.setInitialDate(new Date(parteDetalle.getFechaInicio()));
                } else {
                    timer.setMinDate(Utils.getStartOfDay(currentDate));
                    timer.setMaxDate(Utils.getEndOfDay(currentDate));
                    timer.setInitialDate(currentDate);
                }
                timer.setMinDate(Utils.getStartOfDay(currentDate));
                timer.setIs24HourTime(true);
                timer.setIndicatorColor(getResources().getColor(R.color.bpDarker_blue));
                timer.setDefaultTabSelect(1);
                timer.build().show();
            }
        });


        layoutHoraFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker has no minimum or maximum, so the end can fall on a later day. It
                // opens on the current fechaFin.
                SlideDateTimePicker.Builder timer = new SlideDateTimePicker.Builder(getSupportFragmentManager());
                timer.setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        Calendar cal = CalendarManager.getInstance();
                        cal.setTime(date);
                        Calendar currentDateDay = CalendarManager.getInstance();
                        currentDateDay.setTime(currentDate);


                        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        int minute = cal.get(Calendar.MINUTE);

                        // When the end's day-of-month differs from currentDate's, the end's date
                        // as rendered by Utils.sdf is appended. For example, a detail on the 14th
                        // ending at 02:00 on the 15th shows "02:00 - " followed by that date.
                        parteDetalle.setFechaFin(cal.getTimeInMillis());
                        String date1="";
                        if (currentDateDay.get(Calendar.DATE) != cal.get(Calendar.DATE))
                             date1=" - " + Utils.sdf.format(parteDetalle.getFechaFin());

                        textHoraFin.setText(new StringBuilder().append((hourOfDay < 10) ? "0" : "").append(hourOfDay).append(":").append((minute < 10) ? "0" : "").append(minute).append(date1));
                    }
                });

                if (mode == MODE_UPDATE) {
                    timer.setInitialDate(new Date(parteDetalle.getFechaFin()));
                } else {
                    timer.setInitialDate(new Date(parteDetalle.getFechaFin()));
                }
                timer.setIs24HourTime(true);
                timer.setDefaultTabSelect(1);
                timer.setIndicatorColor(getResources().getColor(R.color.bpDarker_blue));
                timer.build().show();
            }
        });

        // Every toggle first clears all selected weekdays, so re-checking starts from an empty
        // selection. Unchecking also hides the weekday grid.
        checkBoxRepetir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                resetRepeat();

                if (isChecked) {
                    layoutRepetir.setVisibility(View.VISIBLE);
                } else {
                    layoutRepetir.setVisibility(View.GONE);

                }
            }
        });

        // Each repeat button flips its own flag (repeat1 to index 0, up to repeat7 to index 6) and
        // shows the pressed or not-pressed background to match.
        View.OnClickListener myHandler = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.repeat1:

                        repeat[0] = !repeat[0];
                        if (repeat[0])
                            buttonRepeat1.setBackgroundResource(R.drawable.button_pressed);
                        else
                            buttonRepeat1.setBackgroundResource(R.drawable.button_not_pressed);
                        break;

                    case R.id.repeat2:
                        repeat[1] = !repeat[1];
                        if (repeat[1])
                            buttonRepeat2.setBackgroundResource(R.drawable.button_pressed);
                        else
                            buttonRepeat2.setBackgroundResource(R.drawable.button_not_pressed);
                        break;

                    case R.id.repeat3:
                        repeat[2] = !repeat[2];
                        if (repeat[2])
                            buttonRepeat3.setBackgroundResource(R.drawable.button_pressed);
                        else
                            buttonRepeat3.setBackgroundResource(R.drawable.button_not_pressed);
                        break;
                    case R.id.repeat4:
                        repeat[3] = !repeat[3];
                        if (repeat[3])
                            buttonRepeat4.setBackgroundResource(R.drawable.button_pressed);
                        else
                            buttonRepeat4.setBackgroundResource(R.drawable.button_not_pressed);
                        break;
                    case R.id.repeat5:
                        repeat[4] = !repeat[4];
                        if (repeat[4]) {
                            buttonRepeat5.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat5.setBackgroundResource(R.drawable.button_not_pressed);
                        }
                        break;
                    case R.id.repeat6:
                        repeat[5] = !repeat[5];
                        if (repeat[5]) {
                            buttonRepeat6.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat6.setBackgroundResource(R.drawable.button_not_pressed);
                        }
                        break;
                    case R.id.repeat7:
                        repeat[6] = !repeat[6];
                        if (repeat[6]) {
                            buttonRepeat7.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat7.setBackgroundResource(R.drawable.button_not_pressed);
                        }
                        break;
                }
            }
        };


        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The history screen is told it was opened for Parte.CLASS_NAME. Its result
                // arrives under EZ_REQUEST, like the search screen's.
                Intent intent = new Intent(getBaseContext(), HistoryEzActivity.class);
                Bundle b = new Bundle();
                b.putString("className", Parte.CLASS_NAME);
                intent.putExtras(b);
                startActivityForResult(intent, EZ_REQUEST);

            }
        });

        buttonSearchEz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i =
                        new Intent(getBaseContext(), EzSelectorActivity.class);
                startActivityForResult(i,
                        EZ_REQUEST);


            }
        });

        buttonRepeat1.setOnClickListener(myHandler);
        buttonRepeat2.setOnClickListener(myHandler);
        buttonRepeat3.setOnClickListener(myHandler);
        buttonRepeat4.setOnClickListener(myHandler);
        buttonRepeat5.setOnClickListener(myHandler);
        buttonRepeat6.setOnClickListener(myHandler);
        buttonRepeat7.setOnClickListener(myHandler);

        // New entries are prefilled with the EZ last saved from this screen. With nothing stored,
        // the text is empty and the id is 0, which validate rejects until an EZ is picked. The
        // complemento with id 0 is then preselected.
        if (mode == MODE_NEW) {
            SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(ParteDetalleAddActivity.this);
            textEz.setText(preffs.getString("lastEZDescripcion", ""));
            parteDetalle.setEzId(preffs.getLong("lastEZId", 0));
            loadDefaultComplemento(complementoTipoList);
        }

        // Update mode shows the stored EZ and complemento, then formats the stored start and end
        // times into the labels.
        if (mode == MODE_UPDATE) {
            if (parteDetalle.getEz() != null) {
                textEz.setText(parteDetalle.getEz().toString());
            }
            if (parteDetalle.getComplementoTipo() != null)
                loadCurrentComplemento(complementoTipoList, complementoTipoAusenciaList, parteDetalle.getComplementoTipo());

            // Only the day-of-month of start and end is compared to decide the date suffix on the
            // end label, as in the end picker.
            int day;
            Calendar calFin = CalendarManager.getInstance();
            calFin.setTimeInMillis(parteDetalle.getFechaFin());
            int dayEnd = calFin.get(Calendar.DATE);

            Calendar calInicio = CalendarManager.getInstance();
            calInicio.setTimeInMillis(parteDetalle.getFechaInicio());
            day = calInicio.get(Calendar.DATE);
            int hourOfDay = calInicio.get(Calendar.HOUR_OF_DAY);
            int minute = calInicio.get(Calendar.MINUTE);

            textHoraIni.setText(new StringBuilder().append((hourOfDay < 10) ? "0" : "").append(hourOfDay).append(":").append((minute < 10) ? "0" : "").append(minute));


            // calInicio is reused here to read the end's hour and minute.
            calInicio.setTimeInMillis(parteDetalle.getFechaFin());
            hourOfDay = calInicio.get(Calendar.HOUR_OF_DAY);
            minute = calInicio.get(Calendar.MINUTE);

            String date="";

            if (day != dayEnd)
                date=" - " + Utils.sdf.format(parteDetalle.getFechaFin());

            textHoraFin.setText(new StringBuilder().append((hourOfDay < 10) ? "0" : "").append(hourOfDay).append(":").append((minute < 10) ? "0" : "").append(minute).append(date));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result carries the "ez" extra. Its id goes into the detail and its text into
        // the EZ field; validate checks both.
        if (requestCode == EZ_REQUEST) {

            if (resultCode == RESULT_OK) {
                EZ ez = (EZ) data.getExtras().getSerializable("ez");
                parteDetalle.setEzId(ez.getEzId());
                textEz.setText(ez.toString());


            }
        }
    }

    /**
     * Clears all repeat flags and button backgrounds, then disables the button for the detail's
     * own weekday. Calendar numbers the days Sunday 1 to Saturday 7, so a start on Wednesday (4)
     * disables repeat3 and a start on Sunday (1) disables repeat7.
     */
    public void resetRepeat() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(parteDetalle.getFechaInicio());
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // A new array is assigned, so every flag the buttons toggle from now on starts as false.
        repeat = new boolean[7];
        buttonRepeat1.setBackgroundResource(R.drawable.button_not_pressed);
        buttonRepeat2.setBackgroundResource(R.drawable.button_not_pressed);
        buttonRepeat3.setBackgroundResource(R.drawable.button_not_pressed);
        buttonRepeat4.setBackgroundResource(R.drawable.button_not_pressed);
        buttonRepeat5.setBackgroundResource(R.drawable.button_not_pressed);
        buttonRepeat6.setBackgroundResource(R.drawable.button_not_pressed);
        buttonRepeat7.setBackgroundResource(R.drawable.button_not_pressed);

        buttonRepeat1.setEnabled(true);
        buttonRepeat2.setEnabled(true);
        buttonRepeat3.setEnabled(true);
        buttonRepeat4.setEnabled(true);
        buttonRepeat5.setEnabled(true);
        buttonRepeat6.setEnabled(true);
        buttonRepeat7.setEnabled(true);

        // The button for the detail's own weekday (Monday first) cannot be repeated
        if (dayOfWeek == 2) {
            buttonRepeat1.setEnabled(false);
        }
        if (dayOfWeek == 3) {
            buttonRepeat2.setEnabled(false);
        }
        if (dayOfWeek == 4) {
            buttonRepeat3.setEnabled(false);
        }
        if (dayOfWeek == 5) {
            buttonRepeat4.setEnabled(false);
        }
        if (dayOfWeek == 6) {
            buttonRepeat5.setEnabled(false);
        }
        if (dayOfWeek == 7) {
            buttonRepeat6.setEnabled(false);
        }
        if (dayOfWeek == 1) {
            buttonRepeat7.setEnabled(false);
        }


    }

    /**
     * Checks run in order and only the first failure is shown: EZ, then an unsaved detail whose EZ
     * has statusOrden 0, then complemento, then hours. The hour checks apply only to types that
     * take hours. For example, a new entry proposed at 13:30 keeps start equal to end until an end
     * time is picked, so it fails with the equal-hours message.
     */
    public boolean validate(View view) {

        boolean result = true;
        if (textEz.getText().toString().isEmpty() || parteDetalle.getEzId() == 0) {
            snackbar = Snackbar.make(view, "Tiene que seleccionar una EZ", Snackbar.LENGTH_LONG);
            snackbar.show();
            result = false;
        } else if (parteDetalle.getEz() != null && parteDetalle.getEz().getStatusOrden() == 0 && parteDetalle.getParteDetalleId()==0) {
            snackbar = Snackbar.make(view, getString(R.string.ez_no_imputable), Snackbar.LENGTH_LONG);
            snackbar.show();
            result = false;
        } else if (parteDetalle.getComplementoTipoId() == -1) {
            snackbar = Snackbar.make(view, "Tiene que seleccionar un complemento.", Snackbar.LENGTH_LONG);
            snackbar.show();
            result = false;
        } else if (parteDetalle.getComplementoTipo().getInputanHoras()) {
            if (parteDetalle.getFechaInicio() == parteDetalle.getFechaFin()) {
                snackbar = Snackbar.make(view, "Las horas no pueden ser iguales.", Snackbar.LENGTH_LONG);
                snackbar.show();
                result = false;
            } else if (parteDetalle.getFechaInicio() > parteDetalle.getFechaFin()) {
                snackbar = Snackbar.make(view, "La hora de inicio no puede ser mayor que la hora fin.", Snackbar.LENGTH_LONG);
                snackbar.show();
                result = false;
            }
        }
        return result;
    }

    /**
     * Selects the entry whose id is 0, both in the detail and in the regular spinner. If several
     * match, the last one wins; if none match, nothing changes.
     */
    public void loadDefaultComplemento(List<ComplementoTipo> complementoTipoList) {
        int position = 0;
        for (ComplementoTipo complementoTipo : complementoTipoList) {
            if (complementoTipo.getComplementoTipoId() == 0) {
                parteDetalle.setComplementoTipoId(complementoTipo.getComplementoTipoId());

                spinnerComplemento.setSelection(position);
            }
            position++;
        }
    }

    /**
     * Picks which spinner to position based on whether the detail's own type is ausencia, then
     * selects the entry whose id matches complemento. The position counts every item of the list
     * walked, and if several match the last one wins.
     */
    public void loadCurrentComplemento(List<ComplementoTipo> complementoTipoList, List<ComplementoTipo> complementoAusenciaTipoList, ComplementoTipo complemento) {

        int position = 0;
        if (parteDetalle.getComplementoTipo().isAusencia()) {
            for (ComplementoTipo complementoTipo : complementoAusenciaTipoList) {
                if (complementoTipo.getComplementoTipoId() == complemento.getComplementoTipoId()) {
                    spinnerComplementoAusencia.setSelection(position);
                }
                position++;
            }
        } else {
            for (ComplementoTipo complementoTipo : complementoTipoList) {
                if (complementoTipo.getComplementoTipoId() == complemento.getComplementoTipoId()) {
                    spinnerComplemento.setSelection(position);
                }
                position++;
            }
        }
    }

    /**
     * Proposes a start time for a new detail: the end time of the last detail returned for that
     * day and parte, or 08:00 of the day if none is returned. Start and end are both set to this
     * value and both labels show it; a last detail ending at 13:30, for example, gives 13:30 for
     * both.
     */
    private void propuestaFechas() {

        ParteDetalleFunc detalleFunc = new ParteDetalleFunc();

        List<ParteDetalle> detalles = detalleFunc.getParteDetalleByDay(currentDate.getTime(), parteDetalle.getParteId());

        if (detalles.size() > 0) {
            ParteDetalle anterior = detalles.get(detalles.size() - 1);
            currentDate = new Date(anterior.getFechaFin());
        } else {
            // Moving to the start of the day first means the proposal is 08:00 with no minutes
            // carried over from the day value.
            currentDate = Utils.getStartOfDay(currentDate);
            Calendar cal = CalendarManager.getInstance();
            cal.setTime(currentDate);
            cal.set(Calendar.HOUR_OF_DAY, 8);
            currentDate = cal.getTime();
        }

        // currentDate now holds the proposed time, so later code that uses it as the day also
        // picks up this time.
        parteDetalle.setFechaInicio(currentDate.getTime());
        parteDetalle.setFechaFin(currentDate.getTime());

        Calendar cal = CalendarManager.getInstance();
        cal.setTime(currentDate);
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        textHoraIni.setText(new StringBuilder().append((hourOfDay < 10) ? "0" : "").append(hourOfDay).append(":").append((minute < 10) ? "0" : "").append(minute));
        textHoraFin.setText(new StringBuilder().append((hourOfDay < 10) ? "0" : "").append(hourOfDay).append(":").append((minute < 10) ? "0" : "").append(minute));

    }

}
