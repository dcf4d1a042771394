/*
 * Renders one row per purchase request (SolicitudCompra) with its title, its creation date
 * formatted by Utils.sdf2, and a status badge. The layout reuses the ids textParteName and
 * textRangeParte for the title and the date. Rows are recycled, so every call resets both texts
 * and the badge.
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
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.util.Utils;

public class SolicitudListAdpater extends ArrayAdapter<SolicitudCompra>  {
    public SolicitudListAdpater(Context context, int resource, List<SolicitudCompra> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.solicitud_compra_list_item, null);

        }

        // The item comes from the list given to the constructor; rows have no listeners, so
        // binding only displays data.
        final SolicitudCompra solicitudMaterial = getItem(position);

        TextView nombreParte = (TextView) v.findViewById(R.id.textParteName);
        TextView rangoParte = (TextView) v.findViewById(R.id.textRangeParte);
        // The date is formatted for every row, whatever the status, and shown in the second text
        // line.
        String createDate = Utils.sdf2.format(solicitudMaterial.getCreateDate());
        TextView textStatus = (TextView) v.findViewById(R.id.textStatus);

        nombreParte.setText(solicitudMaterial.getTitle());
        rangoParte.setText( createDate );

        // Status 0, 1, 4 and 6 map to approved, verifying, denied and "pending image send". Other
        // codes clear the badge, so a recycled row keeps nothing of its previous request.
        switch (solicitudMaterial.getStatus()){
            case 0:
                textStatus.setText("APROBADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusApproved));
                break;
            case 1:
                textStatus.setText("VERIFICANDO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusPending));
                break;
            case 4:
                textStatus.setText("DENEGADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusDenied));
                break;
            case 6:
                textStatus.setText("P.ENVIO IMAGEN");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorStatusIncomplete));
                break;
            default:
                textStatus.setText("");
                textStatus.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        return v;

    }
}
