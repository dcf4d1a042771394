/*
 * Home screen that shows a two-column grid of applications and a notifications card. The grid's
 * adapter gets the application list from HomeAppUtil together with the fragment manager, so its
 * items can navigate. A Runnable posted on a Handler polls the pending push count every second
 * while a user is logged in, and updates the card's icon and number. onDestroyView removes that
 * Runnable. Tapping the card replaces R.id.container with PushNotificadorListFragment.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.context.SessionContext;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.HomeAppAdapter;
import org.ixvito.comsa.mobility.util.HomeAppUtil;
import org.ixvito.comsa.mobility.util.PushFunc;

public class HomeAppFragment extends Fragment{
    private View view;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.cardview)
    CardView cardNotificaciones;

    @BindView(R.id.image)
    ImageView imageNotificaciones;

    @BindView(R.id.notificationsCount)
    TextView textNotificationsCount;

    private Snackbar snackbar;
    private Activity act;
    /**
     * The Handler and Runnable are both created in initPanePush, and onDestroyView uses them to
     * cancel that same Runnable.
     */
    private Handler myHandle;
    private Runnable myRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set here and set again in onCreateView after the view exists.
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home_app, container, false);
        ButterKnife.bind(this,view);
        updateToolBar();
        recyclerView.setHasFixedSize(true);
        // A span count of 2 lays the applications out two per row.
        GridLayoutManager glm=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(glm);
        HomeAppAdapter adapter=new HomeAppAdapter(HomeAppUtil.getApplications(getContext()),getFragmentManager());
        recyclerView.setAdapter(adapter);
        cardNotificaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PushNotificadorListFragment notificadorFragmentList = new PushNotificadorListFragment();
                // The transaction is committed without a back stack entry, so Back from the
                // notification list does not return here.
                getFragmentManager().beginTransaction().replace(R.id.container, notificadorFragmentList, "id1414").commit();

            }
        });
        // Polling starts after ButterKnife.bind, so the views the Runnable updates are already
        // bound.
        initPanePush();
        return view;

    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Mis Aplicaciones");

    }

    @Override
    public void onDestroyView() {
        // Drops the pending poll so it no longer touches this view after it is destroyed; the
        // next onCreateView starts a new one.
        myHandle.removeCallbacks(myRunnable);
        super.onDestroyView();
    }

    // Refreshes the pending notification count every second while the user is logged in
    private void initPanePush(){
        myRunnable = new Runnable() {
            public void run() {
                if (SessionContext.isLoggedIn()) {
                    // The count is the size of the list PushFunc returns for the current user's
                    // screen name, and it is computed on the thread the Handler was created on.
                    int total=new PushFunc().getAllPush(SessionContext.getCurrentUser().getScreenName(),false).size();
                    // Any count above zero shows the red icon, and a count of zero shows the black
                    // one.
                    if(total>0){
                        imageNotificaciones.setImageResource(R.drawable.ic_error_red_24dp);
                    }else {
                        imageNotificaciones.setImageResource(R.drawable.ic_error_black_24dp);
                    }
                    textNotificationsCount.setText(String.valueOf(total));
                    // The Runnable reposts itself only while a user is logged in, so once the
                    // session ends polling stops until the view is created again.
                    myHandle.postDelayed(this, 1000);
                }
            }
        };
        myHandle = new Handler();
        // The first update comes after one second, so until then the card shows the layout's
        // initial count text.
        myHandle.postDelayed(myRunnable, 1000);
    }


}
