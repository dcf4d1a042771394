/*
 * Shows one image entry full-screen with zoom and pan, and lets the user delete it when the
 * entry's status allows. onCreateView reads the ImageEntry and an integer status from the
 * arguments, sets the toolbar title, wires the delete button and starts LoadImageFile.
 * LoadImageFile downloads the image off the UI thread through loadImageFromWebOperations and puts
 * it in the ImageView. The shared ProgressDialog is shown before that download and dismissed after
 * it. Deleting asks for confirmation and runs SolicitudCompraDeleteImageAsyncTask; on success the
 * fragment pops itself off the back stack, and on failure it shows a Snackbar.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.imagegallery.model.ImageEntry;

import java.io.InputStream;
import java.net.URL;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.task.SolicitudCompraDeleteImageAsyncTask;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SolicitudImageFragment extends Fragment {

    /**
     * Parcelable entry read from the "imageEntry" argument in onCreateView; it supplies the image
     * URL, the file entry id for the toolbar and the target of the delete task.
     */
    private ImageEntry imageEntry;

    @BindView(R.id.imageView01)
    ImageView imageView;

    @BindView(R.id.buttonDeleteImage)
    Button buttonDelete;

    private View view;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Progress dialog shared with LoadImageFile; it is built in onCreateView from the delete
     * button's context, before the task that shows it is started.
     */
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_solicitud_image, container, false);
        ButterKnife.bind(this, view);

        // The arguments must carry both "imageEntry" and "status"; without an arguments Bundle
        // this call throws.
        imageEntry = getArguments().getParcelable("imageEntry");

        // The status is stored as a Serializable and unboxed to int, so a missing "status" key
        // throws a NullPointerException here.
        int status = (int) getArguments().getSerializable("status");

        // Delete is offered only for statuses 6, 4 and 2; for example, status 3 hides the button
        // with GONE, so it takes no layout space.
        if (status == 6 || status == 4 || status == 2) {
            buttonDelete.setVisibility(View.VISIBLE);
        } else {
            buttonDelete.setVisibility(View.GONE);
        }
        dialog = new ProgressDialog(buttonDelete.getContext());

        // Must run after imageEntry is read, because the toolbar title uses its file entry id.
        updateToolBar();

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener, the local builder named dialog hides the ProgressDialog
                // field of the same name.
                AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
                dialog.setMessage(R.string.eliminar_imagen_pregunta)
                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new SolicitudCompraDeleteImageAsyncTask(getContext(),
                                        imageEntry, new SolicitudCompraDeleteImageAsyncTask.OnFinished() {
                                    @Override
                                    public void onFinished(boolean result) {
                                        if (result) {
                                            // On success the fragment removes itself from the back
                                            // stack at once, returning to the screen that pushed
                                            // it.
                                            getFragmentManager().popBackStackImmediate();

                                        } else {
                                            // On failure the user stays on this image and sees a
                                            // long Snackbar anchored to the fragment's root view.
                                            snackbar = Snackbar.make(view, "Se ha producido un error al eliminar la imagen ", Snackbar.LENGTH_LONG);
                                            snackbar.show();
                                        }
                                    }

                                }).execute();
                            }
                        })
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            // Cancel does nothing beyond letting the dialog close.
                            public void onClick(DialogInterface dialog, int id) {


                            }
                        });
                AlertDialog dialogInvalid = dialog.create();
                dialogInvalid.show();
            }
        });

        // The download runs on every view creation, so returning to this fragment from the back
        // stack loads the image again.
        new LoadImageFile().execute();
        return view;
    }

    /**
     * Reads the URL's content as a stream and decodes it into a Drawable; any exception, such as a
     * malformed URL, a network failure or undecodable data, is printed and null is returned.
     */
    private Drawable loadImageFromWebOperations(String url) {
        Drawable drawable = null;
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            drawable = Drawable.createFromStream(is, "src name");
            is.close();
        } catch (Exception e) {
            System.out.println("Exc=" + e);
        }
        return drawable;
    }

    /**
     * Downloads on a background thread and hands the Drawable to the UI thread, where the view
     * fields can be touched.
     */
    private class LoadImageFile extends AsyncTask<Void, Void, Drawable> {

        @Override
        protected Drawable doInBackground(Void... params) {
            return loadImageFromWebOperations(imageEntry.getImageUrl());
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Cargando imagen");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // A null result from a failed download leaves the ImageView empty, and the progress
            // dialog is still dismissed below.
            imageView.setImageDrawable(result);
            // Enables zoom and pan on the loaded image
            PhotoViewAttacher pAttacher = new PhotoViewAttacher(imageView);
            pAttacher.update();
            if (dialog != null)
                dialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Writes "Imagen " followed by the entry's file entry id into the activity's toolbar TextView;
     * for example, id 42 gives "Imagen 42". It needs the fragment attached to its activity and
     * imageEntry already set.
     */
    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Imagen " + String.valueOf(imageEntry.getFileEntryId()));


    }

}
