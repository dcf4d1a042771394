/*
 * Hosts a Liferay DDL form for a personnel request, either editing an existing record passed in
 * the "record" argument or starting a new one. onCreate reads the record, and onCreateView sets
 * fixed group and structure ids on the form screenlet. When a record is present, it also sets that
 * record's record set, record id and creator; otherwise it sets a fixed record set and the session
 * user. The fragment listens to the form: after a record is added or updated, it replaces itself
 * in the container with SolicitudSuccesFragment carrying the matching message and adds that step
 * to the back stack. Errors are only printed.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.ddl.form.DDLFormListener;
import com.liferay.mobile.screens.ddl.form.DDLFormScreenlet;
import com.liferay.mobile.screens.ddl.model.DocumentField;
import com.liferay.mobile.screens.ddl.model.Record;

import java.util.Map;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;

public class SolicitudPersonalFragment extends Fragment implements DDLFormListener {

    private Activity act;
    @BindView(R.id.ddlFormScreenlet)
    DDLFormScreenlet ddlForm;

    private View view;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the toolbar title here and again in onCreateView, so the title is restored when the
        // view is rebuilt from the back stack without a new onCreate.
        updateToolBar();
        setHasOptionsMenu(false);
        // Read in onCreate, before onCreateView, so the form can be configured for edit or create;
        // a Bundle without "record" gives null.
        record = getArguments().getParcelable("record");
    }

    private Record record;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_solicitud_personal, container, false);
        ButterKnife.bind(this, view);
        updateToolBar();


        ddlForm.setListener(this);

        // With a record, the form gets that record's set, id and creator; without one, no record
        // id is set and the form targets the fixed record set as the session user.
        if (record != null) {
            ddlForm.setGroupId(132991L);
            ddlForm.setStructureId(925001L);
            ddlForm.setRecordSetId(record.getRecordSetId());

            ddlForm.setRecordId(record.getRecordId());
            ddlForm.setUserId(record.getCreatorUserId());
        } else {
            ddlForm.setGroupId(132991L);
            ddlForm.setStructureId(925001L);
            ddlForm.setRecordSetId(925005L);
            ddlForm.setUserId(SessionContext.getUserId());
        }


        return view;
    }


    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Solicitud de personal");


    }

    @Override
    public void onDDLFormLoaded(Record record) {

    }

    @Override
    public void onDDLFormRecordLoaded(Record record, Map<String, Object> valuesAndAttributes) {

    }

    @Override
    public void onDDLFormRecordAdded(Record record) {
        // Both success callbacks differ only in the message; the "id1010" tag and the back stack
        // entry let the user go back to the form.
        SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", getResources().getString(R.string.solicitud_envidada_correctamente));
        fragmentSucces.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragmentSucces, "id1010");
        transaction.addToBackStack(null).commit();
    }

    @Override
    public void onDDLFormRecordUpdated(Record record) {
        SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", getResources().getString(R.string.solicitud_actualizada_correctamente));
        fragmentSucces.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragmentSucces, "id1010");
        transaction.addToBackStack(null).commit();
    }

    @Override
    public void onDDLFormDocumentUploaded(DocumentField documentField, JSONObject jsonObject) {

    }

    @Override
    public void onDDLFormDocumentUploadFailed(DocumentField documentField, Exception e) {

    }


    /**
     * Form errors are only printed; the user gets no feedback from this callback.
     */
    @Override
    public void error(Exception e, String userAction) {
        e.printStackTrace();
    }
}
