/*
 * Shows the signed-in user's profile screen. onCreateView inflates the layout, binds the annotated
 * fields, and fills them from the current session user, the responsables saved in preferences and
 * the list of organizations. Both onCreate and onCreateView set the toolbar title through the host
 * activity's view, so the activity must already contain a toolbarText view when either runs.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.userportrait.UserPortraitScreenlet;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Organization;
import org.ixvito.comsa.mobility.model.UserCser;
import org.ixvito.comsa.mobility.util.OrganizacionFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

public class AccountFragment extends Fragment {

    @BindView(R.id.txtNombreUsuario)
    TextView textNombreUsuario;

    @BindView(R.id.txtMail)
    TextView textMail;

    @BindView(R.id.txtNombre)
    TextView textNombre;

    @BindView(R.id.txtOrganizaciones)
    TextView textOrganizaciones;

    @BindView(R.id.txtResponsable1)
    TextView textResponsable1;


    @BindView(R.id.txtResponsable2)
    TextView textResponsable2;



    @BindView(R.id.my_portrait)
    UserPortraitScreenlet myPortrait;

    private Activity act;
    private Snackbar snackbar;
    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity's toolbar is reached through getActivity(), so this works only once
        // the fragment is attached to an activity whose layout holds toolbarText.
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_my_account, container, false);

        // The annotated fields stay null until this bind call, so every setText below has to come
        // after it.
        ButterKnife.bind(this,view);
        updateToolBar();

        textMail.setText(SessionContext.getCurrentUser().getEmail());
        textNombre.setText(SessionContext.getCurrentUser().getFullName());
        textNombreUsuario.setText(SessionContext.getCurrentUser().getScreenName());

        List<UserCser> usuarios = PreferencesUtil.getResponsables(getContext().getApplicationContext());
        OrganizacionFunc organizacionFunc = new OrganizacionFunc();
        List<Organization> organizaciones = organizacionFunc.getAllOrganizaciones();

        // The stored order is reversed on screen: entry 0 goes to textResponsable2 and entry 1 to
        // textResponsable1. With one entry only textResponsable2 changes, and with none both keep
        // their layout text.
        if(usuarios.size()>=1){
            textResponsable2.setText(usuarios.get(0).getFullName());
        }
        if(usuarios.size()>1){
            textResponsable1.setText(usuarios.get(1).getFullName());
        }


        // Comma-separated list of the organization names
        StringBuilder sb = new StringBuilder();
        // cont counts the names appended so far, and a comma follows every name except the last.
        // For example, A, B and C give "A,B,C".
        int size = organizaciones.size();
        int cont=0;
        for(Organization organizacion : organizaciones){
            cont++;
            sb.append(organizacion.getName());
            if(cont<size)
                sb.append(",");

        }
        // An empty list leaves the view's layout text in place instead of setting an empty string.
        if(organizaciones.size()>0)
            textOrganizaciones.setText(sb.toString());


        return view;

    }


    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Mi perfil");
    }


}
