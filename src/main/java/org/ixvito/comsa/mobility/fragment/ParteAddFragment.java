/*
 * Lets the user pick a day on a month calendar and create a parte for the week containing that
 * day. The calendar appears only when preferences hold both a technical and an operations
 * responsable; otherwise a no_responsable layout is shown. Selecting a date stores its week number
 * and a week-based year in fields, and the button reads those fields to start ParteAddAsyncTask.
 * Calendar days are decorated by the status of existing partes (codes 1, 2, 4, 0) and weekends.
 * Snackbars report a missing selection or a failed creation, and are dismissed on the next month
 * change or date selection.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.decorator.PrimeDayApprovedDecorator;
import org.ixvito.comsa.mobility.decorator.PrimeDayDeniedDecorator;
import org.ixvito.comsa.mobility.decorator.PrimeDayDraffDecorator;
import org.ixvito.comsa.mobility.decorator.PrimeDayPendengDecorator;
import org.ixvito.comsa.mobility.decorator.PrimeDayWeekend;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.task.ParteAddAsyncTask;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.ParteFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

public class ParteAddFragment extends Fragment {

    private Activity act;
    private View view;
    private Snackbar snackbar;
    /**
     * The selected date parts stay 0 until a date is picked; because WEEK_OF_YEAR is never 0, a
     * zero week tells the button that nothing was selected.
     */
    private int select_day;
    private int select_month;
    private int select_year;
    private int select_week;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // Both responsables must be stored in preferences; if either is missing, only the
       // no_responsable layout is inflated.
       if(PreferencesUtil.hasResponsablesTecnico(getContext())
               && PreferencesUtil.hasResponsableOperaciones(getContext())) {

           view = inflater.inflate(R.layout.fragment_parte_add, container, false);
           updateToolBar();

           MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
           calendarView.setSelectionColor(ContextCompat.getColor(getContext(), R.color.colorCalendarioDiaSeleccionado));
           calendarView.setWeekDayLabels(getResources().getStringArray(R.array.dias_array));

           Button button = (Button) view.findViewById(R.id.button1);

           // Clicks on the calendar view itself do nothing.
           calendarView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(final View v) {
               }
           });

           calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
               @Override
               public void onMonthChanged(final MaterialCalendarView widget, final CalendarDay date) {
                   // Moving to another month hides any message still showing.
                   if (snackbar != null)
                       snackbar.dismiss();
               }
           });

           calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
               @Override
               public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                   // The Calendar comes from CalendarManager, so its week settings decide which
                   // WEEK_OF_YEAR each date falls in.
                   Calendar cal = CalendarManager.getInstance();
                   cal.setTimeInMillis(date.getDate().getTime());
                   select_week= cal.get(Calendar.WEEK_OF_YEAR);
                   select_year = cal.get(Calendar.YEAR);
                   select_day = cal.get(Calendar.DAY_OF_MONTH);
                   // Calendar.MONTH is zero-based, so the checks below use 11 for December and 0
                   // for January.
                   select_month= cal.get(Calendar.MONTH);

                   // Week-based year: late-December days in week 1 belong to the next year
                   if(select_month == 11 && select_week==1 ) {
                       // Example: a December day of year N that falls in week 1 is stored as week
                       // 1 of year N+1, so the year and week passed to the task name the same
                       // week.
                       select_year = select_year + 1;
                   }

                   // and early-January days in week 52 or 53 belong to the previous year
                   if(select_month == 0 && select_week >= 52){
                       select_year = select_year - 1;
                   }

                   if (snackbar != null)
                       snackbar.dismiss();

               }

           });

           // Each decorator receives the days of the partes with one status code: 1 pending, 2
           // draft, 4 denied and 0 approved, the same codes that ParteEditorFragment labels.
           calendarView.addDecorator(new PrimeDayPendengDecorator(getContext(),
                   getDatesDisabled(1)));
           calendarView.addDecorator(new PrimeDayDraffDecorator(getContext(),
                   getDatesDisabled(2)));
           calendarView.addDecorator(new PrimeDayDeniedDecorator(getContext(),
                   getDatesDisabled(4)));
           calendarView.addDecorator(new PrimeDayApprovedDecorator(getContext(),
                   getDatesDisabled(0)));
           // The weekend decorator takes no date list.
           calendarView.addDecorator(new PrimeDayWeekend());


           button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Only the year and week are sent; the selected day and month are used solely
                   // for the year adjustment above.
                   if(select_year > 0 && select_week >0){
                       // The task receives this fragment, the year and the week, and reports back
                       // through OnFinished; a true result shows nothing here.
                       new ParteAddAsyncTask(ParteAddFragment.this,select_year,
                               select_week, new ParteAddAsyncTask.OnFinished() {
                           @Override
                           public void onFinished(boolean result) {
                               if(!result){
                                   snackbar = Snackbar
                                           .make(view, "Se ha producido un error al crear el parte ", Snackbar.LENGTH_LONG);
                                   snackbar.show();
                               }
                           }
                       }).execute();
                   }else{
                       snackbar = Snackbar
                               .make(view, "No existe semana selecccionada", Snackbar.LENGTH_LONG);
                       snackbar.show();
                   }

               }
           });

       } else{
           // The no_responsable layout gets no listeners, and the toolbar title is left unchanged.
           view = inflater.inflate(R.layout.no_responsable, container, false);
       }

        return view;
    }

    /**
     * Collects the days of every parte with the given status into one list; the list is empty when
     * no parte has that status, and days shared by several partes appear more than once.
     */
    public List<Date> getDatesDisabled(int status){
        ParteFunc parteFunc = new ParteFunc();
        List<Parte> partes = parteFunc.getAllPartesByStatus(status);
        List<Date> dates = new ArrayList<>();

        for(Parte parte:partes){
           dates.addAll(parte.getDaysOfweek());
        }
        return dates;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    public void updateToolBar(){
        TextView textToolbar;

        // Needs the host activity's layout to contain a TextView with id toolbarText.
        textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);

        textToolbar.setText("Nuevo Parte");
    }
}
