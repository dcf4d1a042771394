/*
 * Shows ControlHorario records as a vertical timeline of cards, each with the formatted time, the
 * direction and an icon for whether a location was recorded. getItemViewType asks the timeline
 * library for a type based on the position and the item count. RecyclerView passes that type to
 * onCreateViewHolder, which uses it to set up the line segments of the holder's TimelineView.
 * Binding then fills the card and colors the direction button by whether it equals
 * ControlHorario.SALIDA.
 */
package org.ixvito.comsa.mobility.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.util.Utils;

public class ControlHorarioAdapter extends RecyclerView.Adapter<ControlHorarioAdapter.ControlHorarioHolder> {

    private List<ControlHorario> items;

    public ControlHorarioAdapter(List<ControlHorario> items) {
        this.items = items;
    }

    @Override
    public ControlHorarioHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_control_horario, viewGroup, false);
        // The second argument is the view type from getItemViewType, not a position, so holders
        // are only reused among rows of the same timeline type.
        return new ControlHorarioHolder(v, i);
    }

    @Override
    public void onBindViewHolder(ControlHorarioHolder holder, int i) {
        ControlHorario item = items.get(i);
        // The time uses the shared Utils.sdf3 pattern.
        String fecha = Utils.sdf3.format(item.getCreateDate());
        holder.fecha.setText(fecha);
        holder.direccion.setText(item.getDireccion());

        // Both icons are set on every bind, so exactly one of them is visible, even on a recycled
        // holder.
        if (item.hasLocation()) {
            holder.withLocation.setVisibility(View.VISIBLE);
            holder.withoutLocation.setVisibility(View.GONE);
        } else {
            holder.withLocation.setVisibility(View.GONE);
            holder.withoutLocation.setVisibility(View.VISIBLE);
        }

        // Only the first row gets the light card background, and only when its direction is
        // ControlHorario.ENTRADA.
        if (i == 0 && item.getDireccion().equals(ControlHorario.ENTRADA)) {
            holder.cardView.setBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), R.color.colorPrimaryLight));
        }
        // SALIDA gets the cancel-button color; every other direction, including ENTRADA, gets the
        // primary color.
        if (item.getDireccion().equals(ControlHorario.SALIDA)) {
            holder.direccion.setBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), R.color.colorButtonCancel));
        } else {
            holder.direccion.setBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), R.color.colorPrimary));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on where the row sits relative to the ends of the list, not only on its
        // content, so holders are reused only between rows in the same kind of spot.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    public static class ControlHorarioHolder extends RecyclerView.ViewHolder  {
        CardView cv;
        TextView fecha;
        Button direccion;
        ImageView withLocation, withoutLocation;
        CardView cardView;
        public TimelineView mTimelineView;

        ControlHorarioHolder(View itemView, int viewType) {
            super(itemView);
            fecha = (TextView)itemView.findViewById(R.id.fecha);
            direccion = (Button) itemView.findViewById(R.id.direction);
            withLocation = (ImageView) itemView.findViewById(R.id.withLocation);
            withoutLocation = (ImageView) itemView.findViewById(R.id.withoutLoction);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
            mTimelineView = (TimelineView) itemView.findViewById(R.id.timeline);
            // initLine and the start and end line colors are applied once, with the view type
            // given at creation; this is why holders must not be shared across types.
            mTimelineView.initLine(viewType);
            mTimelineView.setMarkerColor(ContextCompat.getColor(itemView.getContext(), R.color.background_gray_westeros));
            mTimelineView.setStartLine(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary), viewType);
            mTimelineView.setEndLine(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary), viewType);
        }
    }
}
