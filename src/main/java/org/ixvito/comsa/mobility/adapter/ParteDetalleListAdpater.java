/*
 * Lists the detail entries of a work report (parte) for one day, one card per ParteDetalle, and
 * lets the user clone, edit or delete an entry. Clone and edit start another activity with the
 * entry serialized in a bundle. Delete asks for confirmation, runs ParteDeleteDetalleAsyncTask,
 * and on success calls updateDate to reload that day's entries for the same parte. The date given
 * to the constructor is the day that both the list and the reload refer to.
 */
package org.ixvito.comsa.mobility.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liferay.mobile.android.v7.partedetalle.PartedetalleService;
import com.liferay.mobile.screens.context.SessionContext;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.ParteDetalleAddActivity;
import org.ixvito.comsa.mobility.activity.ParteDetalleCloneActivity;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.task.ParteDeleteDetalleAsyncTask;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;
import org.ixvito.comsa.mobility.util.Utils;

public class ParteDetalleListAdpater extends ArrayAdapter<ParteDetalle> {

    /**
     * The Spanish locale and the Madrid time zone decide how start and end times fall into
     * calendar days below, whatever the device settings are.
     */
    private Locale locale = new Locale("es", "ES");
    private TimeZone es = TimeZone.getTimeZone("Europe/Madrid");
    /**
     * The day whose entries are shown; updateDate reloads using its millisecond value.
     */
    private Date date;
    private int position;
    private Snackbar snackbar;
    /**
     * Used to start the clone and edit activities. Because it may not be an Activity, those
     * intents carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    public ParteDetalleListAdpater(Context context, int resource, List<ParteDetalle> items, Date date, int position) {
        super(context, resource, items);
        this.date = date;
        this.position = position;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row is reused as it is, so every view that varies between entries is either
        // set on every call or hidden.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.row_parte_detalle, null);

        }

        final ParteDetalle parteDetalle = getItem(position);

        TextView ez = (TextView) v.findViewById(R.id.textViewEZ);
        TextView complemento = (TextView) v.findViewById(R.id.textViewComplemento);
        TextView dateIni = (TextView) v.findViewById(R.id.textViewDateIni);
        TextView dateFin = (TextView) v.findViewById(R.id.textViewDateFin);
        final TextView dateTotal = (TextView) v.findViewById(R.id.textViewTotalHoras);
        final LinearLayout sectionHoras = (LinearLayout) v.findViewById(R.id.sectionHoras);
        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.layoutComplemento1);
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layoutComplemento2);
        LinearLayout layoutToolbar = (LinearLayout) v.findViewById(R.id.layoutToolbar);
        CardView card = (CardView) v.findViewById(R.id.cardview);

        ImageView buttonDelete = (ImageView) v.findViewById(R.id.buttonDelete);
        ImageView buttonEditButton = (ImageView) v.findViewById(R.id.buttonEdit);
        ImageView buttonClone = (ImageView) v.findViewById(R.id.buttonCloneToNext);
        // Clone sends the entry under "parteDetalle" inside a bundle stored as "bundleKey", the
        // same shape the edit button uses, but without a mode.
        buttonClone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, ParteDetalleCloneActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("parteDetalle", parteDetalle);
                    i.putExtra("bundleKey", b);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ez.setText(parteDetalle.getEz().toString());
        complemento.setText(parteDetalle.getComplementoTipo().getNombreComplementoTipo());
        // The hours section is shown only for complement types that take hours. The time texts
        // below are set only in that case, and any stale text from a recycled row stays hidden
        // along with the section.
        sectionHoras.setVisibility(parteDetalle.getComplementoTipo().getInputanHoras() ? View.VISIBLE : View.GONE);
        // Delete and the whole toolbar appear only while the parent parte is editable.
        buttonDelete.setVisibility(parteDetalle.getParte().isEditable() ? View.VISIBLE : View.GONE);
        layoutToolbar.setVisibility(!parteDetalle.getParte().isEditable() ? View.GONE : View.VISIBLE);
        if (parteDetalle.getComplementoTipo().getInputanHoras()) {
            dateIni.setText(Utils.sdf4().format(parteDetalle.getFechaInicio()));
            Calendar calendarStart = Calendar.getInstance(es, locale);
            calendarStart.setTimeInMillis(parteDetalle.getFechaInicio());
            Calendar calendarEnd = Calendar.getInstance(es, locale);
            calendarEnd.setTimeInMillis(parteDetalle.getFechaFin());
            String dateStr = "";
            // Days of the month are compared in Madrid time. An entry from 22:00 on the 3rd to
            // 02:00 on the 4th gets the end date appended after the end time; an entry that ends
            // on the same day shows only the time.
            if (calendarStart.get(Calendar.DATE) != calendarEnd.get(Calendar.DATE)) {

                dateStr = " - " + Utils.sdf.format(parteDetalle.getFechaFin());
            }
            dateFin.setText(Utils.sdf4().format(parteDetalle.getFechaFin()) + dateStr);
            dateTotal.setText(Utils.milisecondsToHours(parteDetalle.getTotalHoras()));
        }
        // Both branches set a colour, so a recycled card never keeps the absence tint.
        if (parteDetalle.getComplementoTipo().isAusencia()) {

            card.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryLight_default));
        } else {
            card.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        }


        // Deleting needs confirmation first; only the positive button starts the async task, and
        // the negative button just closes the dialog.
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(R.string.eliminar_entrada)
                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                PartedetalleService partedetalleService = new PartedetalleService(SessionContext.createSessionFromCurrentSession());
                                try {
                                    new ParteDeleteDetalleAsyncTask(view.getContext(), parteDetalle, new ParteDeleteDetalleAsyncTask.OnFinished() {
                                        @Override
                                        public void onFinished(boolean created) {
                                            // The callback's flag is true on success. The list is
                                            // then rebuilt through updateDate rather than by
                                            // removing the row locally.
                                            if (created) {
                                                updateDate(parteDetalle.getParteId());
                                            } else {
                                                // On failure the entry stays in the list, and a long
                                                // Snackbar is shown on the row's root view.
                                                snackbar = Snackbar.make(view.getRootView(), "Se ha producido un error al eliminar el detalle ", Snackbar.LENGTH_LONG);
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
                                // User cancelled the dialog
                            }
                        });
                builder.create().show();
            }
        });
        buttonEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ParteDetalleAddActivity.class);
                Bundle b = new Bundle();

                b.putSerializable("parteDetalle", parteDetalle);
                // Unlike clone, edit also sends ParteDetalleAddActivity.MODE_UPDATE under "mode"
                // in the same bundle.
                b.putInt("mode", ParteDetalleAddActivity.MODE_UPDATE);
                i.putExtra("bundleKey", b);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        return v;
    }

    /**
     * Empties the adapter, then fetches through ParteDetalleFunc the entries of the stored day for
     * the given parte. Each entry is inserted at the current end, which keeps the returned order.
     * The list is refreshed once at the end. The day always comes from the constructor, not from
     * the parte.
     */
    public void updateDate(long parteId) {
        this.clear();

        ParteDetalleFunc parteDetalleFunc = new ParteDetalleFunc();

        final List<ParteDetalle> detallesList = parteDetalleFunc.getParteDetalleByDay(date.getTime(), parteId);
        for (ParteDetalle detalle : detallesList) {
            insert(detalle, getCount());
        }

        notifyDataSetChanged();

    }
}
