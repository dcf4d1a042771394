/*
 * Shows one purchase request, received as a serialized SolicitudCompra under the argument key
 * "solicitudCompra", and offers the actions its status allows. onCreateView binds the views and
 * fills them through populateStatusCompra, which sets the status label and colour and which action
 * buttons show. It then wires the send, gallery, comments and cancel buttons. Send, resend and
 * cancel each run a confirm dialog, then a comment prompt, then an async task; on success the
 * container is replaced by a success fragment. In workflow mode the edit buttons are hidden and a
 * toolbar title cycles through three texts on a Handler until onDestroyView. Picked images return
 * through onActivityResult, are uploaded to the request's folder, and the gallery reloads.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.dlfile.display.FileEntry;
import com.liferay.mobile.screens.imagegallery.ImageGalleryListener;
import com.liferay.mobile.screens.imagegallery.ImageGalleryScreenlet;
import com.liferay.mobile.screens.imagegallery.model.ImageEntry;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.HistoryWorkflowLogActivity;
import org.ixvito.comsa.mobility.activity.WorkflowEvaluateActivity;
import org.ixvito.comsa.mobility.image.ImagePicker;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.model.WorkflowLog;
import org.ixvito.comsa.mobility.task.DLFileEntryUploadAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowHistoryAsyncTask;
import org.ixvito.comsa.mobility.task.SolicitudCompraCancelarAsyncTask;
import org.ixvito.comsa.mobility.task.SolicitudCompraCheckDocumentsTask;
import org.ixvito.comsa.mobility.task.SolicitudCompraEnvioDocAsyncTask;
import org.ixvito.comsa.mobility.task.SolicitudCompraReenvioAsyncTask;
import org.ixvito.comsa.mobility.util.ResultUtil;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;

public class SolicitudEditFragment extends Fragment {
    /**
     * Shows the files in the request's document folder, which onCreateView sets from the request;
     * tapping an entry opens SolicitudImageFragment for that image.
     */
    @BindView(R.id.gallerySolicitud)
    ImageGalleryScreenlet gallery;
    @BindView(R.id.txtComentario)
    TextView textComentario;
    @BindView(R.id.buttonComments)
    ActionButton buttonComments;
    @BindView(R.id.layoutMotivoRechazo)
    LinearLayout layoutMotivo;
    @BindView(R.id.textSolicitudName)
    TextView textSolicitudName;
    @BindView(R.id.textMotivoRechazo)
    TextView textMotivoRechazo;
    @BindView(R.id.textStatusParte)
    TextView textStatusParte;
    @BindView(R.id.txtPedido)
    TextView textPedido;
    @BindView(R.id.txtProveedor)
    TextView textProveedor;
    @BindView(R.id.buttonGallery)
    ActionButton buttonGallery;
    @BindView(R.id.action_button_send)
    ActionButton buttonSend;
    @BindView(R.id.action_button_cancel)
    ActionButton buttonCancel;
    /**
     * The send button checks this text first; if it is empty, the field shows an error and nothing
     * is sent.
     */
    @BindView(R.id.autoCompleteEZ)
    TextView textEz;
    /**
     * Hidden in onCreateView, so images are added only through buttonGallery and the upload in
     * onActivityResult.
     */
    @BindView(R.id.liferay_upload_fab)
    FloatingActionButton buttonUploadGallery;

    @BindView(R.id.toolbar_workflow)
    Toolbar toolbarWorkflow;
    @BindView(R.id.workflow_toolbar_switcher)
    TextSwitcher toolbarWorkflowSwitcher;
    @BindView(R.id.workflow_toolbar_actions)
    ImageView toolbarWorkflowAction;
    @BindView(R.id.workflow_toolbar_cancel)
    ImageView toolbarWorkflowCancel;
    @BindView(R.id.workflow_toolbar_history)
    ImageView toolbarWorkflowHistory;

    /**
     * Position in strings of the text the toolbar switcher shows; updateToolBarWorkflowSwitcher
     * advances it and wraps it back to 0.
     */
    private int currentIndex=0;
    /**
     * Stays null unless initSwitcher runs, which happens only in workflow mode;
     * updateToolBarWorkflowSwitcher reads it, so the switcher runnable must never be posted before
     * initSwitcher fills it.
     */
    private String[] strings = null;
    /**
     * Bound to the thread that creates the fragment, so the switcher runnable runs there and may
     * update views; onDestroyView removes the pending runnable from it.
     */
    private final Handler handle = new Handler();
    /**
     * Self-reposting task built in initSwitcher; kept in a field so onDestroyView can remove it
     * from handle.
     */
    private Runnable switcher;

    /**
     * Request code passed when launching the image picker; onActivityResult compares against it to
     * find picked images.
     */
    private static final int PICK_IMAGE_ID = 234;

    private Activity act;
    private View view;
    /**
     * Read from the arguments in each onCreateView; every dialog, task and child fragment in this
     * class uses this same instance.
     */
    private SolicitudCompra solicitudCompra;
    /**
     * Holds the most recent error snackbar shown after a failed send, resend or cancel.
     */
    private Snackbar snackbar;
    private EZ ez;
    static final int EZ_REQUEST = 1;  // The request code

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no items to the activity's options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_solicitud_maretial_edit, container, false);
        // Binding must come before populateStatusCompra and the listener setup below, which all
        // use the bound views.
        ButterKnife.bind(this,view);
        // The arguments must carry the request under "solicitudCompra"; if the entry is missing
        // the field is null and populateStatusCompra throws a NullPointerException.
        solicitudCompra = (SolicitudCompra) getArguments().getSerializable("solicitudCompra");
        buttonUploadGallery.setVisibility(View.GONE);
        // Sets status-based visibility first; the folder check below can only hide the send button
        // further, never show it.
        populateStatusCompra(solicitudCompra);
        updateToolBar();

        // Only workflow mode has a user task and a visible workflow toolbar, so the title cycling
        // starts only then.
        if(solicitudCompra.isWorkflowMode()){
            initSwitcher();
        }

        // Runs after populateStatusCompra, so a folder id of zero hides send even for statuses
        // that showed it.
        if (solicitudCompra.getFolderId()==0L){
            buttonSend.setVisibility(View.GONE);
        }

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a non-empty EZ; when it is empty the field shows an error and the
                // switch below is skipped.
                boolean error = false;
                if (textEz.getText().toString().equalsIgnoreCase("")) {
                    textEz.setError("Por favor rellene la EZ ");
                    error = true;
                }
                if (!error) {
                    // Only status 4 (shown as DENEGADO) and status 6 (shown as P. ENVIO IMAGEN)
                    // send anything; any other status ends the click with no action.
                    switch (solicitudCompra.getStatus()){
                        case 4:
                            // Asks for the number of documents attached to the request; a null
                            // result means the check itself failed and only a short toast is
                            // shown.
                            new SolicitudCompraCheckDocumentsTask(getContext(), solicitudCompra, new SolicitudCompraCheckDocumentsTask.OnFinished() {
                                @Override
                                public void onFinished(Integer result) {
                                    if(result==null){
                                        Toast.makeText(getContext(), "Error al comprobar la documentación", Toast.LENGTH_SHORT).show();
                                    }else{
                                        // For a rejected-purchase transition the count is forced
                                        // to 1, so resending goes ahead with no documents; for
                                        // example a result of 0 becomes 1 and reenviar runs.
                                        // populateStatusCompra hides the gallery button in the
                                        // same case.
                                        if (solicitudCompra.getTransitionName().equals(SolicitudCompra.TRANSITION_RECHAZAR_COMPRA)){
                                            result = 1;
                                        }

                                        if(result>0){
                                            reenviar();
                                        }else{
                                            Toast.makeText(getContext(), "La solicitud no contiene documentos, por favor adjunte la documentación antes de enviar.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }).execute();
                            break;
                        case 6:
                            // Same document check, but with no override: a count of 0 blocks
                            // enviarDocumentacion and shows the long toast instead.
                            new SolicitudCompraCheckDocumentsTask(getContext(), solicitudCompra, new SolicitudCompraCheckDocumentsTask.OnFinished() {
                                @Override
                                public void onFinished(Integer result) {
                                    if(result==null){
                                        Toast.makeText(getContext(), "Error al comprobar la documentación", Toast.LENGTH_SHORT).show();
                                    }else{
                                        if(result>0) {
                                            enviarDocumentacion();
                                        }else{
                                            Toast.makeText(getContext(), "La solicitud no contiene documentos, por favor adjunte la documentación antes de enviar.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }).execute();
                            break;
                    }
                }
            }
        });

        buttonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker result returns to this fragment's onActivityResult under
                // PICK_IMAGE_ID, where the bitmap is uploaded.
                Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext());
                startActivityForResult(chooseImageIntent, PICK_IMAGE_ID);
            }
        });

        buttonComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comments screen gets the same request object; it replaces the container and
                // is put on the back stack, so Back returns here.
                SolicitudCommentsFragment fragmentComment = new SolicitudCommentsFragment();
                Bundle args = new Bundle();
                args.putSerializable("solicitudCompra", solicitudCompra);
                fragmentComment.setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragmentComment, "id1313");
                transaction.addToBackStack(null).commit();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelarCompra();
            }
        });

        // Folder and repository must be set before the screenlet loads, so it lists the request's
        // own folder, the same one onActivityResult uploads into.
        gallery.setFolderId(solicitudCompra.getFolderId());
        gallery.setRepositoryId(solicitudCompra.getFolderRepositoryId());
        // Only onListItemSelected acts; the other callbacks have empty bodies, and the two value
        // callbacks return false and 0.
        gallery.setListener(new ImageGalleryListener() {
            @Override
            public void onImageUploadStarted(String imagePath, String title, String description, String changeLog) {

            }

            @Override
            public void onImageUploadProgress(int totalBytes, int uploadedBytes) {

            }

            @Override
            public void onImageUploadEnd(ImageEntry uploadedFile) {

            }

            @Override
            public boolean showUploadImageView(String galleryPath, String pathTitle, int lastSyncPagePosdition) {
                return false;
            }

            @Override
            public int provideImageUploadDetailView() {
                return 0;
            }

            @Override
            public void onImageEntryDeleted(long deletedImageEntryId) {

            }

            @Override
            public void onListPageFailed(int startRow, Exception e) {

            }

            @Override
            public void onListPageReceived(int startRow, int endRow, List<ImageEntry> entries, int entryCount) {

            }

            @Override
            public void onListItemSelected(ImageEntry element, View view) {
                SolicitudImageFragment imageFragment = new SolicitudImageFragment();
                Bundle args = new Bundle();
                args.putParcelable("imageEntry", element);
                // The image screen receives the request status along with the selected entry.
                args.putSerializable("status", solicitudCompra.getStatus());
                imageFragment.setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container, imageFragment, "id1212");
                transaction.addToBackStack(null).commit();
            }

            @Override
            public void error(Exception e, String s) {

            }
        });

        return view;
    }

    /**
     * Requires workflow mode: it reads the request's user task and status user name to build the
     * cycling toolbar titles.
     */
    private void initSwitcher() {
        // The factory must be set before the first setText, because the TextSwitcher builds its
        // two child TextViews from it.
        toolbarWorkflowSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(getContext());
                t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                t.setTextSize(20);
                t.setTextColor(Color.WHITE);
                t.setTypeface(null, Typeface.BOLD);
                return t;
            }
        });

        // Converts the raw task name of the request's user task into its display string.
        String taskName = WorkflowStringUtil.getStringTask(getContext(),solicitudCompra.getUserTask().getTaskName());

        // Three titles shown in this order and then repeated: the workflow-tasks heading, the task
        // name, and the status user name.
        strings = new String[] {getString(R.string.tareas_workflow), taskName, solicitudCompra.getStatusByUserName()};
        Animation in = AnimationUtils.loadAnimation(getContext(),android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(getContext(),android.R.anim.slide_out_right);
        toolbarWorkflowSwitcher.setInAnimation(in);
        toolbarWorkflowSwitcher.setOutAnimation(out);
        // The first title shows at once; the first switch comes 3000 ms later, when the runnable
        // first fires.
        toolbarWorkflowSwitcher.setText(strings[0]);

        // The runnable reposts itself every 3000 ms on the fragment's handler. The toolbar text
        // keeps cycling through the strings while the fragment's views exist, and onDestroyView
        // stops it.
        switcher = new Runnable() {
            @Override
            public void run() {
                updateToolBarWorkflowSwitcher();
                handle.postDelayed(this, 3000);
            }
        };
        handle.postDelayed(switcher, 3000);
    }

    /**
     * Moves to the next title, wrapping at the end; with three strings, index 2 becomes 3, equals
     * the length, and resets to 0. Runs every 3000 ms from the switcher runnable.
     */
    public void updateToolBarWorkflowSwitcher() {
        currentIndex++;

        if (currentIndex == strings.length){
            currentIndex = 0;
        }

        toolbarWorkflowSwitcher.setText(strings[currentIndex]);
    }

    @OnClick(R.id.workflow_toolbar_actions)
    public void toolbarAction(){
        try {
            Intent i = new Intent(getContext(),WorkflowEvaluateActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("workflowUserTask", solicitudCompra.getUserTask());
            i.putExtra("bundleKey",b);
            startActivityForResult(i, ResultUtil.RESULT_WORKFLOW_TASK_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.workflow_toolbar_history)
    public void toolbarHistory(){
        new GetWorkflowHistoryAsyncTask(getContext(), solicitudCompra.getCompanyId(), solicitudCompra.getGroupId(), solicitudCompra.getSolicitudCompraId(), SolicitudCompra.CLASS_NAME, true, new GetWorkflowHistoryAsyncTask.OnFinished() {
            @Override
            public void onFinished(ArrayList<WorkflowLog> result) {
                Intent i = new Intent(getContext(), HistoryWorkflowLogActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("list",result);
                i.putExtra("bundleKey",b);
                startActivity(i);
            }
        }).execute();


    }


    @OnClick(R.id.workflow_toolbar_cancel)
    public void toolbarCancel(){

    }

    /**
     * The parameter shadows the field; onCreateView passes the field itself. getEz() must be
     * non-null, since toString is called on it.
     */
    private void populateStatusCompra(SolicitudCompra solicitudCompra) {
        textComentario.setText(solicitudCompra.getComentario());
        textPedido.setText(solicitudCompra.getPedido());
        textProveedor.setText(solicitudCompra.getProveedor());
        textEz.setText(solicitudCompra.getEz().toString());

        // The rejection-reason block depends only on isRechazado, not on the status switch below.
        if (!solicitudCompra.isRechazado()) {
            layoutMotivo.setVisibility(View.GONE);
        } else {
            layoutMotivo.setVisibility(View.VISIBLE);
        }
        textSolicitudName.setText(solicitudCompra.getTitle());

        // Each known status sets its label, colour and buttons; a status other than 0, 1, 4 or 6
        // leaves the label and buttons as the layout defines them.
        switch (solicitudCompra.getStatus()) {
            case 0:
                //APROBADO
                textStatusParte.setText("APROBADO");
                textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
                buttonSend.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
                buttonGallery.setVisibility(View.GONE);
                break;
            case 1:
                //VERIFICANDO
                textStatusParte.setText("VERIFICANDO");
                textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
                buttonSend.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
                // The comment stays enabled but cannot take focus by touch, and any current focus
                // is cleared, so it is read-only in practice.
                textComentario.setEnabled(true);
                textComentario.setFocusableInTouchMode(false);
                textComentario.clearFocus();
                buttonGallery.setVisibility(View.GONE);
                break;
            case 4:
                //DENEGADO
                textStatusParte.setText("DENEGADO");
                textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
                buttonSend.setVisibility(View.VISIBLE);
                buttonCancel.setVisibility(View.GONE);
                textMotivoRechazo.setText(solicitudCompra.getComentarioRechazo());
                // For a rejected-purchase transition no new images can be added, matching the send
                // handler that then resends without checking documents.
                if (solicitudCompra.getTransitionName().equals(SolicitudCompra.TRANSITION_RECHAZAR_COMPRA)) {
                    buttonGallery.setVisibility(View.GONE);
                }
                break;
            case 6:
                //DOCUMENTACION PENDIENTE
                textStatusParte.setText("P. ENVIO IMAGEN");
                textStatusParte.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusIncomplete));
                buttonSend.setVisibility(View.VISIBLE);
                buttonCancel.setVisibility(View.VISIBLE);
                // While documents are pending, the comment cannot be edited; the send and cancel
                // buttons stay visible.
                textComentario.setEnabled(false);
                break;
        }

        // Workflow mode overrides every status choice above, hiding the send, cancel and gallery
        // buttons and showing the workflow toolbar without its cancel icon.
        if (solicitudCompra.isWorkflowMode()) {
            buttonSend.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonGallery.setVisibility(View.GONE);
            toolbarWorkflowCancel.setVisibility(View.GONE);
            toolbarWorkflow.setVisibility(View.VISIBLE);
        }else{
            toolbarWorkflow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.act = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 3000 ms repost loop started in initSwitcher; without it the runnable would
        // keep updating the switcher after its view is gone.
        handle.removeCallbacks(switcher);
    }

    /**
     * Clears the activity's toolbar title; the activity layout must contain R.id.toolbarText, or
     * the cast result is null and setText throws.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("");
    }


    /**
     * Reached from the send handler for status 6 once at least one document exists. A confirm
     * dialog leads to a comment prompt, whose OK sends the documentation with the typed comment.
     */
    public void enviarDocumentacion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(R.string.enviar_solicitud_compra_documentacion_pregunta)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LayoutInflater li = LayoutInflater.from(view.getContext());
                        // Inflated with no parent because the dialog, not this layout, hosts the
                        // view.
                        View promptsView = li.inflate(R.layout.promps_solicitudes, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                view.getContext());

                        alertDialogBuilder.setView(promptsView);

                        final EditText userInput = (EditText) promptsView
                                .findViewById(R.id.editTextDialogUserInput);

                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                final String comentario = userInput.getText().toString();
                                                // On success this logs an analytics event and
                                                // replaces the container with the success fragment;
                                                // on failure a short snackbar appears and this
                                                // screen stays.
                                                new SolicitudCompraEnvioDocAsyncTask(getContext(), solicitudCompra, comentario, new SolicitudCompraEnvioDocAsyncTask.OnFinished() {
                                                    @Override
                                                    public void onFinished(boolean result) {
                                                        if (result) {
                                                            FlurryAgent.logEvent("Solicitud Compra  " + solicitudCompra.getSolicitudCompraId() + " enviada con la documentación -" + SessionContext.getCurrentUser().getFullName());
                                                            SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
                                                            Bundle args = new Bundle();
                                                            // For request id 42 the message is "SOLICITUD-42"
                                                            // followed by a newline and the confirmation
                                                            // sentence.
                                                            String mensaje = "SOLICITUD-" + solicitudCompra.getSolicitudCompraId() + "\nLa documentación de la compra ha sido enviada correctamente.";
                                                            args.putSerializable("message", mensaje);
                                                            fragmentSucces.setArguments(args);
                                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                            transaction.replace(R.id.container, fragmentSucces, "id1010");
                                                            transaction.addToBackStack(null).commit();
                                                        } else {
                                                            snackbar = Snackbar.make(view, "Se ha producido un error al reenviar la solicitud ", Snackbar.LENGTH_SHORT);
                                                            snackbar.show();
                                                        }
                                                    }
                                                }).execute();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        // A failure to create or show the prompt is printed and not shown to the
                        // user.
                        try {
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    // The listener is empty; the dialog button still dismisses the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Same confirm-then-comment flow as enviarDocumentacion, but runs the resend task; reached
     * only from the status 4 send path.
     */
    public void reenviar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(R.string.reenviar_solicitud)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LayoutInflater li = LayoutInflater.from(view.getContext());
                        View promptsView = li.inflate(R.layout.promps_solicitudes, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                view.getContext());

                        alertDialogBuilder.setView(promptsView);

                        final EditText userInput = (EditText) promptsView
                                .findViewById(R.id.editTextDialogUserInput);

                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                final String comentario = userInput.getText().toString();
                                                new SolicitudCompraReenvioAsyncTask(getContext(), solicitudCompra, comentario, new SolicitudCompraReenvioAsyncTask.OnFinished() {
                                                    @Override
                                                    public void onFinished(boolean result) {
                                                        if (result) {
                                                            // The event text contains the request id and the
                                                            // current user's full name, so a user session must
                                                            // exist when the resend succeeds.
                                                            FlurryAgent.logEvent("Solicitud Compra  " + solicitudCompra.getSolicitudCompraId() + " reenviada -" + SessionContext.getCurrentUser().getFullName());
                                                            SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
                                                            Bundle args = new Bundle();
                                                            String mensaje = "SOLICITUD-" + solicitudCompra.getSolicitudCompraId() + "\nLa solicitud de compra ha sido reenviada correctamente.";
                                                            args.putSerializable("message", mensaje);
                                                            fragmentSucces.setArguments(args);
                                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                            transaction.replace(R.id.container, fragmentSucces, "id1010");
                                                            transaction.addToBackStack(null).commit();
                                                        } else {
                                                            snackbar = Snackbar.make(view, "Se ha producido un error al reenviar la solicitud ", Snackbar.LENGTH_SHORT);
                                                            snackbar.show();
                                                        }
                                                    }
                                                }).execute();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        try {
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same confirm-then-comment flow, running the cancel task with the typed comment; reached from
     * buttonCancel, which only status 6 shows.
     */
    public void cancelarCompra() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(R.string.cancelar_solicitud_compra_documentacion_pregunta)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LayoutInflater li = LayoutInflater.from(view.getContext());
                        View promptsView = li.inflate(R.layout.promps_solicitudes, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                view.getContext());

                        alertDialogBuilder.setView(promptsView);

                        final EditText userInput = (EditText) promptsView
                                .findViewById(R.id.editTextDialogUserInput);

                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                final String comentario = userInput.getText().toString();
                                                new SolicitudCompraCancelarAsyncTask(getContext(), solicitudCompra, comentario, new SolicitudCompraCancelarAsyncTask.OnFinished() {
                                                    @Override
                                                    public void onFinished(boolean result) {
                                                        if (result) {
                                                            FlurryAgent.logEvent("Solicitud Compra  " + solicitudCompra.getSolicitudCompraId() + " ha sido cancelada -" + SessionContext.getCurrentUser().getFullName());
                                                            SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
                                                            Bundle args = new Bundle();
                                                            String mensaje = "SOLICITUD-" + solicitudCompra.getSolicitudCompraId() + "\nLa solicitud de compra ha sido cancelada correctamente.";
                                                            args.putSerializable("message", mensaje);
                                                            fragmentSucces.setArguments(args);
                                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                            transaction.replace(R.id.container, fragmentSucces, "id1010");
                                                            transaction.addToBackStack(null).commit();
                                                        } else {
                                                            snackbar = Snackbar.make(view, "Se ha producido un error al cancelar la compra ", Snackbar.LENGTH_SHORT);
                                                            snackbar.show();
                                                        }
                                                    }
                                                }).execute();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        try {
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles two independent request codes: a successful workflow evaluation closes this screen
     * by popping the back stack, and a picked image is uploaded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ResultUtil.RESULT_WORKFLOW_TASK_OK && Activity.RESULT_OK == resultCode) {
            getFragmentManager().popBackStack();
        }
        
        if (requestCode == PICK_IMAGE_ID && Activity.RESULT_OK == resultCode) {
            try {
                // When an Image is picked
                // Get the Image from data
                Bitmap bitmap = ImagePicker.getImageFromResult(getContext(), resultCode, data);
                // Uploads into the same repository and folder the gallery lists, so reloading the
                // gallery after the upload shows the new image.
                long groupId = LiferayServerContext.getGroupId();
                long repositoryId=solicitudCompra.getFolderRepositoryId();
                long folderId=solicitudCompra.getFolderId();

                new DLFileEntryUploadAsyncTask(getContext(), bitmap, repositoryId,groupId, folderId, new DLFileEntryUploadAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(FileEntry result) {
                        // Reloads the gallery for every finished upload, without checking the
                        // returned entry.
                        gallery.load();
                    }
                } ).execute();

            } catch (Exception e) {
                // Any failure while reading the image or starting the upload is printed, and no
                // upload takes place.
                e.printStackTrace();
            }
        }
    }

}
