/*
 * Works out the years an absence covers from the timestamps of its detail rows, and falls back to
 * a list of year choices based on today when it has none. getMinYear and getMaxYear read the two
 * ends of the sorted list that getAllEjercicio returns. Other helpers expose today's year and
 * month and build date bounds one month either side of an absence's ejercicio.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;

public class AusenciaEjercicioUtil {

    /**
     * Highest year, the last of the sorted years. [2024, 2025] gives 2025, and [2023, 2024, 2025]
     * gives 2025.
     */
    public static int getMaxYear(Ausencia ausencia) {
        List<Integer> allEjercicio = getAllEjercicio(ausencia);

        return allEjercicio.get(allEjercicio.size() - 1);
    }

    /**
     * Lowest year, the first of the sorted list; the list is never empty because getAllEjercicio
     * falls back to getAllEjercicioNew, which always includes the current year.
     */
    public static int getMinYear(Ausencia ausencia) {
        return getAllEjercicio(ausencia).get(0);
    }

    /**
     * Years are read in the device's default time zone; details in years Y+1, Y, Y+1 give [Y,
     * Y+1].
     */
    public static List<Integer> getAllEjercicio(Ausencia ausencia) {
        List<Integer> datesInInteger = new ArrayList<>();

        for (AusenciaDetalle ausenciaDetalle :
                ausencia.getAusenciaDetalles()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ausenciaDetalle.getFechaSolicitada());
            int year = calendar.get(Calendar.YEAR);

            // Keeps each year once however many details fall in it.
            if (!datesInInteger.contains(year)) {
                datesInInteger.add(year);
            }
        }

        Collections.sort(datesInInteger);

        // Without details the result comes from today's date instead of an empty list, so the
        // index reads in getMinYear and getMaxYear can't fail.
        if (datesInInteger.isEmpty()){
            datesInInteger = getAllEjercicioNew();
        }

        return datesInInteger;
    }

    /**
     * Any month other than January or December gives a single-element list with just the current
     * year.
     */
    public static List<Integer> getAllEjercicioNew() {

        Calendar calendar = Calendar.getInstance();

        int anyoActual = calendar.get(Calendar.YEAR);

        List<Integer> datesInInteger = new ArrayList<>();

        int month = calendar.get(Calendar.MONTH);

        // In January the previous year is also offered, in December the next one
        if (month == Calendar.JANUARY) {
            datesInInteger.add(anyoActual - 1);
        }

        datesInInteger.add(anyoActual);

        if (month == Calendar.DECEMBER) {
            datesInInteger.add(anyoActual + 1);
        }

        return datesInInteger;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so January is 0 and December is 11.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * For ejercicio Y this is 1 December of Y-1; hour, minute and second stay at the current
     * time's values.
     */
    public static Calendar getMinCalendar(Ausencia ausencia){
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.set(Calendar.YEAR, ausencia.getEjercicio() - 1);
        calendarMin.set(Calendar.MONTH, Calendar.DECEMBER);
        calendarMin.set(Calendar.DAY_OF_MONTH, 1);
        return calendarMin;
    }

    /**
     * For ejercicio Y this is 31 January of Y+1, again at the current time of day.
     */
    public static Calendar getMaxCalendar(Ausencia ausencia){
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(Calendar.YEAR, ausencia.getEjercicio() + 1);
        calendarMax.set(Calendar.MONTH, Calendar.JANUARY);
        calendarMax.set(Calendar.DAY_OF_MONTH, 31);
        return calendarMax;
    }

}
