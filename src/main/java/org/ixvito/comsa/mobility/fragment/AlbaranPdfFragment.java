/*
 * Shows a single PDF attachment passed in the arguments as an ImageEntry under "pdf", together
 * with a numeric "status". On view creation LoadPDFFile downloads the entry's URL on a background
 * thread into a fixed file on external storage while a progress dialog is shown. The open button
 * hands the saved file to a viewer chooser. For some statuses a delete button is shown; after
 * confirmation it deletes the entry through SolicitudCompraDeleteImageAsyncTask and leaves the
 * screen.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.task.SolicitudCompraDeleteImageAsyncTask;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class AlbaranPdfFragment extends Fragment {

    /**
     * Read from the arguments; its URL is downloaded, its file entry id titles the toolbar, and it
     * is the object deleted.
     */
    private ImageEntry pdfEntry;
    /**
     * Shown by LoadPDFFile before the download starts. It is dismissed when the download ends or
     * when the view is destroyed.
     */
    ProgressDialog dialog;
    @BindView(R.id.buttonDeleteImage) Button buttonDelete;
    @BindView(R.id.buttonOpenPdf) ImageView buttonOpen;
    private Snackbar snackbar;
    private View view;
    /**
     * Set by saveFile on the background thread and read by launch on the main thread.
     */
    private File file;


    public AlbaranPdfFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_albaran_pdf, container, false);
        ButterKnife.bind(this,view);

        pdfEntry = getArguments().getParcelable("pdf");
        // Callers must supply both arguments; a missing status unboxes null and throws.
        int status = (Integer) getArguments().getSerializable("status");
        // Deletion is offered only for statuses 6, 4 and 2.
        if (status == 6 || status == 4
                || status == 2){
            buttonDelete.setVisibility(View.VISIBLE);
        }else{
            buttonDelete.setVisibility(View.GONE);
        }

        // The dialog must exist before LoadPDFFile runs, because onPreExecute shows it.
        dialog = new ProgressDialog(buttonDelete.getContext());

        // pdfEntry must already be set, since the title reads its id.
        updateToolBar();


        /** DELETE button **/

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(R.string.eliminar_pdf_pregunta)
                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                new SolicitudCompraDeleteImageAsyncTask(getContext(),pdfEntry, new SolicitudCompraDeleteImageAsyncTask.OnFinished() {
                                    @Override
                                    public void onFinished(boolean result) {
                                        if (result){
                                            // After a successful delete this screen is popped at
                                            // once, returning to the previous fragment.
                                            getFragmentManager().popBackStackImmediate();
                                        }else{
                                            snackbar = Snackbar.make(view,"Se ha producido un error al eliminar el pdf ",Snackbar.LENGTH_LONG);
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
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        buttonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch();
            }
        });

        // The download runs off the main thread, and so does writing the file.
        new LoadPDFFile().execute();
        return view;
    }

    /**
     * Opens the saved copy through a chooser of apps that handle PDFs. When none is installed, or
     * the download has not begun writing the copy yet, nothing happens.
     */
    private void launch() {
        if (file == null) {
            return;
        }
        Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
        pdfViewIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
        // With this flag, the chosen viewer is not kept in the history once the user leaves it.
        pdfViewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent intent = Intent.createChooser(pdfViewIntent, "Open File");
        try
        {
            startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {

        }
    }

    /**
     * Any failure to open the URL is printed and null is returned.
     */
    private InputStream loadPdfFromWebOperations(String url) {
        InputStream is = null;
        try {
            is = (InputStream) new URL(url).getContent();
        } catch (Exception e2) {
            System.out.println("Exc="+e2);
        }
        return is;
    }

    private void saveFile(InputStream in){
        // Every download writes to the same path, so each PDF opened overwrites the previous copy.
        file = new File(Environment.getExternalStorageDirectory().toString()+"/tmp_albaran.pdf");
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes are
            // written as 1024, 1024 and 452.
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Both streams are closed whether or not the copy succeeded; close errors are only
            // printed.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            }catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the progress dialog from outliving the view.
        dialog.dismiss();
    }

    public void updateToolBar(){
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);

        // For example, file entry id 12345 gives the title "PDF 12345".
        textToolbar.setText("PDF " + String.valueOf(pdfEntry.getFileEntryId()));

    }

    private class LoadPDFFile extends AsyncTask<Void,Void,InputStream> {

        @Override
        protected InputStream doInBackground(Void... voids) {

            InputStream is;
            is = loadPdfFromWebOperations(pdfEntry.getImageUrl());
            // The download and the file write both run here, on the background thread.
            saveFile(is);
            // saveFile has already closed this stream; onPostExecute does not read it.
            return is;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            dialog.setMessage("Cargando PDF");
            dialog.show();
        }

        @Override
        protected void onPostExecute(InputStream is) {
            // When the download failed, is is null. The read then failed inside saveFile's try,
            // leaving an empty file, and the dialog is still dismissed.
            if (dialog!=null){
                dialog.dismiss();
            }
        }
    }
}
