/*
 * Shows one absence request on a month calendar and lets the user change its days when it is a
 * draft or has been denied. onCreateView reads the Ausencia from the arguments, clears the toolbar
 * title, builds the calendar from the stored details, and then sets the status label and the
 * selection mode. After that, each tap on a day is saved or removed at once by a background task.
 * The Next button opens AusenciaConfirmFragment with the same request. The toolbar menu is shown
 * only for cancelable requests; it asks for confirmation and withdraws the request through the
 * workflow.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.liferay.mobile.screens.context.SessionContext;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.decorator.CalendarDayBloquedDecorator;
import org.ixvito.comsa.mobility.decorator.CalendarDaySelecionDecorator;
import org.ixvito.comsa.mobility.decorator.PrimeDayWeekend;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.model.WorkflowLog;
import org.ixvito.comsa.mobility.task.AusenciaDetalleAddAsyncTask;
import org.ixvito.comsa.mobility.task.AusenciaDetalleDeleteAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowLogAsyncTask;
import org.ixvito.comsa.mobility.task.WorkFlowCancelAsyncTask;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;
import org.ixvito.comsa.mobility.util.AusenciaEjercicioUtil;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.CalendarManager;

/**
 * Needs an argument bundle holding a serializable Ausencia under the key "ausencia", which
 * onCreateView reads without checking.
 */
public class AusenciaEditFragment extends Fragment {

    @BindView(R.id.textAusenciaName)
    TextView textAusenciaName;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.textStatusAlbaran)
    TextView textStatus;
    @BindView(R.id.textMotivoRechazo)
    TextView textMotivoRechazo;
    @BindView(R.id.layoutMotivoRechazo)
    LinearLayout layoutMotivo;

    /**
     * Request being shown; read from the arguments in onCreateView and changed in place when a
     * withdrawal succeeds, so goNext always passes on this same object.
     */
    private Ausencia ausencia;

    /**
     * Activity captured in onAttach; goNext casts it to AppCompatActivity to reach its fragment
     * manager.
     */
    private Activity act;
    /**
     * Inflated root, kept so the withdrawal callback has a view to anchor its error snackbar.
     */
    private View view;
    private Snackbar snackbar;


    public AusenciaEditFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ausencia_edit, container, false);
        // Binding must happen before any helper below touches the calendar or the text fields.
        ButterKnife.bind(this, view);
        ausencia = (Ausencia) getArguments().getSerializable("ausencia");

        // ausencia must already be set here, since updateToolBar's handler, initCalendar,
        // populateStatus and the menu flag all depend on it.
        updateToolBar();
        initCalendar();
        populateStatus(ausencia);
        // The options menu, and with it the withdraw action, appears only when the request reports
        // that it can be cancelled.
        setHasOptionsMenu(ausencia.isCancelable());
        return view;
    }

    /**
     * Called only when setHasOptionsMenu(true) was set in onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_retirar_solicitud, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Limits the calendar to the range AusenciaEjercicioUtil gives for this request, marks its
     * stored days, paints blocked days and weekends, and installs the tap listener that saves each
     * change.
     */
    private void initCalendar() {
        Calendar calMin = AusenciaEjercicioUtil.getMinCalendar(ausencia);
        Calendar calMax = AusenciaEjercicioUtil.getMaxCalendar(ausencia);

        // Monday is the first column, and the view pages by month.
        calendarView.state()
                .edit()
                .setMinimumDate(calMin)
                .setMaximumDate(calMax)
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Stored days are selected before the next decorator reads getSelectedDates, so that
        // decorator starts with the request's current days.
        setCurrentDays();
        calendarView.setSelectionColor(ContextCompat.getColor(getContext(), R.color.colorCalendarioDiaSeleccionado));
        calendarView.addDecorator(new CalendarDaySelecionDecorator(getContext(), calendarView.getSelectedDates()));
        calendarView.setWeekDayLabels(getResources().getStringArray(R.array.dias_array));
        // Days returned by getBlockedDays get their own decoration, and PrimeDayWeekend is added
        // after it.
        calendarView.addDecorator(new CalendarDayBloquedDecorator(getBlockedDays(), getContext()));
        calendarView.addDecorator(new PrimeDayWeekend());


        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {


                // Builds the tapped day's timestamp with every time field zeroed, so any tap on
                // the same day yields the same millisecond value; the delete branch relies on this
                // to find the stored detail by date.
                Calendar c = CalendarManager.getInstanceUTC();
                c.set(Calendar.DAY_OF_MONTH,date.getDay());
                c.set(Calendar.MONTH,date.getMonth());
                c.set(Calendar.YEAR,date.getYear());
                c.set(Calendar.HOUR_OF_DAY,0);
                c.set(Calendar.MINUTE,0);
                c.set(Calendar.SECOND,0);
                c.set(Calendar.MILLISECOND,0);

                // selected is true when the tap added the day and false when it removed it, so
                // each tap starts exactly one add task or one delete task.
                if (selected) {
                    new AusenciaDetalleAddAsyncTask(getContext(), ausencia, c.getTime().getTime(), false, new AusenciaDetalleAddAsyncTask.OnFinished() {
                        @Override
                        public void onFinished(AusenciaDetalle result) {
                            // The task can finish after the fragment has left the screen, and then
                            // there would be no view to attach the snackbar to.
                            if (!isAdded()) {
                                return;
                            }
                            if (result == null) {
                                Snackbar.make(getView(), "Error al añadir el día a la solicitud.", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }).execute();
                } else {
                    // The detail to delete is looked up by the same start-of-day timestamp that
                    // the add branch stores.
                    AusenciaDetalle detalle = new AusenciaDetalleFunc().getAusenciaDetalleByDate(c.getTime().getTime());
                    new AusenciaDetalleDeleteAsyncTask(getContext(), detalle, false, new AusenciaDetalleDeleteAsyncTask.OnFinished() {
                        @Override
                        public void onFinished(boolean result) {
                            if (!isAdded()) {
                                return;
                            }
                            if (!result) {
                                Snackbar.make(getView(), "Error al eliminar el día de la solicitud.", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }).execute();
                }
                // After every tap a new selection decorator is added with the current selected
                // set, so the painted days follow the selection.
                calendarView.addDecorator(new CalendarDaySelecionDecorator(getContext(),calendarView.getSelectedDates()));
            }
        });
        // The calendar opens on the month of the request's first stored day.
        Date current = new AusenciaDetalleFunc().getFirstDayOfAusencia(ausencia.getAusenciaId());
        calendarView.setCurrentDate(current);
    }


    /**
     * Approved (0) and pending (1) lock the calendar, while draft (2) and denied (4) allow
     * multiple selection; any other status leaves the label text and the selection mode as they
     * were.
     */
    private void populateStatus(Ausencia ausencia) {
        textAusenciaName.setText(ausencia.getName());
        // The rejection-reason row is hidden by default and shown again only in the denied case.
        layoutMotivo.setVisibility(View.GONE);
        switch (ausencia.getStatus()) {
            case 0:
                textStatus.setText("APROBADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
                break;
            case 1:
                textStatus.setText("PENDIENTE");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
                break;
            case 2:
                textStatus.setText("BORRADOR");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDraff));
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
                break;
            case 4:
                textStatus.setText("DENEGADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
                layoutMotivo.setVisibility(View.VISIBLE);
                // For a denied request, the workflow log for this request is fetched in the
                // background and its comment is shown as the reason; a null result leaves the text
                // unchanged.
                new GetWorkflowLogAsyncTask(ausencia.getCompanyId(), ausencia.getGroupId(), ausencia.getAusenciaId(), Ausencia.CLASS_NAME, true, getContext(), new GetWorkflowLogAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(WorkflowLog result) {
                        if (result != null) {
                            textMotivoRechazo.setText(result.getComment());
                        }
                    }
                }).execute();
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because goNext needs the activity; getActivity already returns the host at this
        // point.
        act = getActivity();
    }


    /**
     * Clears the activity's toolbar title and sends every menu item click to the withdraw dialog,
     * whichever item was tapped.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("");
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                cancelarSolicitud();
                return true;
            }
        });
    }


    /**
     * Marks every stored day of this request as selected. For pending (1) or approved (0)
     * requests, those days also get the selection decoration.
     */
    private void setCurrentDays() {
        List<CalendarDay> days = new ArrayList<>();
        List<AusenciaDetalle> detalles = new AusenciaDetalleFunc().getAllAusenciaDetalleByAusenciaId(ausencia.getAusenciaId());
        for (AusenciaDetalle detalle : detalles) {
            CalendarDay calendarDay = CalendarDay.from(new Date(detalle.getFechaSolicitada()));
            days.add(calendarDay);
            calendarView.setDateSelected(calendarDay,true);
        }
        if (ausencia.getStatus()== 1 || ausencia.getStatus()==0){
            calendarView.addDecorator(new CalendarDaySelecionDecorator(getContext(), days));
        }

    }

    /**
     * Turns each blocked detail for this request and its ejercicio into a Date from its
     * fechaSolicitada milliseconds; an empty list means no day gets the blocked decoration.
     */
    public List<Date> getBlockedDays() {
        List<Date> dates = new ArrayList<>();
        List<AusenciaDetalle> detalles = new AusenciaDetalleFunc().getAusenciaDetalleBloqueados(ausencia.getAusenciaId(), ausencia.getEjercicio());
        for (AusenciaDetalle detalle : detalles) {
            dates.add(new Date(detalle.getFechaSolicitada()));
        }

        return dates;
    }


    @OnClick(R.id.btnNext)
    public void goNext() {
        // With no day selected, an editable request is held back with the mandatory-day message.
        int totalSelect = calendarView.getSelectedDates().size();
        if ((totalSelect <= 0 && ausencia.isEditable()) ) {
            Snackbar.make(getView(), getResources().getString(R.string.mensaje_dia_obligatorio), Snackbar.LENGTH_LONG).show();
        } else {
            // Example: a draft with three selected days passes the check, and so does a
            // non-editable request with zero days, because the check needs both conditions to
            // hold.
            FragmentTransaction transaction = ((AppCompatActivity) act).getSupportFragmentManager().beginTransaction();
            AusenciaConfirmFragment fragment = new AusenciaConfirmFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ausencia", ausencia);
            fragment.setArguments(bundle);
            // Using replace plus addToBackStack means Back returns to this screen instead of
            // leaving the flow.
            transaction.replace(R.id.container, fragment, "id2727");
            transaction.addToBackStack(null).commit();
        }
    }


    /**
     * Asks for confirmation before withdrawing; only the positive button starts the workflow
     * cancel task.
     */
    private void cancelarSolicitud() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.retirar_solicitud_pregunta)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The request is identified to the workflow by company, group, id and
                        // class name.
                        new WorkFlowCancelAsyncTask(ausencia.getCompanyId(), ausencia.getGroupId(), ausencia.getAusenciaId(),Ausencia.CLASS_NAME, getContext(), true, new WorkFlowCancelAsyncTask.OnFinished() {
                            @Override
                            public void onFinished(boolean result) {
                                if (result) {
                                    FlurryAgent.logEvent("Solicitud ausencia cancelada correctamente " + ausencia.getTitle() + "-" + SessionContext.getCurrentUser().getFullName());
                                    // On success the request goes back to draft (2) locally and
                                    // the screen, if still shown, pops back. On failure nothing
                                    // changes and a message is shown.
                                    ausencia.setStatus(2);
                                    new AusenciaFunc().updateAusencia(ausencia);
                                    if (isAdded()) {
                                        getFragmentManager().popBackStack();
                                    }
                                }else if (isAdded()) {
                                    // The snackbar is anchored to the stored root view and shown
                                    // only while the fragment is still added.
                                    snackbar = Snackbar.make(view, "Se ha producido un error al cancelar la ausencia ", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }).execute();
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    // Nothing else to do here; the dialog closes when the button is tapped.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.setTitle(R.string.retirar_solicitud);
        builder.create().show();
    }
}
