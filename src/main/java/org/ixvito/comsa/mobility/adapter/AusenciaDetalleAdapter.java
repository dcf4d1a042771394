/*
 * Shows the detail lines of one Ausencia in a RecyclerView, one card per AusenciaDetalle, each
 * with the requested date, a spinner of Jornada hour options and a comment field. Each holder
 * installs its spinner and text listeners once, in its constructor. Those listeners write to
 * whichever detail the holder is bound to at the time and save it through AusenciaDetalleFunc
 * right away. onBindViewHolder points the holder at its detail before loading values into the
 * widgets, and disables both inputs when the ausencia is not editable.
 */
package org.ixvito.comsa.mobility.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.model.Jornada;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;
import org.ixvito.comsa.mobility.util.Utils;

/**
 * Adapater para líneas de Ausencias
 */

public class AusenciaDetalleAdapter extends RecyclerView.Adapter<AusenciaDetalleAdapter.AusenciaHolder> {

    private FragmentManager fragmentManager;
    private Ausencia ausencia;
    private List<AusenciaDetalle> detalles;

    public AusenciaDetalleAdapter(Ausencia ausencia, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.ausencia = ausencia;
        // Keeps the list returned here; getItemCount and binding read it directly by index.
        this.detalles = ausencia.getAusenciaDetalles();
    }


    @Override
    public AusenciaHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ausencia_detalle, viewGroup, false);
        return new AusenciaHolder(v);
    }

    @Override
    public void onBindViewHolder(AusenciaHolder holder, int i) {
        final AusenciaDetalle detalle = detalles.get(i);
        holder.dateSelect.setText(Utils.sdf.format(detalle.getFechaSolicitada()));
        // Assigned before the spinner and text are set, because setText fires the holder's
        // TextWatcher synchronously, and the watcher must write into this detail rather than the
        // one the holder showed before.
        holder.ausenciaDetalle = detalle;
        // The index must match the order of Jornada.getJornadas, because the spinner's adapter is
        // built from that list.
        int currentIndex = Jornada.getJornadaIndex(detalle.getTotalHoras());
        holder.spinnerTiempo.setSelection(currentIndex);
        // This setText also triggers the TextWatcher, which saves the detail with the comment it
        // already had.
        holder.txtComentario.setText(detalle.getComentario());

        // Si la ausencia ya no es editable no se puede modificar la línea de detalles
        if (!ausencia.isEditable()) {
            holder.spinnerTiempo.setEnabled(false);
            holder.txtComentario.setEnabled(false);
            // A read-only line with an empty comment also loses its hint, so the field shows
            // blank.
            if (holder.txtComentario.getText().length() == 0) {
                holder.txtComentario.setHint("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return detalles.size();
    }

    /**
     * Holds the widgets of one card and the detail currently bound to it; ausenciaDetalle is null
     * until the first bind.
     */
    public static class AusenciaHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView dateSelect;
        Spinner spinnerTiempo;
        EditText txtComentario;
        AusenciaDetalle ausenciaDetalle;

        AusenciaHolder(View itemView) {
            super(itemView);
            dateSelect = (TextView) itemView.findViewById(R.id.date);
            spinnerTiempo = (Spinner) itemView.findViewById(R.id.spinnerTiempo);
            txtComentario = (EditText) itemView.findViewById(R.id.txtComentario);

            // Listener para el spinner + listener para guardar el comment al editarlo
            final List<Jornada> jornadas = Jornada.getJornadas();
            // Each holder builds its own ArrayAdapter over the Jornada list, so spinner positions
            // map directly to jornadas indices.
            ArrayAdapter<Jornada> dataTipoAusencia = new ArrayAdapter<Jornada>(itemView.getContext(), R.layout.simple_spinner_item, jornadas);
            dataTipoAusencia.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerTiempo.setAdapter(dataTipoAusencia);

            spinnerTiempo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The chosen Jornada's value becomes the detail's total hours and is saved at
                    // once.
                    Jornada jornada = jornadas.get(i);
                    ausenciaDetalle.setTotalHoras(jornada.getValor());
                    new AusenciaDetalleFunc().save(ausenciaDetalle);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            txtComentario.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change, including the one made by setText during binding, saves the
                    // whole detail immediately.
                    String comentario = txtComentario.getText().toString();
                    ausenciaDetalle.setComentario(comentario);
                    new AusenciaDetalleFunc().save(ausenciaDetalle);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
