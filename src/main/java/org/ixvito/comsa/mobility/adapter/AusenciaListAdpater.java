/*
 * Builds list rows for Ausencia items, reusing the albaran_list_item layout and its view ids. The
 * name slot shows "Ausencia" plus the id, the type slot shows the title, the date comes from
 * Utils.sdf2, and the status badge is picked from the numeric status. Recycled rows arrive through
 * convertView, and each call rewrites all four views.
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
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.util.Utils;

public class AusenciaListAdpater extends ArrayAdapter<Ausencia> {

    public AusenciaListAdpater(Context context, int resource, List<Ausencia> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // Inflates only when no recycled row is supplied; with a null parent, the layout_
        // attributes on the item's root element are ignored.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.albaran_list_item, null);

        }

        Ausencia ausencia = getItem(position);

        TextView textAlbaranName = (TextView) v.findViewById(R.id.textAlbaranName);
        TextView textAlbaranCreateDate = (TextView) v.findViewById(R.id.textAlbaranCreateDate);
        TextView textAlbaranTipo = (TextView) v.findViewById(R.id.textAlbaranTipo);
        TextView textStatus = (TextView) v.findViewById(R.id.textStatus);

        // For example, an ausencia with id 12 shows "Ausencia 12".
        textAlbaranName.setText("Ausencia " + String.valueOf(ausencia.getAusenciaId()));
        // The title goes into the view that the albaran list uses for the type, because both
        // adapters share the layout.
        textAlbaranTipo.setText(ausencia.getTitle());

        // Same date pattern as the albaran list, so both lists format dates alike.
        textAlbaranCreateDate.setText(Utils.sdf2.format(ausencia.getCreateDate()));

        // Same status mapping as the albaran list: 0, 1, 2 and 4 get a label and color, other
        // values clear the badge.
        switch (ausencia.getStatus()) {
            case 0:
                textStatus.setText("APROBADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
                break;
            case 1:
                textStatus.setText("PENDIENTE");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
                break;
            case 2:
                textStatus.setText("BORRADOR");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDraff));
                break;
            case 4:
                textStatus.setText("DENEGADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
                break;
            // Status 3, or any value other than 0, 1, 2 and 4, ends here with an empty,
            // transparent badge.
            default:
                textStatus.setText("");
                textStatus.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        return v;
    }
}
