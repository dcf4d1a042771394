/*
 * Lets the user search EZ entries by name and hands the chosen one back to the calling activity.
 * The list starts empty. Each edit of the search field runs the adapter's custom Filter, which
 * queries EZFunc off the main thread and replaces the adapter contents with the matches. Tapping a
 * row finishes with RESULT_OK and the EZ in the "ez" extra, while Cancel finishes with
 * RESULT_CANCELED.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.util.EZFunc;

public class EzSelectorActivity extends AppCompatActivity {
    @BindView(R.id.section_label_day)
    TextView labelBuscadorEZ;
    @BindView(R.id.listEZSelector)
    ListView listEz;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.input_select_ez)
    EditText editSearchEz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_ez);
        ButterKnife.bind(this);

        labelBuscadorEZ.setText("Buscador EZ");
        listEz.setTextFilterEnabled(true);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }
        });

        // The backing list starts empty, so nothing shows until a query returns matches; the empty
        // view covers that state.
        List<EZ> ezList = new ArrayList<EZ>();

        // Anonymous adapter that forces black row text and replaces ArrayAdapter's own filter with
        // an EZFunc name search.
        adapter = new ArrayAdapter<EZ>(getApplicationContext(), android.R.layout.simple_list_item_1, ezList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.BLACK);

                return view;
            }
            @NonNull
            @Override
            public Filter getFilter() {

                return new Filter() {
                   @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        String filterString = constraint.toString().toLowerCase();

                        FilterResults results = new FilterResults();

                        // Only a non-empty query reaches EZFunc; an empty one returns count 0,
                        // which publishResults turns into a cleared list.
                        if(filterString !=null && filterString.length()>0){
                            // Example: typing " Nor" is trimmed by the watcher to "Nor" and
                            // lowercased here to "nor" before the name-contains lookup.
                            List<EZ> auxData = new EZFunc().getAllEZNameContains(filterString);
                            results.count = auxData.size();
                            results.values = auxData;
                        }
                        else
                        {
                            results.count=0;
                            results.values=null;
                        }

                        return results;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // Runs on the main thread. The branch depends on count alone, and the cast
                        // needs getAllEZNameContains to return an ArrayList.
                        if (results.count > 0) {
                            ArrayList<EZ> result = (ArrayList<EZ>) results.values;
                            adapter.clear();
                            adapter.addAll(result);
                            adapter.notifyDataSetChanged();

                        }else {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                };
            }
        };

        listEz.setAdapter(adapter);
        // Shows layout_empty_list whenever the adapter holds no rows, such as before the first
        // query or after a search with no matches.
        listEz.setEmptyView(findViewById(R.id.layout_empty_list));

        listEz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EZ ez = (EZ) parent.getItemAtPosition(position);

                Intent resultIntent = new Intent();
                // The caller reads the selection from the "ez" extra; HistoryEzActivity returns
                // its choice under the same key.
                resultIntent.putExtra("ez", ez);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        editSearchEz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims before filtering, so a query of only spaces becomes empty and clears the
                // list.
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the list at once when the field is emptied, instead of waiting for the
                // asynchronous filter to publish its empty result.
                if (s.length() == 0) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shared by the adapter's own Filter and the text watcher; it is assigned in onCreate before
     * either can run.
     */
    ArrayAdapter<EZ> adapter;
}
