/*
 * Shows an existing absence request, passed in the arguments under "ausencia", with its per-day
 * details in a one-column list and a coloured status label. btnNext asks for confirmation and then
 * acts on the status: a draft (status 2) is sent, and a denied request (status 4) is resubmitted
 * by completing its workflow task. Either success moves to SolicitudSuccesFragment. In workflow
 * mode a toolbar rotates three labels every 3 seconds through a Handler runnable that reposts
 * itself, and it offers evaluate, history and cancel actions. The Ausencia's user task is shared
 * state: populateStatus loads it for denied requests, and the resubmit path and the toolbar read
 * it.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.liferay.mobile.screens.context.SessionContext;

import java.util.ArrayList;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.HistoryWorkflowLogActivity;
import org.ixvito.comsa.mobility.activity.WorkflowEvaluateActivity;
import org.ixvito.comsa.mobility.adapter.AusenciaDetalleAdapter;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.model.WorkflowLog;
import org.ixvito.comsa.mobility.model.WorkflowTask;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;
import org.ixvito.comsa.mobility.task.AusenciaDetalleUpdateAsyncTask;
import org.ixvito.comsa.mobility.task.AusenciaSendAsyncTask;
import org.ixvito.comsa.mobility.task.CompleteWorkflowAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowHistoryAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowTaskAsyncTask;
import org.ixvito.comsa.mobility.task.WorkFlowCancelAsyncTask;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.ResultUtil;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;

public class AusenciaConfirmFragment extends Fragment {


    /**
     * act is the host activity, saved in onAttach. view is the inflated root, and the cancel task
     * later takes its Context from it.
     */
    private Activity act;
    private View view;
    private Snackbar snackbar;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    /**
     * ausencia is read from the arguments in onCreateView. Every action reads it, and the workflow
     * callbacks change it (user task and status).
     */
    private Ausencia ausencia;
    private AusenciaDetalleAdapter adapter;
    @BindView(R.id.textStatusAlbaran)
    TextView textStatus;

    @BindView(R.id.textAusenciaName)
    TextView textAusenciaName;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.toolbar_workflow)
    Toolbar toolbarWorkflow;

    @BindView(R.id.workflow_toolbar_switcher)
    TextSwitcher toolbarWorkflowSwitcher;

    @BindView(R.id.workflow_toolbar_actions)
    ImageView toolbarWorkflowAction;

    @BindView(R.id.workflow_toolbar_history)
    ImageView toolbarWorkflowHistory;

    @BindView(R.id.workflow_toolbar_cancel)
    ImageView toolbarWorkflowCancel;

    /**
     * strings holds the labels the workflow switcher rotates through, and currentIndex is the
     * position of the one on screen. Only initSwitcher fills strings, so the rotation must not
     * start before it has run.
     */
    private String strings[] = null;
    private int currentIndex = 0;
    /**
     * A Handler created without a Looper binds to the Looper of the thread that creates the
     * fragment; posted runnables run on that thread and change the switcher there.
     */
    private final Handler handle = new Handler();
    private Runnable switcherRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ausencia_confirm, container, false);
        ButterKnife.bind(this, view);

        // The arguments must contain an Ausencia under "ausencia". populateStatus runs before the
        // list is built, so the toolbar, the button visibility and the status label are set up
        // with the view.
        ausencia = (Ausencia) getArguments().getSerializable("ausencia");
        populateStatus(ausencia);
        updateToolBar();

        // initSwitcher reads ausencia.getUserTask(), so in workflow mode the Ausencia that was
        // passed in must already carry its user task.
        if(ausencia.isWorkflowMode()) {
            initSwitcher();
        }

        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the detail rows out one per row, like a vertical list.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(glm);
        adapter = new AusenciaDetalleAdapter(ausencia, getFragmentManager());
        recyclerView.setAdapter(adapter);

        return view;
    }


    private void populateStatus(Ausencia ausencia) {

        //Mostrar Toolbar
        toolbarWorkflow.setVisibility(ausencia.isWorkflowMode()? View.VISIBLE:View.GONE);
        textAusenciaName.setText(ausencia.getName());
        boolean reloadTask = false;

        // For a request that is not editable, btnNext is hidden, so neither the send path nor the
        // resubmit path in goNext can be reached.
        if(!ausencia.isEditable()) {
            btnNext.setVisibility(View.GONE);
        }

        // Estados: 0 aprobado, 1 pendiente, 2 borrador, 4 denegado
        switch (ausencia.getStatus()) {

            case 0:
                textStatus.setText("APROBADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusApproved));
                break;
            case 4:
                textStatus.setText("DENEGADO");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDenied));
                reloadTask = true;
                break;
            case 2:
                textStatus.setText("BORRADOR");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusDraff));
                break;
            case 1:
                textStatus.setText("PENDIENTE");
                textStatus.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorStatusPending));
                break;
        }

        // Only a denied request fetches its current user task, because the resubmit path needs it.
        // The result is stored when it arrives and may be null; goNext handles both a task that is
        // still loading and a fetch that failed.
        if(reloadTask) {
            new GetWorkflowTaskAsyncTask(btnNext.getRootView().getContext(), true, ausencia.getCompanyId(), ausencia.getUserId(), Ausencia.CLASS_NAME, ausencia.getAusenciaId(), false, new GetWorkflowTaskAsyncTask.OnFinished() {
                @Override
                public void onFinished(WorkflowUserTask result) {
                    ausencia.setUserTask(result);
                }
            }).execute();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("");
    }

    @OnClick(R.id.btnNext)
    public void goNext() {

        //Mensaje de confirmacion
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.enviar_solicitud_pregunta)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        //Enviar ausencia
                        if(ausencia.getStatus() == 2) {

                            // Draft path: the whole Ausencia is sent. On success the fragment logs
                            // an analytics event with the request id and the user's full name,
                            // then opens the success screen.
                            new AusenciaSendAsyncTask(getContext(), ausencia, new AusenciaSendAsyncTask.OnFinished() {
                                @Override
                                public void onFinished(boolean result) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (result) {
                                        FlurryAgent.logEvent("SOLICITUD AUSENCIA  " + ausencia.getAusenciaId() + " - " + SessionContext.getCurrentUser().getFullName());
                                        goSucces();
                                    } else {
                                        snackbar = Snackbar.make(getView(), getResources().getString(R.string.error_enviar_ausencia), Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }

                                }
                            }).execute();
                        }

                        // Reenviar ausencia denegada
                        if(ausencia.getStatus() == 4) {
                            // With no task loaded (still loading, or the fetch failed) there is
                            // nothing to complete, so the send fails.
                            if (ausencia.getUserTask() == null) {
                                Snackbar.make(getView(), getResources().getString(R.string.error_enviar_ausencia), Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            // Each day's comment and share go out first; tasks run one after another,
                            // so the workflow task below is completed after them.
                            for (AusenciaDetalle detalle : ausencia.getAusenciaDetalles()) {
                                // Each detail update is started with its own OnFinished that does
                                // nothing, so a failed update does not stop the workflow
                                // completion below.
                                new AusenciaDetalleUpdateAsyncTask(getContext(), detalle.getAusenciaDetalleId(), detalle.getComentario(), detalle.getTotalHoras(), false, new AusenciaDetalleUpdateAsyncTask.OnFinished() {
                                    @Override
                                    public void onFinished(boolean success) {
                                    }
                                }).execute();
                            }

                            // The task is completed along the first of its transition names, with
                            // an empty comment. The application context is passed rather than this
                            // fragment's activity.
                            new CompleteWorkflowAsyncTask(ausencia.getUserTask().getWorkflowTaskId(), ausencia.getUserTask().getTransitionNames()[0], "", getActivity().getApplicationContext(), false, new CompleteWorkflowAsyncTask.OnFinished() {
                                @Override
                                public void onFinished(WorkflowTask result) {
                                    // On success the status becomes 1 (pending) and is saved
                                    // through updateAusencia even if the fragment has been
                                    // detached. Only the screen change and the snackbar depend on
                                    // isAdded.
                                    if(result!=null) {
                                        ausencia.setStatus(1);
                                        new AusenciaFunc().updateAusencia(ausencia);
                                        if (isAdded()) {
                                            goSucces();
                                        }
                                    } else if (isAdded()) {
                                        snackbar = Snackbar.make(getView(), getResources().getString(R.string.error_enviar_ausencia), Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                            }).execute();
                        }


                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        builder.create().show();

    }

    /**
     * Replaces this fragment with the success screen and adds it to the back stack. For ausencia
     * id 57, for example, the message starts "SOLICITUD AUSENCIA-57", then a newline and the fixed
     * text.
     */
    private void goSucces() {
        SolicitudSuccesFragment fragmentSucces = new SolicitudSuccesFragment();
        Bundle args = new Bundle();

        String mensaje = "SOLICITUD AUSENCIA-" + ausencia.getAusenciaId() + "\n" +  "La solicitud de ausencia ha sido procesada correctamente.";

        args.putSerializable("message", mensaje);
        fragmentSucces.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragmentSucces, "id1010");
        ft.addToBackStack(null).commit();
    }


    /**
     * Workflow stuffs
     */


    private void initSwitcher() {
        //Configura clase para controlar switcher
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

        // If getUserTask() returns null here, this line throws, which is why the user task must
        // already be set on the passed Ausencia in workflow mode.
        String taskName = WorkflowStringUtil.getStringTask(getContext(),ausencia.getUserTask().getTaskName());

        // The three labels are a fixed heading, the localized name of the current task, and the
        // name returned by getStatusByUserName.
        strings = new String[]{getString(R.string.tareas_workflow),taskName, ausencia.getStatusByUserName()};

        Animation in = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.slide_out_right);

        toolbarWorkflowSwitcher.setInAnimation(in);
        toolbarWorkflowSwitcher.setOutAnimation(out);

        // The first label is shown at once, and the first switch happens 3000 ms later.
        toolbarWorkflowSwitcher.setText(strings[0]);

        switcherRunnable = new Runnable() {
            @Override
            public void run() {
                updateToolBarWorkflowSwitcher();
                // The runnable reposts itself, so the rotation repeats every 3000 ms until
                // onDestroyView removes it.
                handle.postDelayed(this, 3000);
            }
        };
        handle.postDelayed(switcherRunnable, 3000);
    }

    @Override
    public void onDestroyView() {
        // Removing the callback stops the self-reposting rotation, so it no longer runs against
        // the destroyed view.
        handle.removeCallbacks(switcherRunnable);
        super.onDestroyView();
    }

    /**
     * The index wraps around: with three labels it goes 0, 1, 2, 0, and so on.
     */
    public void updateToolBarWorkflowSwitcher() {
        currentIndex++;
        if (currentIndex == strings.length)
            currentIndex = 0;
        toolbarWorkflowSwitcher.setText(strings[currentIndex]);
    }

    @OnClick(R.id.workflow_toolbar_actions)
    public void toolbarAction() {
        try {
            // The evaluation screen receives the user task and is started for a result, so
            // onActivityResult can close this screen afterwards. Any exception is only printed.
            Intent i = new Intent(getContext(), WorkflowEvaluateActivity.class);
            Bundle b = new Bundle();

            b.putSerializable("workflowUserTask", ausencia.getUserTask());
            i.putExtra("bundleKey", b);
            startActivityForResult(i, ResultUtil.RESULT_WORKFLOW_TASK_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.workflow_toolbar_history)
    public void toolbarHistory() {

        // The workflow log is fetched for this request, and HistoryWorkflowLogActivity is opened
        // with the list only if the fragment is still attached when the result arrives.
        new GetWorkflowHistoryAsyncTask(getContext(), ausencia.getCompanyId(), ausencia.getGroupId(), ausencia.getAusenciaId(), Ausencia.CLASS_NAME, true, new GetWorkflowHistoryAsyncTask.OnFinished() {
            @Override
            public void onFinished(ArrayList<WorkflowLog> result) {
                if (!isAdded()) {
                    return;
                }
                Intent i = new Intent(getContext(), HistoryWorkflowLogActivity.class);
                Bundle b = new Bundle();

                b.putSerializable("list", result);
                i.putExtra("bundleKey", b);
                startActivity(i);
            }
        }).execute();
    }

    @OnClick(R.id.workflow_toolbar_cancel)
    public void toolbarCancel() {

        // After the user confirms, the request is withdrawn. On success an analytics event is
        // logged and this fragment is popped off the back stack; on failure a snackbar appears on
        // the root view.
        AlertDialog.Builder builder = new AlertDialog.Builder(toolbarWorkflowCancel.getRootView().getContext());

        //El usuario debe confirmar la cancelación
        builder.setMessage(R.string.cancelar_solicitud_pregunta)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        new WorkFlowCancelAsyncTask(ausencia.getCompanyId(), ausencia.getGroupId(), ausencia.getAusenciaId(), Ausencia.CLASS_NAME, view.getContext(), true, new WorkFlowCancelAsyncTask.OnFinished() {
                            @Override
                            public void onFinished(boolean result) {
                                if (!isAdded()) {
                                    return;
                                }
                                if (result) {
                                    FlurryAgent.logEvent("Solicitud ausencia cancelada correctamente  " + ausencia.getTitle() + "-" + SessionContext.getCurrentUser().getFullName());
                                    getFragmentManager().popBackStack();
                                } else {
                                    snackbar = Snackbar.make(toolbarWorkflowCancel.getRootView(), "Se ha producido un error al cancelar la solicitud ", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }).execute();
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        builder.setTitle(R.string.retirar_solicitud);


        builder.create().show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the evaluation activity returns RESULT_OK for this request code, this fragment is
        // popped, leaving a detail screen whose status no longer matches the request.
        if(requestCode == ResultUtil.RESULT_WORKFLOW_TASK_OK && resultCode == Activity.RESULT_OK) {
            getFragmentManager().popBackStack();
        }
    }
}
