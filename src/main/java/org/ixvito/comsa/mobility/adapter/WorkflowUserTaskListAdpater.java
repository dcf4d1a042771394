/*
 * Fills one row of the workflow_list_item layout for each WorkflowUserTask that ArrayAdapter holds
 * from the constructor. getView reuses the recycled row the list passes in, or inflates a new one.
 * It then writes the task's icon, asset title, asset type, the display string for the task name
 * and the formatted last-activity date into that row's views.
 */
package org.ixvito.comsa.mobility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;
import org.ixvito.comsa.mobility.util.Utils;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;

public class WorkflowUserTaskListAdpater extends ArrayAdapter<WorkflowUserTask> {

    public WorkflowUserTaskListAdpater(Context context, int resource, List<WorkflowUserTask> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A new row is inflated only when no recycled view is given. A reused row still shows the
        // previous task's values until each setter below overwrites them, so every field must be
        // set on every call.
        if (v == null) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(getContext());
            // Inflating with a null parent means no parent supplies layout parameters for the
            // row's root while it is inflated.
            v = inflater.inflate(R.layout.workflow_list_item, null);
        }

        WorkflowUserTask item = getItem(position);

        TextView titulo = (TextView) v.findViewById(R.id.tituloContenido);
        TextView contenido = (TextView) v.findViewById(R.id.tipoContenido);
        TextView tarea = (TextView) v.findViewById(R.id.tarea);
        TextView fechaUltimaActividad = (TextView) v.findViewById(R.id.fechaUltimaActividad);
        ImageView image = (ImageView) v.findViewById(R.id.icon);



        image.setImageResource( item.getIcon() );

        titulo.setText(item.getAssetTitle());
        contenido.setText(item.getAssetType());

        // The raw task name is not shown directly; it is mapped through WorkflowStringUtil with
        // the adapter's context.
        String taskName = WorkflowStringUtil.getStringTask(getContext(), item.getTaskName() );
        tarea.setText(taskName);

        // The date is formatted with the shared Utils.sdf2 formatter.
        String fecha = Utils.sdf2.format(item.getLastActivityDate());
        fechaUltimaActividad.setText(fecha);

        return v;
    }


}
