/*
 * Renders one row per weekly work report (Parte): its name, the first-to-last day of its week
 * formatted by Utils.sdf, and a coloured status badge. Rows are recycled, so each call sets every
 * text and the badge colour again.
 */
package org.ixvito.comsa.mobility.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.util.Utils;

public class ParteListAdpater extends ArrayAdapter<Parte> {

    public ParteListAdpater(Context context, int resource, List<Parte> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.parte_list_item, null);

        }

        // The item comes from the list given to the constructor; rows have no listeners, so
        // binding only displays data.
        final Parte parte = getItem(position);

        TextView nombreParte = (TextView) v.findViewById(R.id.textParteName);
        TextView rangoParte = (TextView) v.findViewById(R.id.textRangeParte);
        TextView textStatus = (TextView) v.findViewById(R.id.textStatus);


        String dateIni = Utils.sdf.format(parte.getFirstDayOfweek());
        String dateFin = Utils.sdf.format(parte.getLastDayOfweek());
        // The name is prefixed with "PARTE " and the week range goes on the line beneath it.
        nombreParte.setText("PARTE " + parte.getParteName()
                );
        rangoParte.setText(dateIni + " - " + dateFin);

        // Status 0, 1, 2 and 4 map to approved, pending, draft and denied. Other codes clear the
        // badge, so a recycled row keeps nothing of the previous one.
        switch (parte.getStatus()){
            case 0:
                textStatus.setText("APROBADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusApproved));
            break;
            case 1:
                textStatus.setText("PENDIENTE");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusPending));
                break;
            case 2:
                textStatus.setText("BORRADOR");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusDraff));
                break;
            case 4:
                textStatus.setText("DENEGADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusDenied));
                break;
            default:
                textStatus.setText("");
                textStatus.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // This is checked after the switch, so a rejected parte shows DENEGADO whatever its status
        // code. For example, status 1 with the rejected flag set still reads DENEGADO in the
        // denied colour instead of PENDIENTE.
        if (parte.isRechazado()){
            textStatus.setText("DENEGADO");
            textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusDenied));
        }

        return v;

    }
}
