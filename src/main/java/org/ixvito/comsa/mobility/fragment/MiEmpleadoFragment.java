/*
 * Shows the details of one user, passed in as the "empleado" Parcelable, and lets the viewer reset
 * that user's password. onCreateView fills the portrait screenlet and the text fields from the
 * User. It then calls UsercserService directly for the user's responsible people and shows up to
 * two of them. The reset button asks for confirmation in a dialog, then runs
 * ResetPasswordAsyncTask and shows a success dialog when the task returns true. The button is
 * disabled and greyed out when the shown user is the logged-in user.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.v7.usercser.UsercserService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.userportrait.UserPortraitListener;
import com.liferay.mobile.screens.userportrait.UserPortraitScreenlet;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.UserCser;
import org.ixvito.comsa.mobility.task.ResetPasswordAsyncTask;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class MiEmpleadoFragment extends Fragment implements UserPortraitListener {
    private Activity act;
    private View view;
    private Snackbar snackbar;
    /**
     * Set once in onCreate from the arguments and read by every later step, including the reset
     * callback.
     */
    private User myEmpleado;

    @BindView(R.id.my_portrait)
    UserPortraitScreenlet myPortrait;

    @BindView(R.id.txtNombre)
    TextView textNombre;

    @BindView(R.id.txtMail)
    TextView textMail;

    @BindView(R.id.txtNombreUsuario)
    TextView textNombreUsuario;

    @BindView(R.id.txtDni)
    TextView textDni;

    @BindView(R.id.txtResponsable1)
    TextView textResponsable1;

    @BindView(R.id.txtResponsable2)
    TextView textResponsable2;

    @BindView(R.id.buttonResetPassword)
    Button buttonPasswordReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The arguments must contain "empleado", which EmpleadosListFragment.onItemClick puts
        // there.
        myEmpleado= (User)getArguments().getParcelable("empleado");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_empleado, container, false);
        ButterKnife.bind(this,view);
        updateToolBar();

        // Compares the shown user's id with the session user's id, so a user cannot start a reset
        // of their own password from this screen.
        if(myEmpleado.getId()==SessionContext.getUserId()){
            buttonPasswordReset.setEnabled(false);
            buttonPasswordReset.setBackgroundColor(Color.GRAY);
        }

        myPortrait.setListener(this);
        myPortrait.setUserId(myEmpleado.getId());
        myPortrait.setPortraitId(myEmpleado.getPortraitId());
        textMail.setText(myEmpleado.getEmail());
        textNombre.setText(myEmpleado.getFullName());
        textNombreUsuario.setText(myEmpleado.getScreenName());
        // The DNI text comes from the "openId" entry of the user's values map, cast to String; if
        // the key is missing, setText receives null and the field shows empty.
        textDni.setText((String) myEmpleado.getValues().get("openId"));


        // The service context is built from the shown user's id, so the responsible people
        // returned belong to that user.
        JSONObjectWrapper serviceContext  = SessionUtil.getServiceContext(myEmpleado.getId());
        UsercserService service   = new UsercserService(SessionContext.createSessionFromCurrentSession());
        // The list starts empty, so if the call below fails no names are shown and the size checks
        // still work.
        List<UserCser> usuarios=new ArrayList<UserCser>();
        try {

            // Any exception is printed and the list stays empty.
            usuarios=UserCser.deserialize(service.getResponsables(serviceContext));


        }catch(Exception e){
            e.printStackTrace();
        }
        // The first entry goes to textResponsable2 and the second to textResponsable1, and any
        // further entries are ignored. With one result, only textResponsable2 is set.
        if(usuarios.size()>=1){
            textResponsable2.setText(usuarios.get(0).getFullName());
        }

        if(usuarios.size()>1){
            textResponsable1.setText(usuarios.get(1).getFullName());
        }


        buttonPasswordReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                // The button view is captured as a final variable so the nested callbacks can
                // still get a context after this method returns.
                final View buttonView=v;
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage(R.string.aviso_cambio_password_empleado)



                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task runs asynchronously, and the confirmation dialog is
                                // dismissed right away without waiting for the result.
                                new ResetPasswordAsyncTask(buttonView.getContext(),myEmpleado,new ResetPasswordAsyncTask.OnFinished() {
                                    @Override
                                    public void onFinished(boolean result) {
                                       // Only a true result opens the success dialog; a false
                                       // result ends the callback without any message.
                                       if(result){
                                           AlertDialog.Builder builder = new AlertDialog.Builder(buttonView.getContext());
                                           builder.setMessage(R.string.password_update_ok)
                                                   .setPositiveButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
                                                       dialog.dismiss();
                                                   }
                                                   });
                                           builder.show();


                                       }
                                    }
                                }).execute();

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            // The body is empty because AlertDialog buttons dismiss the dialog by
                            // themselves, so Cancel just closes it.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();




            }
       });


        return view;

    }


    public void updateToolBar() {
        TextView textToolbar = (TextView)getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Mi empleado");
    }

    @Override
    public Bitmap onUserPortraitLoadReceived(Bitmap bitmap) {
        return null;
    }

    @Override
    public void onUserPortraitUploaded() {

    }

    @Override
    public void error(Exception e, String userAction) {

    }

}
