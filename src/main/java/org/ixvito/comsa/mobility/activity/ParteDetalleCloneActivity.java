/*
 * Lets the user copy an existing ParteDetalle onto other weekdays and hands the copy to
 * ParteDetalleAddAsyncTask. onCreate reads the detail from the launching intent, works out its
 * weekday, wires the OK, Cancel and seven weekday toggle buttons, and disables the toggle for the
 * detail's own day. The repeat array and the weekday buttons are kept in step: each toggle flips
 * one slot and repaints its button, and resetRepeat clears both. OK checks that at least one day
 * is chosen, asks for confirmation and passes the array to the task; the screen closes only when
 * the task reports success.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.task.ParteDetalleAddAsyncTask;

/**
 * Interfaz de usuario para clonar un detalle parte
 */
public class ParteDetalleCloneActivity extends AppCompatActivity {

    private View view;
    private Activity act;
    private Parte parte;
    /**
     * Holds the most recent error snackbar; each failed copy replaces it with a new one.
     */
    private Snackbar snackbar;
    private ParteDetalle parteDetalle;
    private int positionDay;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind(this), because binding looks up
        // each @BindView id in this layout and fails if one is missing.
        setContentView(R.layout.clonar_detalle);

        // Binding
        ButterKnife.bind(this);

        // The launching intent must carry a bundle under bundleKey that holds a serializable
        // ParteDetalle under parteDetalle; without it this line throws and the screen cannot open.
        // The value is kept in a final local so the dialog callback below can reach it.
        final ParteDetalle parteDetalle = (ParteDetalle) this.getIntent().getBundleExtra("bundleKey").getSerializable("parteDetalle");

        // Sacar el día de la semana
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the device's default calendar;
        // for example, a start time that falls on a Wednesday gives 4.
        cal.setTimeInMillis(parteDetalle.getFechaInicio());
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        setTitle("Copiar detalle");

        buttonOk.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(final View anchorView) {
                // Comprobar que se haya seleccionado algún día de la semana
                if (!hasDaySelect()) {
                    // With no weekday chosen the click is ignored silently: no dialog and no
                    // message.
                    return;
                }

                // The copy starts only after the user confirms in this dialog; cancelling leaves
                // the current weekday selection untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext());
                builder.setMessage(R.string.copiar_detalle_parte)
                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // The task receives the detail's own parte, the detail itself
                                    // and the repeat array as it stands at confirmation, so the
                                    // toggles made on this screen decide the target days.
                                    ParteDetalleAddAsyncTask task = new ParteDetalleAddAsyncTask(ParteDetalleCloneActivity.this, parteDetalle.getParte(), parteDetalle, repeat, false, new ParteDetalleAddAsyncTask.OnFinished() {
                                        @Override
                                        public void onFinished(boolean done) {
                                            // On success the screen returns to the previous one;
                                            // on failure it stays open with the same selection so
                                            // the user can retry.
                                            if (done) {
                                                // Volver a la pantalla anterior
                                                finish();
                                            } else {
                                                // The snackbar is anchored on the OK button view
                                                // that started this click.
                                                snackbar = Snackbar
                                                        .make(anchorView, "Se ha producido un error al crear el detalle parte.", Snackbar.LENGTH_LONG);

                                                snackbar.show();
                                            }
                                        }
                                    });
                                    // execute() returns at once; the outcome arrives later through
                                    // onFinished, not here.
                                    task.execute();
                                } catch (Exception e) {
                                    // Any exception while building or starting the task is only
                                    // printed; the user sees no error and the screen stays open.
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Do nothing
                            }
                        });
                builder.create().show();
            }
        });

        buttonCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volver a la pantalla anterior
                finish();
            }
        });

        // Habilitar set de datos repetidos
        View.OnClickListener myHandler = new View.OnClickListener() {
            // One listener serves all seven weekday buttons and tells them apart by view id.
            public void onClick(View v) {
                // Buttons map to slots in weekday order starting on Monday: repeat1 flips
                // repeat[0] for Monday, through repeat7, which flips repeat[6] for Sunday. The
                // disabling checks below use the same order.
                switch (v.getId()) {
                    case R.id.repeat1:
                        // Flipping the slot and then choosing the background from its new value
                        // keeps the button's pressed look equal to the array; for example, two
                        // taps leave repeat[0] false and the not-pressed background.
                        repeat[0] = !repeat[0];
                        if (repeat[0]) {
                            buttonRepeat1.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat1.setBackgroundResource(R.drawable.button_not_pressed);
                        }
                        break;
                    case R.id.repeat2:
                        repeat[1] = !repeat[1];
                        if (repeat[1]) {
                            buttonRepeat2.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat2.setBackgroundResource(R.drawable.button_not_pressed);
                        }
                        break;
                    case R.id.repeat3:
                        repeat[2] = !repeat[2];
                        if (repeat[2]) {
                            buttonRepeat3.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat3.setBackgroundResource(R.drawable.button_not_pressed);
                        }
                        break;
                    case R.id.repeat4:
                        repeat[3] = !repeat[3];
                        if (repeat[3]) {
                            buttonRepeat4.setBackgroundResource(R.drawable.button_pressed);
                        } else {
                            buttonRepeat4.setBackgroundResource(R.drawable.button_not_pressed);
                        }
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
                    default:
                        break;
                }
            }
        };

        buttonRepeat1.setOnClickListener(myHandler);
        buttonRepeat2.setOnClickListener(myHandler);
        buttonRepeat3.setOnClickListener(myHandler);
        buttonRepeat4.setOnClickListener(myHandler);
        buttonRepeat5.setOnClickListener(myHandler);
        buttonRepeat6.setOnClickListener(myHandler);
        buttonRepeat7.setOnClickListener(myHandler);

        // The reset must come before the day checks, because resetRepeat re-enables all seven
        // buttons and would undo the disabling that follows.
        resetRepeat();

        // Exactly one of these checks matches, which disables the button for the detail's own
        // weekday so it cannot be chosen as a copy target; in the Wednesday example, DAY_OF_WEEK 4
        // disables buttonRepeat3.
        if (dayOfWeek == Calendar.MONDAY) {
            buttonRepeat1.setEnabled(false);
        }

        if (dayOfWeek == Calendar.TUESDAY) {
            buttonRepeat2.setEnabled(false);
        }

        if (dayOfWeek == Calendar.WEDNESDAY) {
            buttonRepeat3.setEnabled(false);
        }

        if (dayOfWeek == Calendar.THURSDAY) {
            buttonRepeat4.setEnabled(false);
        }

        if (dayOfWeek == Calendar.FRIDAY) {
            buttonRepeat5.setEnabled(false);
        }

        if (dayOfWeek == Calendar.SATURDAY) {
            buttonRepeat6.setEnabled(false);
        }

        if (dayOfWeek == Calendar.SUNDAY) {
            buttonRepeat7.setEnabled(false);
        }
    }

    // Array con la información sobre los días en que se repite el parte
    private boolean[] repeat = new boolean[7];

    // Botón día de la semana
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

    /**
     * Replaces the selection with a fresh all-false array and sets every button back to not
     * pressed and enabled, so the array and the buttons agree again; this also re-enables the
     * own-day button.
     */
    public void resetRepeat() {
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
    }

    /*
    * Comprobar que se han seleccionado los días de la semana en los que se
    * desea copiar el detalle
    */
    public boolean hasDaySelect() {
        // Returns true as soon as any slot is set; an all-false array, as left by resetRepeat,
        // gives false.
        for (boolean aRepeat : repeat) {
            if (aRepeat) {
                return true;
            }
        }

        return false;
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.buttonOk)
    Button buttonOk;
}
