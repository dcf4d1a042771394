/*
 * The list is built in onResume rather than onCreateView, so it is read again from the store each
 * time the screen returns to the foreground. loadDataLocal queries SolicitudCompraFunc once per
 * status, 6, then 4, then 1, then 0, and joins the results. The list therefore keeps that order of
 * statuses and shows no request with any other status. Each load sets a new SolicitudListAdpater
 * on the list.
 */
package org.ixvito.comsa.mobility.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.SolicitudListAdpater;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;

/**
 * The TMB tile's screen: one list of the stored requests (solicitudes de compra) of every status,
 * pending image first, as the purchase-request tabs order them.
 */
public class TMBListFragment extends Fragment {

    private View view;
    private ListView mListView;
    private List<SolicitudCompra> listItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_tmb_list, container, false);
        updateToolBar();

        mListView = (ListView) view.findViewById(R.id.listView1);
        // When no request has any of the four statuses, the empty layout shows instead of the
        // list.
        mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so mListView is already set when this loads.
        loadDataLocal();
    }

    private void loadDataLocal() {
        SolicitudCompraFunc solicitudCompraFunc = new SolicitudCompraFunc();
        listItems = new ArrayList<>();
        listItems.addAll(solicitudCompraFunc.getAllSolicitudesByStatus(6));
        listItems.addAll(solicitudCompraFunc.getAllSolicitudesByStatus(4));
        listItems.addAll(solicitudCompraFunc.getAllSolicitudesByStatus(1));
        listItems.addAll(solicitudCompraFunc.getAllSolicitudesByStatus(0));

        mListView.setAdapter(new SolicitudListAdpater(getContext(), R.layout.solicitud_list_item, listItems));
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("TMB");
    }
}
