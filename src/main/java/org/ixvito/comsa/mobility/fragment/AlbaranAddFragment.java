/*
 * Shows one albaran passed in the fragment arguments and lets the user edit and submit it. The
 * user picks its organization and type, attaches images and PDFs to its document folder, and
 * either sends it or withdraws it from its workflow. onCreateView binds the views, lets
 * populateStatus turn controls on or off by status, and wires listeners that write spinner choices
 * straight into the shared albaran object. The gallery listener keeps imagesCount, which gates
 * sending. Picker and workflow screens return through onActivityResult, which uploads the chosen
 * file and reloads the gallery, or shows the success screen after a workflow evaluation.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.liferay.mobile.android.callback.Callback;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.workflowcser.WorkflowcserService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.dlfile.display.FileEntry;
import com.liferay.mobile.screens.imagegallery.ImageGalleryListener;
import com.liferay.mobile.screens.imagegallery.ImageGalleryScreenlet;
import com.liferay.mobile.screens.imagegallery.model.ImageEntry;
import com.software.shell.fab.ActionButton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.WorkflowEvaluateActivity;
import org.ixvito.comsa.mobility.gps.GPSTracker;
import org.ixvito.comsa.mobility.image.ImagePicker;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.AlbaranTipo;
import org.ixvito.comsa.mobility.model.Organization;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.model.WorkflowLog;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;
import org.ixvito.comsa.mobility.task.AlbaranSendAsyncTask;
import org.ixvito.comsa.mobility.task.DLFileEntryUploadAsyncTask;
import org.ixvito.comsa.mobility.task.DLFilePdfEntryUploadAsyncTask;
import org.ixvito.comsa.mobility.task.GetAlbaranAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowLogAsyncTask;
import org.ixvito.comsa.mobility.task.WorkFlowCancelAsyncTask;
import org.ixvito.comsa.mobility.util.AlbaranFunc;
import org.ixvito.comsa.mobility.util.OrganizacionFunc;
import org.ixvito.comsa.mobility.util.ResultUtil;
import org.ixvito.comsa.mobility.util.RoleUtil;

/**
 * AlbaranAddFragment allows the user to add an albaran
 */
public class AlbaranAddFragment extends Fragment {
    private static final int EZ_REQUEST = 1;
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the picker results
     * apart by these values, so they must stay distinct from each other and from
     * ResultUtil.RESULT_WORKFLOW_TASK_OK.
     */
    private static final int PICK_IMAGE_ID = 234;
    private static final int CHOOSE_PDF = 235;
    @BindView(R.id.action_button_send)
    ActionButton buttonSend;
    @BindView(R.id.liferay_upload_fab)
    FloatingActionButton buttonUploadGallery;
    @BindView(R.id.gallerySolicitud)
    ImageGalleryScreenlet gallery;
    @BindView(R.id.buttonGallery)
    ActionButton buttonGallery;
    @BindView(R.id.buttonPdf)
    ActionButton buttonPdf;
    @BindView(R.id.txtComentario)
    TextView textComentario;
    @BindView(R.id.spinnerOrganizacion)
    Spinner spinnerOrganizacion;
    @BindView(R.id.spinnerTipo)
    Spinner spinnerTipo;
    @BindView(R.id.action_button_cancel)
    ActionButton buttonCancel;
    @BindView(R.id.textStatusAlbaran)
    TextView textStatus;
    @BindView(R.id.textAlbaranName)
    TextView textAlbaranName;
    @BindView(R.id.layoutMotivoRechazo)
    LinearLayout layoutMotivo;
    @BindView(R.id.textMotivoRechazo)
    TextView textMotivoRechazo;
    /**
     * Deserialized from the "albaran" argument and shared by every listener below. The spinners
     * change its organization and type in place, and the send, cancel and upload paths read their
     * ids and folder from it.
     */
    private Albaran albaran;
    private View view;
    private Activity act;
    private GPSTracker gps;
    private Snackbar snackbar;
    /**
     * Row count last reported by the gallery listing. The send button refuses to proceed while it
     * is 0, so an albaran cannot be sent without at least one attachment listed in its folder.
     */
    private int imagesCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any @BindView field is touched. The fragment must also be
        // created with a Bundle holding a Serializable "albaran"; if getArguments() returns null,
        // the cast line throws.
        view = inflater.inflate(R.layout.fragment_albaran_add, container, false);
        ButterKnife.bind(this, view);
        albaran = (Albaran) getArguments().getSerializable("albaran");
        // Uploads go through buttonGallery and buttonPdf and onActivityResult instead, so the
        // screenlet's own upload button is hidden.
        buttonUploadGallery.setVisibility(View.GONE);
        textAlbaranName.setText(albaran.getTitle());
        // populateStatus runs before the spinners get adapters; it only enables, disables or hides
        // controls, so the order does not matter for their contents.
        populateStatus(albaran);
        updateToolBar();

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String comentario = textComentario.getText().toString();
                // imagesCount is set asynchronously by onListPageReceived. Until the first page
                // arrives it is still 0, so an early tap shows this message even if the folder has
                // files.
                if (imagesCount == 0) {
                    snackbar = Snackbar.make(view, "Debe adjuntar al menos una imagen", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return;
                }
                // Status 2 is the state populateStatus labels "BORRADOR". Here the albaran is sent
                // directly with the current comment, type, organization and GPS position; gps is
                // assigned later in onCreateView but before any click can occur.
                if (albaran.getStatus() == 2) {
                    new AlbaranSendAsyncTask(v.getContext(), albaran.getAlbaranId(), albaran.getTipo(), albaran.getOrganizationId(), comentario, gps.getLatitude(), gps.getLongitude(), new AlbaranSendAsyncTask.OnFinished() {
                        @Override
                        public void onFinished(Albaran result) {
                            // A null result means the send failed. On success the returned albaran
                            // is stored through AlbaranFunc and the success fragment replaces this
                            // one; being on the back stack, pressing back returns here.
                            if (result != null) {
                                final AlbaranFunc albaranFunc = new AlbaranFunc();
                                albaranFunc.updateAlbaran(result);
                                FlurryAgent.logEvent("Albaran enviado  " + albaran.getAlbaranId() + "-" + SessionContext.getCurrentUser().getFullName());

                                final SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
                                Bundle args = new Bundle();
                                String mensaje = "ALBARÁN -" + result.getAlbaranId() + "\n" + "El albarán ha sido enviado correctamente.";
                                args.putSerializable("message", mensaje);
                                fragmentSucces.setArguments(args);

                                final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container, fragmentSucces, "id1010");
                                transaction.addToBackStack(null).commit();
                            } else {
                                snackbar = Snackbar.make(view, "Se ha producido un error al enviar el albarán ", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                    }).execute();
                } else {
                    // Reached for status 4, the other status for which populateStatus shows the
                    // send button. The server's workflow task for this albaran is fetched and
                    // handed to WorkflowEvaluateActivity, whose OK result is handled in
                    // onActivityResult under the same request code.
                    Callback callback = new JSONObjectCallback() {
                        @Override
                        public void onSuccess(final JSONObject jsonObject) {
                            final Intent i = new Intent(v.getContext(), WorkflowEvaluateActivity.class);
                            final Bundle b = new Bundle();
                            // Gson maps the returned JSON onto WorkflowUserTask. The activity
                            // receives it nested in a Bundle under "bundleKey", not as a direct
                            // extra.
                            final WorkflowUserTask workflowUserTask = new Gson().fromJson(jsonObject.toString(), WorkflowUserTask.class);
                            b.putSerializable("workflowUserTask", workflowUserTask);
                            i.putExtra("bundleKey", b);
                            startActivityForResult(i, ResultUtil.RESULT_WORKFLOW_TASK_OK);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(v.getContext(), "Error", Toast.LENGTH_LONG).show();
                        }

                    };
                    // The session copies the current login and carries the callback, so
                    // getWorkflowTask answers through onSuccess or onFailure. An exception thrown
                    // while issuing the call is only printed and leaves the screen unchanged.
                    final Session session = SessionContext.createSessionFromCurrentSession();
                    session.setCallback(callback);
                    final WorkflowcserService workflowService = new WorkflowcserService(session);
                    try {
                        workflowService.getWorkflowTask(LiferayServerContext.getCompanyId(), SessionContext.getUserId(), false, Albaran.CLASS_NAME,
                                albaran.getAlbaranId());
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        buttonPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // ACTION_GET_CONTENT filtered to the PDF MIME type lets any content provider
                // supply the file. The chooser title is the only text shown.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(Intent.createChooser(intent, "Select PDF file"), CHOOSE_PDF);
            }
        });

        buttonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // ImagePicker builds the intent; the image comes back in onActivityResult under
                // PICK_IMAGE_ID.
                final Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext());
                startActivityForResult(chooseImageIntent, PICK_IMAGE_ID);
            }
        });

        // Points the screenlet at the albaran's own folder and repository. The same ids are reused
        // as the upload target in onActivityResult, so listed and uploaded files match.
        gallery.setFolderId(albaran.getFolderId());
        gallery.setRepositoryId(albaran.getFolderRepositoryId());


        gallery.setListener(new ImageGalleryListener() {
            @Override
            public void error(Exception e, String userAction) {
            }

            @Override
            public boolean showUploadImageView(String actionName, String picturePath, int screenletId) {
                return false;
            }

            @Override
            public void onImageUploadStarted(String picturePath, String title, String description, String changelog) {

            }

            @Override
            public void onImageUploadProgress(int totalBytes, int totalBytesSent) {

            }

            @Override
            public void onImageUploadEnd(ImageEntry imageEntry) {

            }

            @Override
            public int provideImageUploadDetailView() {
                return 0;
            }

            @Override
            public void onListPageFailed(int startRow, Exception e) {

            }

            @Override
            public void onListPageReceived(int startRow, int endRow, List<ImageEntry> entries, int rowCount) {
                // rowCount is the folder's total, not the size of this page. For example, with 3
                // files it is 3 even if a page carried fewer entries, which is what the send check
                // needs.
                imagesCount = rowCount;
            }

            @Override
            public void onListItemSelected(ImageEntry element, View view) {

                final Bundle args = new Bundle();
                args.putSerializable("status", albaran.getStatus());
                // Entries are routed by exact MIME type: "application/pdf" opens
                // AlbaranPdfFragment under the "pdf" key, and anything else opens
                // SolicitudImageFragment under "imageEntry". Both receive the albaran status and
                // go on the back stack so back returns to this form.
                if (element.getMimeType().equals("application/pdf")) {
                    args.putParcelable("pdf", element);
                    final AlbaranPdfFragment pdfFragment = new AlbaranPdfFragment();
                    pdfFragment.setArguments(args);

                    final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, pdfFragment, "id3232");
                    transaction.addToBackStack(null).commit();
                } else {
                    args.putParcelable("imageEntry", element);
                    final SolicitudImageFragment imageFragment = new SolicitudImageFragment();
                    imageFragment.setArguments(args);

                    final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, imageFragment, "id1212");
                    transaction.addToBackStack(null).commit();
                }
            }

            @Override
            public void onImageEntryDeleted(long imageEntryId) {

            }
        });

        // The organization list comes from OrganizacionFunc and fills the spinner in list order.
        // That order is also what getOrganizationIndexFromList searches below.
        final OrganizacionFunc organizacionFunc = new OrganizacionFunc();
        final List<Organization> organizationsList = organizacionFunc.getAllOrganizaciones();
        final ArrayAdapter<Organization> dataAdapter = new ArrayAdapter<Organization>(this.getContext(), R.layout.simple_spinner_item,
                organizationsList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerOrganizacion.setAdapter(dataAdapter);
        // Each selection overwrites albaran's organizationId, including the selection fired when
        // the spinner first lays out. That is why the stored organization is preselected below, so
        // the first callback writes back the same id.
        spinnerOrganizacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                final Organization organization = (Organization) parentView.getItemAtPosition(position);
                albaran.setOrganizationId(organization.getOrganizationId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        final OrganizacionFunc organizationFunc = new OrganizacionFunc();

        // Looks up the albaran's current organization in the same list instance given to the
        // adapter, so the index matches a spinner position.
        final int index = organizationFunc.getOrganizationIndexFromList(organizationsList, albaran.getOrganizationId());
        spinnerOrganizacion.setSelection(index);

        final List<AlbaranTipo> albaranTipo;
        // Users with the RESPONSABLE_APROBADOR role may choose from every type; others only get
        // AlbaranTipo.getTiposEmpleados().
        if (RoleUtil.hasRole(this.getContext(), Role.RESPONSABLE_APROBADOR)) {
            albaranTipo = AlbaranTipo.getAll();
        } else {
            albaranTipo = AlbaranTipo.getTiposEmpleados();
        }
        final ArrayAdapter<AlbaranTipo> dataTipoAdapter = new ArrayAdapter<AlbaranTipo>(this.getContext(), R.layout.simple_spinner_item,
                albaranTipo);
        dataTipoAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerTipo.setAdapter(dataTipoAdapter);
        spinnerTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                final AlbaranTipo albaranTipo = (AlbaranTipo) parentView.getItemAtPosition(position);
                albaran.setTipo(albaranTipo.getAlbaranTipoId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // AlbaranTipo.getIndex maps the stored type id to a position. The same
        // selection-writes-back pattern as the organization spinner keeps the type unchanged until
        // the user picks another.
        spinnerTipo.setSelection(AlbaranTipo.getIndex(albaran.getTipo()));


        textComentario.setText(albaran.getComentario());


        // GPSTracker supplies the latitude and longitude sent with the albaran. If location is
        // unavailable, the user is offered the settings prompt, but the form stays usable.
        gps = new GPSTracker(this.getContext());
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }


        // Shown for statuses 1 and 4. It asks for confirmation before cancelling the albaran's
        // workflow; the negative button just closes the dialog.
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Context con = v.getContext();
                final View viewAux = v;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.cancelar_albaran_pregunta)
                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // On success the albaran is reset to status 2 locally, saved
                                // through AlbaranFunc, and the fragment leaves via popBackStack.
                                // On failure a snackbar is anchored to the tapped button's view.
                                new WorkFlowCancelAsyncTask(albaran.getCompanyId(), albaran.getGroupId(), albaran.getAlbaranId(), Albaran.CLASS_NAME, con, true, new WorkFlowCancelAsyncTask.OnFinished() {
                                    @Override
                                    public void onFinished(boolean finished) {
                                        if (finished) {
                                            final AlbaranFunc albaranFunc = new AlbaranFunc();
                                            // Back to draft
                                            albaran.setStatus(2);
                                            albaranFunc.updateAlbaran(albaran);

                                            getFragmentManager().popBackStack();
                                        } else {
                                            snackbar = Snackbar.make(viewAux, "Se ha producido un error al cancelar el albarán ", Snackbar.LENGTH_LONG);
                                            snackbar.show();
                                        }
                                    }
                                }).execute();
                            }
                        })
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                builder.setTitle(R.string.retirar_solicitud);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        return view;
    }

    /**
     * Maps the status code to a label, a colour and the editable controls. 0 "APROBADO" and 1
     * "PENDIENTE" lock everything and hide send and uploads. 2 "BORRADOR" unlocks everything. 4
     * "DENEGADO" allows resending and attachments, keeps type and organization locked, and shows
     * the rejection reason. Any other value leaves the layout defaults untouched.
     */
    private void populateStatus(final Albaran albaran) {
        switch (albaran.getStatus()) {
            case 0:
                textStatus.setText("APROBADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorStatusApproved));
                buttonSend.setVisibility(View.GONE);
                buttonGallery.setVisibility(View.GONE);
                buttonPdf.setVisibility(View.GONE);
                spinnerTipo.setEnabled(false);
                spinnerOrganizacion.setEnabled(false);
                layoutMotivo.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
                textComentario.setEnabled(false);
                break;
            case 1:
                textStatus.setText("PENDIENTE");
                textStatus.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorStatusPending));
                buttonSend.setVisibility(View.GONE);
                buttonGallery.setVisibility(View.GONE);
                buttonPdf.setVisibility(View.GONE);
                spinnerTipo.setEnabled(false);
                spinnerOrganizacion.setEnabled(false);
                layoutMotivo.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.VISIBLE);
                // The cast assumes the cancel button's parent is a RelativeLayout. Its start
                // margin is set to 0 only in this branch.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonCancel.getLayoutParams();
                params.setMarginStart(0);
                buttonCancel.setLayoutParams(params);

                textComentario.setEnabled(false);
                break;

            case 2:
                textStatus.setText("BORRADOR");
                textStatus.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorStatusDraff));
                buttonSend.setVisibility(View.VISIBLE);
                buttonGallery.setVisibility(View.VISIBLE);
                buttonPdf.setVisibility(View.VISIBLE);
                spinnerTipo.setEnabled(true);
                spinnerOrganizacion.setEnabled(true);
                layoutMotivo.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
                textComentario.setEnabled(true);
                break;

            case 4:
                textStatus.setText("DENEGADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorStatusDenied));
                buttonSend.setVisibility(View.VISIBLE);
                buttonGallery.setVisibility(View.VISIBLE);
                buttonPdf.setVisibility(View.VISIBLE);
                spinnerTipo.setEnabled(false);
                spinnerOrganizacion.setEnabled(false);
                layoutMotivo.setVisibility(View.VISIBLE);
                buttonCancel.setVisibility(View.VISIBLE);

                textComentario.setEnabled(true);
                // Loads the workflow log asynchronously and shows its comment as the rejection
                // reason. A null result leaves textMotivoRechazo as it was.
                new GetWorkflowLogAsyncTask(albaran.getCompanyId(), albaran.getGroupId(), albaran.getAlbaranId(), Albaran.CLASS_NAME, true,
                        this.getContext(), new GetWorkflowLogAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(WorkflowLog result) {
                        if (result != null) {
                            textMotivoRechazo.setText(result.getComment());
                        }
                    }
                }).execute();
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = this.getActivity();
    }

    /**
     * Clears the hosting activity's toolbar text. This requires the activity layout to contain
     * R.id.toolbarText, or the setText call throws.
     */
    public void updateToolBar() {
        final TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("");
    }


    /**
     * Three independent checks keyed by request code. Only a RESULT_OK result does anything, and
     * at most one branch matches a given code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker is ignored.
        if ((requestCode == PICK_IMAGE_ID) && (resultCode == Activity.RESULT_OK)) {
            try {
                // The bitmap is uploaded to the albaran's folder in the site's group. Any
                // exception while decoding or starting the upload is printed, and nothing is
                // uploaded.
                final Bitmap bitmap = ImagePicker.getImageFromResult(getContext(), resultCode, data);
                final long groupId = LiferayServerContext.getGroupId();
                long repositoryId = albaran.getFolderRepositoryId();
                long folderId = albaran.getFolderId();


                // When the upload finishes, gallery.load() lists the folder again, so its listing
                // callbacks can refresh imagesCount and the new file appears.
                new DLFileEntryUploadAsyncTask(this.getContext(), bitmap, repositoryId, groupId, folderId, new DLFileEntryUploadAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(FileEntry entry) {
                        gallery.load();
                    }
                }).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == CHOOSE_PDF && resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            // Starts empty so it is always initialised. If reading fails, the method returns
            // before any upload, so an empty array is never sent from this path.
            byte[] bytes = new byte[0];
            try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                // Copies the stream in 1024-byte chunks until read returns -1. For example, a
                // 2500-byte file arrives as reads of 1024, 1024 and 452 bytes, giving a 2500-byte
                // array.
                while ((len = inputStream.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                bytes = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Uses the same group, repository and folder as the image upload, then reloads the
            // gallery when the PDF task reports back.
            final long groupId = LiferayServerContext.getGroupId();
            final long repositoryId = albaran.getFolderRepositoryId();
            final long folderId = albaran.getFolderId();
            new DLFilePdfEntryUploadAsyncTask(this.getContext(), bytes, repositoryId, groupId, folderId, new DLFilePdfEntryUploadAsyncTask.OnFinished() {
                @Override
                public void onFinished(FileEntry entry) {
                    gallery.load();
                }
            }).execute();
        }
        // Returning from WorkflowEvaluateActivity
        if (requestCode == ResultUtil.RESULT_WORKFLOW_TASK_OK && resultCode == Activity.RESULT_OK) {
            // Requests a fresh copy of the albaran, but the success screen below is shown at once
            // without waiting for it. The message and event use the id of the albaran already held
            // here.
            new GetAlbaranAsyncTask(this.getContext(), albaran.getAlbaranId(), true, new GetAlbaranAsyncTask.OnFinished() {
                @Override
                public void onFinished(Albaran albaran) {
                }
            }).execute();
            FlurryAgent.logEvent("Albaran enviado  " + albaran.getAlbaranId() + "-" + SessionContext.getCurrentUser().getFullName());
            // Replaces this form with the success fragment on the back stack, like the direct-send
            // path, under the same "id1010" tag.
            final SolicitudSuccesFragment fragmentSucces = SolicitudSuccesFragment.newInstance("ALBARAN -" + albaran.getAlbaranId() + "\n" + "El albaran ha sido enviado correctamente.");

            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragmentSucces, "id1010");
            transaction.addToBackStack(null).commit();
        }
    }


}
