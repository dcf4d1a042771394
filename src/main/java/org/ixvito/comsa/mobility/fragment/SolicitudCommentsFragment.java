/*
 * Shows a comment-add screen for the single purchase request passed in the fragment arguments
 * under "solicitudCompra". onCreateView inflates and binds the layout, points the
 * CommentAddScreenlet at that request through its class name, its id and the session user,
 * installs a result listener, and sets the toolbar title. The activity captured in onAttach is
 * used for the error toast.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.comment.CommentEntry;
import com.liferay.mobile.screens.comment.add.CommentAddListener;
import com.liferay.mobile.screens.comment.add.CommentAddScreenlet;
import com.liferay.mobile.screens.context.SessionContext;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.SolicitudCompra;

public class SolicitudCommentsFragment extends Fragment {

    @BindView(R.id.comments_add)
    CommentAddScreenlet commentAddScreenlet;

    private View view;

    private SolicitudCompra solicitudCompra;

    static final int EZ_REQUEST = 1;

    private Snackbar snackbar;

    /**
     * Set in onAttach and used as the toast context when saving a comment fails.
     */
    private Activity act;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    /**
     * Get view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_solicitud_maretial_comments, container, false);

        ButterKnife.bind(this, view);

        // The fragment must be created with arguments holding a SolicitudCompra under
        // "solicitudCompra"; the screenlet setup below reads its id.
        solicitudCompra = (SolicitudCompra) getArguments().getSerializable("solicitudCompra");

        //Lets define the Comments
        commentAddScreenlet.setClassName(SolicitudCompra.CLASS_NAME);
        // Class name plus primary key tell the screenlet which record the new comment belongs to.
        commentAddScreenlet.setClassPK(solicitudCompra.getSolicitudCompraId());
        commentAddScreenlet.setUserId(SessionContext.getUserId());
        // Success is only printed to standard output. A failure is printed too, and a toast tells
        // the user.
        commentAddScreenlet.setListener(new CommentAddListener() {
            @Override
            public void onAddCommentSuccess(CommentEntry commentEntry) {
                System.out.print("Ok entrado");
            }

            @Override
            public void error(Exception e, String s) {
                System.out.print("Error al insertar");
                // Uses the activity cached in onAttach rather than the view's context.
                Toast.makeText(act, "Se ha producido un error al guardar el comentario", Toast.LENGTH_LONG).show();
            }
        });


        updateToolBar();

        return view;
    }

    /**
     * On attach.
     * @param context
     */
    public void onAttach(Context context) {
        super.onAttach(context);

        act = getActivity();
    }

    /**
     * Update toolbar.
     */
    public void updateToolBar() {
        // Finds the title view in the host activity's layout, so this must run while attached.
        final TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);

        textToolbar.setText("Comentarios de solicitud");
    }

}
