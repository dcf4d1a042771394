/*
 * Shows one button per workflow transition of the task passed in the intent, plus a cancel button.
 * onCreate reads the serialized task and sorts its transition names. For each name it builds a
 * styled button whose click sends that transition, with the typed comment, through
 * CompleteWorkflowAsyncTask. When that task reports a non-null result, the activity returns
 * RESULT_OK and closes; the cancel button closes without setting a result.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.WorkflowTask;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;
import org.ixvito.comsa.mobility.task.CompleteWorkflowAsyncTask;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;

public class WorkflowEvaluateActivity extends AppCompatActivity {

    private boolean[] repeat = new boolean[7];
    private Activity act;
    private View view;
    private Snackbar snackbar;

    @BindView(R.id.buttonCancel)
    Button buttonCancel;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workflow_actions);

        // Must follow setContentView so buttonCancel can be found in the inflated layout.
        ButterKnife.bind(this);
        // The caller has to put a bundle under "bundleKey" that holds a serializable
        // WorkflowUserTask under "workflowUserTask"; if either is missing, the next dereference
        // throws.
        Bundle b = getIntent().getBundleExtra("bundleKey");
        final WorkflowUserTask workflowUserTask = (WorkflowUserTask) b.getSerializable("workflowUserTask");
        LinearLayout layout = (LinearLayout) findViewById(R.id.actions_workflow);
        final EditText comentarioText = (EditText) findViewById(R.id.comentarioWorkflow);
        // Copied into an ArrayList because sorting a list from Arrays.asList writes through to the
        // array returned by getTransitionNames; the copy leaves that array in its original order.
        List<String> transitions = new ArrayList<>(Arrays.asList(workflowUserTask.getTransitionNames()));
        // Ordena el array de transiciones alfabeticamente
        Collections.sort(transitions);
        // Button order follows the raw transition names, while each button shows the label that
        // WorkflowStringUtil returns for its name.
        for (final String transitionName : transitions) {
            Button myButton = new Button(this);
            String textButton = WorkflowStringUtil.getStringTransition(getApplicationContext(), transitionName);
            myButton.setText(textButton);
            myButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary_default));
            myButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorWhite));
            myButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment is read when the button is clicked, not when it is built, so it
                    // holds whatever the user typed last.
                    String comentario = comentarioText.getText().toString();
                    new CompleteWorkflowAsyncTask(workflowUserTask.getWorkflowTaskId(), transitionName, comentario, getApplicationContext(), false, new CompleteWorkflowAsyncTask.OnFinished() {
                        @Override
                        public void onFinished(WorkflowTask result) {
                            // A null result leaves the activity open, so the user can pick a
                            // transition again.
                            if (result != null) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }).execute();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 20 on the right and 20 at the bottom separate the stacked
            // buttons.
            params.setMargins(0, 0, 20, 20);
            layout.addView(myButton, params);
        }

        setTitle("Acciones");

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with the default canceled result.
                finish();
            }
        });
    }
}
