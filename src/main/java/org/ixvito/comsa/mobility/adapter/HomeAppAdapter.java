/*
 * Shows the home screen's app tiles in a RecyclerView and turns a tap on a tile's button into a
 * fragment swap. Each APPItem supplies the name, image resource and id for one tile, and binding
 * wires the button to the navigation method chosen by that id. Every navigation method replaces
 * whatever is in R.id.container through the FragmentManager given to the constructor, so the
 * hosting screen must have that container in its layout.
 */
package org.ixvito.comsa.mobility.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.fragment.AlbaranListFragment;
import org.ixvito.comsa.mobility.fragment.AusenciaListFragment;
import org.ixvito.comsa.mobility.fragment.ControlHorarioHomeFragment;
import org.ixvito.comsa.mobility.fragment.PartesListFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudlListFragment;
import org.ixvito.comsa.mobility.fragment.TMBListFragment;
import org.ixvito.comsa.mobility.model.APPItem;
import org.ixvito.comsa.mobility.util.HomeAppUtil;

public class HomeAppAdapter extends RecyclerView.Adapter<HomeAppAdapter.HomeAppHolder> {

    /**
     * Kept by reference, not copied, so the adapter reads the caller's list; later changes to it
     * are only drawn after a notify call.
     */
    private List<APPItem> appItems;
    /**
     * Used by every navigation method; it must belong to the screen whose layout holds
     * R.id.container.
     */
    private FragmentManager fragmentManager;

    public HomeAppAdapter(List<APPItem> appItems, FragmentManager fragmentManager) {
        this.appItems = appItems;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public HomeAppHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent so the layout params apply, but not attached, because
        // RecyclerView attaches item views itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_app, viewGroup, false);
        return new HomeAppHolder(v);
    }

    @Override
    public void onBindViewHolder(final HomeAppHolder holder, int position) {
        // The item is captured as final so the listener acts on the tile bound now; a recycled
        // holder gets a new listener on its next bind, which replaces the old one.
        final APPItem appItem = appItems.get(position);
        holder.appName.setText(appItem.getName());
        holder.appImage.setImageResource(appItem.getImageId());

        holder.appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids not listed here match no case, so tapping such a tile does nothing.
                switch (appItem.getId()) {
                    case HomeAppUtil.APP_PARTES_SEMANALES:
                        goParteFragmentList();
                        break;
                    case HomeAppUtil.APP_COMPRAS_URGENTES:
                        goSolicitudCompraFragmentList();
                        break;
                    case HomeAppUtil.APP_ALBARANES:
                        goAlbaranesFragmentList();
                        break;
                    case HomeAppUtil.APP_SOLICITUD_AUSENCIAS:
                        goSolicitudAusenciaFragmentList();
                        break;
                    case HomeAppUtil.APP_CONTROL_HORARIO:
                        goControlHorarioHomeFragmentList();
                        break;
                    case HomeAppUtil.APP_TMB:
                        goTMBfragmentList();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so an empty list shows no tiles.
        return appItems.size();
    }

    /**
     * Each navigation method builds a new fragment and replaces the container's content under a
     * fixed tag. No addToBackStack call is made, so Back does not undo this transaction and return
     * to the tiles.
     */
    private void goSolicitudCompraFragmentList() {
        SolicitudlListFragment solicitudFragmentList = new SolicitudlListFragment();
        fragmentManager.beginTransaction().replace(R.id.container, solicitudFragmentList, "id77").commit();
    }

    private void goAlbaranesFragmentList() {
        AlbaranListFragment albaranFragmentList = new AlbaranListFragment();
        fragmentManager.beginTransaction().replace(R.id.container, albaranFragmentList, "id2121").commit();
    }

    private void goParteFragmentList() {
        PartesListFragment partesFragmentList = new PartesListFragment();
        fragmentManager.beginTransaction().replace(R.id.container, partesFragmentList, "id11").commit();
    }

    private void goSolicitudAusenciaFragmentList() {
        AusenciaListFragment ausenciaListFragment = new AusenciaListFragment();
        fragmentManager.beginTransaction().replace(R.id.container, ausenciaListFragment, "id2424").commit();
    }

    private void goControlHorarioHomeFragmentList() {
        ControlHorarioHomeFragment fragmentControlHorarioHome = new ControlHorarioHomeFragment();
        fragmentManager.beginTransaction().replace(R.id.container, fragmentControlHorarioHome, "id2828").commit();
    }

    private void goTMBfragmentList() {
        TMBListFragment tmbFragmentList = new TMBListFragment();
        fragmentManager.beginTransaction().replace(R.id.container, tmbFragmentList, "id3232").commit();
    }

    /**
     * Looks up the tile's views once, when the layout is inflated, so later binds reuse them
     * instead of searching the view tree again.
     */
    public static class HomeAppHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView appName;
        ImageView appImage;
        Button appButton;

        HomeAppHolder(View itemView) {
            super(itemView);
            appName = (TextView) itemView.findViewById(R.id.appName);
            appImage = (ImageView) itemView.findViewById(R.id.appImage);
            appButton = (Button) itemView.findViewById(R.id.appButton);
        }


    }

}
