/*
 * Shows the EZ history fetched for the class name passed in the "className" extra and returns the
 * tapped EZ to the caller. onCreate starts GetEzHistoryASyncTask, and its OnFinished callback does
 * all list setup: it shows an error snackbar for a null list, or builds the adapter, the empty
 * view and the click handler. Until that callback runs the list has no adapter. Cancel finishes
 * with RESULT_CANCELED and no extras.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.task.GetEzHistoryASyncTask;

public class HistoryEzActivity extends AppCompatActivity {

    @BindView(R.id.listHistory)
    ListView listHistory;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;

    private Activity act;
    private Snackbar snackbar;
    private ArrayAdapter<EZ> adapter;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_ez);
        ButterKnife.bind(this);

        // The launching intent must carry extras, since getExtras returns null without them; a
        // missing "className" key yields null.
        Bundle bundle = getIntent().getExtras();
        String className = bundle.getString("className");

        GetEzHistoryASyncTask task = new GetEzHistoryASyncTask(className, buttonCancel.getContext(), true,
                new GetEzHistoryASyncTask.OnFinished() {

                    @Override
                    public void onFinished(ArrayList<EZ> ezs) {
                        // A null list means the history could not be fetched.
                        if (ezs == null) {
                            snackbar = Snackbar.make(listHistory, "Se ha producido un error al obtener el historial de EZ", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            return;
                        }
                        // Wraps the returned list directly and forces black row text, as in
                        // EzSelectorActivity.
                        adapter = new ArrayAdapter<EZ>(getApplicationContext(), android.R.layout.simple_list_item_1, ezs) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView text = (TextView) view.findViewById(android.R.id.text1);
                                text.setTextColor(Color.BLACK);

                                return view;
                            }
                        };

                        listHistory.setAdapter(adapter);
                        // Set only on success, so an empty history shows layout_empty_list while a
                        // failed fetch shows only the snackbar.
                        listHistory.setEmptyView(findViewById(R.id.layout_empty_list));
                        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                EZ ez = (EZ) parent.getItemAtPosition(position);

                                Intent resultIntent = new Intent();
                                // Uses the same "ez" extra key as EzSelectorActivity, so a caller
                                // can handle either screen's result the same way.
                                resultIntent.putExtra("ez", ez);
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        });
                    }
                });

        task.execute();

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }
        });
    }
}
