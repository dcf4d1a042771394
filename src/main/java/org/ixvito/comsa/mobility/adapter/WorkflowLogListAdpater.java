/*
 * Renders one row per WorkflowLog entry: its creation date formatted by Utils.sdf2, and its
 * comment text.
 */
package org.ixvito.comsa.mobility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.WorkflowLog;
import org.ixvito.comsa.mobility.util.Utils;

public class WorkflowLogListAdpater extends ArrayAdapter<WorkflowLog> {
    public WorkflowLogListAdpater(Context context, int resource, List<WorkflowLog> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A row is inflated only when no recycled view is offered; both texts are set on every
        // call, so a reused row shows only the current entry.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.workflowlog_list_item, null);

        }

        final WorkflowLog workflowlog = getItem(position);

        TextView fecha = (TextView) v.findViewById(R.id.textDate);
        TextView detalle = (TextView) v.findViewById(R.id.textDetail);

        fecha.setText(Utils.sdf2.format(workflowlog.getCreateDate()));
        detalle.setText( workflowlog.getComment());

        return v;

    }
}
