package org.ixvito.comsa.mobility.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.WorkflowLogListAdpater;
import org.ixvito.comsa.mobility.model.WorkflowLog;

/**
 * Shows the workflow history passed as the ArrayList "list" inside the extra "bundleKey". The
 * history task hands over null when it failed; that shows as an empty history.
 */
public class HistoryWorkflowLogActivity extends AppCompatActivity {

    @BindView(R.id.listHistory)
    ListView listHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_workflow_log);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra("bundleKey");
        ArrayList<WorkflowLog> list = (ArrayList<WorkflowLog>) bundle.getSerializable("list");
        if (list == null) {
            list = new ArrayList<WorkflowLog>();
        }

        WorkflowLogListAdpater adapter = new WorkflowLogListAdpater(this, R.layout.workflowlog_list_item, list);
        listHistory.setAdapter(adapter);
        listHistory.setEmptyView(findViewById(R.id.layout_empty_list));
    }
}
