/*
 * Builds list rows for Albaran items from the albaran_list_item layout: the title, the creation
 * date formatted with Utils.sdf2, the type title, and a colored status badge chosen from the
 * numeric status. Rows are reused through convertView, so every call sets all four text views
 * again.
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
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.util.Utils;

public class AlbaranListAdpater extends ArrayAdapter<Albaran> {

    public AlbaranListAdpater(Context context, int resource, List<Albaran> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses the recycled row when the list supplies one, and inflates only when it is null.
        View v = convertView;

        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            // Inflated with a null parent, so the layout_ attributes on the item's root element
            // are ignored and the list assigns default layout parameters.
            v = vi.inflate(R.layout.albaran_list_item, null);

        }

        // The item must be non-null, because its getters are called without checks.
        Albaran albaran = getItem(position);

        TextView textAlbaranName = (TextView) v.findViewById(R.id.textAlbaranName);
        TextView textAlbaranCreateDate = (TextView) v.findViewById(R.id.textAlbaranCreateDate);
        TextView textAlbaranTipo = (TextView) v.findViewById(R.id.textAlbaranTipo);
        TextView textStatus = (TextView) v.findViewById(R.id.textStatus);

        textAlbaranName.setText(albaran.getTitle());
        // The date is formatted with the shared Utils.sdf2 pattern, so every row shows dates in
        // the same form.
        textAlbaranCreateDate.setText(Utils.sdf2.format(albaran.getCreateDate()));
        textAlbaranTipo.setText(albaran.getTipoTitulo());

        // Only statuses 0, 1, 2 and 4 set a label and color; any other value clears textStatus,
        // so a reused row keeps nothing of its previous item.
        switch (albaran.getStatus()) {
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
            // Covers status 3 and any other value. For example, status 3 shows an empty,
            // transparent badge.
            default:
                textStatus.setText("");
                textStatus.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        return v;

    }

}
