/*
 * Shows one day of a parte. The arguments carry the Parte under "parte" and a day index under
 * "position"; onCreateView prints that day's date and finds the list. Each onResume then rebuilds
 * the list from the stored details for that day and parte.
 */
package org.ixvito.comsa.mobility.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.ParteDetalleListAdpater;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;
import org.ixvito.comsa.mobility.util.Utils;

public class PlaceholderFragment extends Fragment {

    private ListView listView;
    private ParteDetalleListAdpater mAdapter;

    private Parte parte;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sample, container, false);
        final TextView tv = (TextView) rootView.findViewById(R.id.section_label_day);
        parte = (Parte) getArguments().getSerializable("parte");
        position = getArguments().getInt("position");
        // position indexes getDaysOfweek, so it must be within that list's bounds, or get throws.
        Date day = parte.getDaysOfweek().get(position);
        tv.setText(Utils.sdf3().format(day));
        listView = (ListView) rootView.findViewById(R.id.listViewDay);

        return rootView;
    }


    private void loadData() {
        listView.setAdapter(null);
        Date day = parte.getDaysOfweek().get(position);
        ParteDetalleFunc parteDetalleFunc = new ParteDetalleFunc();
        // Details are queried by the day in epoch milliseconds together with the parte id.
        List<ParteDetalle> detalles = parteDetalleFunc.getParteDetalleByDay( day.getTime() , parte.getParteId());

        // A new adapter is created on each load and receives the day and its position along with
        // the rows.
        mAdapter = new ParteDetalleListAdpater(getActivity().getBaseContext(), R.layout.parte_list_item, detalles, day, position);
        listView.setAdapter(mAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because the list is rebuilt on every resume, changes made to details while another
        // screen was in front show up here.
        loadData();
    }

}
