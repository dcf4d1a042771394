/*
 * Shows one Parte, passed in the launching intent, as a week of day tabs in a ViewPager under a
 * header with its name, date range and status. From this screen the user can add entries, send or
 * resend the parte, comment on it, withdraw it, or open its workflow history and evaluation
 * screens. onCreate reads the Parte, fills the header and builds one tab per day, then links the
 * tab host and pager so each follows the other. Each network action runs an async task whose
 * OnFinished callback either finishes the activity or shows a Snackbar. In workflow mode a Handler
 * cycles the workflow toolbar's TextSwitcher until onDestroy removes its callback.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.liferay.mobile.screens.context.SessionContext;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.yanzm.mth.MaterialTabHost;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.adapter.SectionsPagerAdapter;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.UserCser;
import org.ixvito.comsa.mobility.model.WorkflowLog;
import org.ixvito.comsa.mobility.model.WorkflowTask;
import org.ixvito.comsa.mobility.task.GetWorkflowAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowHistoryAsyncTask;
import org.ixvito.comsa.mobility.task.ParteReenvioAsyncTask;
import org.ixvito.comsa.mobility.task.ParteSendAsyncTask;
import org.ixvito.comsa.mobility.task.WorkFlowCancelAsyncTask;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.ResultUtil;
import org.ixvito.comsa.mobility.util.Utils;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;

public class ParteNavigationActivity extends AppCompatActivity {
    @BindView(R.id.pager)ViewPager viewPager;
    @BindView(R.id.action_button)ActionButton actionButtonAdd;
    @BindView(R.id.action_button_send)ActionButton actionButtonSend;
    @BindView(R.id.textDateFin)TextView textFechaFin;
    @BindView(R.id.textDateIni)TextView textFechaInicio;
    @BindView(R.id.textParteName)TextView textParteName;
    @BindView(R.id.textMotivoRechazo)TextView textMotivoRechazo;
    @BindView(R.id.layoutMotivoRechazo)LinearLayout layoutMotivoRechazo;
    @BindView(R.id.layoutStatusTransition)LinearLayout layoutStatusTransition;
    @BindView(R.id.textStatusParte)TextView textStatusParte;
    @BindView(R.id.textStatusTransition)Button buttonStatusTransition;
    @BindView(R.id.comments_parte)ImageView imageComentarios;
    @BindView(R.id.btn_cats)Button buttonCats;
    @BindView(R.id.retirar_solicitud)ImageView imageRetirarSolicitud;
    @BindView(R.id.toolbar_workflow)Toolbar toolbarWorkflow;
    @BindView(R.id.workflow_toolbar_cancel) ImageView toolbarWorkflowCancel;
    @BindView(R.id.workflow_toolbar_actions)ImageView toolbarWorkflowAction;
    @BindView(R.id.workflow_toolbar_history)ImageView toolbarWorkflowHistory;
    @BindView(R.id.workflow_toolbar_switcher)TextSwitcher toolbarWorkflowSwitcher;
    /**
     * Holds the most recent Snackbar; each error or empty-send message replaces it.
     */
    private Snackbar snackbar;
    /**
     * Read from the intent in onCreate; every listener, dialog and async task below reads the
     * parte from this field.
     */
    private Parte parte;
    /**
     * Index into strings of the label the switcher shows now; updateToolBarWorkflowSwitcher
     * advances it and wraps it back to 0.
     */
    private int currentIndex=0;
    /**
     * Stays null unless initSwitcher runs, which onCreate does only in workflow mode.
     */
    private String [] strings=null;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper and the
     * switcher runnable updates views there.
     */
    private final Handler handle=new Handler();
    /**
     * Assigned only in initSwitcher and stays null outside workflow mode; onDestroy removes it
     * either way.
     */
    private Runnable switcherRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_parte_page);
        // Must follow setContentView so the @BindView fields and @OnClick methods find their
        // views; every later step uses those fields.
        ButterKnife.bind(this);
        // The caller must put a Bundle under "bundleKey" holding a serializable Parte under
        // "parte"; if either is missing, the next lines throw a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundleKey");
        parte = (Parte) bundle.getSerializable("parte");
        // initSwitcher reads parte.getUserTask(), so it runs only for partes in workflow mode.
        if(parte.isWorkflowMode()){
        initSwitcher();
        }
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar_navigation_partes);
        // Sets the header, the status colours and visibilities, and for a pending parte may start
        // the lookup in checkStatus.
        populateStatusParte(parte);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow dark gray. setDisplayHomeAsUpEnabled(true) has just put that arrow on
        // the toolbar.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.dark_gray), PorterDuff.Mode.SRC_ATOP);
        imageComentarios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the parte in the same "bundleKey"/"parte" layout that this activity
                // expects.
                Intent i = new Intent(getBaseContext(), ParteAddCommentActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("parte", parte);
                i.putExtra("bundleKey",b);
                startActivity(i);
            }
        });
        imageRetirarSolicitud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelarSolicitud(view);
            }
        });
        // Tab position i selects pager page i, and swiping to page i selects tab i, so tabs and
        // adapter pages line up by index.
        MaterialTabHost tabHost = (MaterialTabHost) findViewById(android.R.id.tabhost);
        tabHost.setType(MaterialTabHost.Type.FullScreenWidth);

        //addTabs for each day of week
        addTabs(tabHost);

        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(parte,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab host itself listens for page changes, so a swipe moves the selected tab. The tab
        // listener below handles the other direction.
        viewPager.setOnPageChangeListener(tabHost);
        tabHost.setOnTabChangeListener(new MaterialTabHost.OnTabChangeListener() {
            @Override public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        actionButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), ParteDetalleAddActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("parte", parte);
                // The current page index tells the add screen which day of the week the new entry
                // belongs to.
                b.putInt("position",viewPager.getCurrentItem());
                b.putInt("mode", ParteDetalleAddActivity.MODE_NEW);
                i.putExtra("bundleKey",b);
                startActivity(i);
            }
        });
        actionButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context context = v.getContext();
                // An empty parte is refused here with a Snackbar and no task runs.
                if(parte.countParteDetalle()==0){
                    snackbar = Snackbar.make(v, "No puede enviarse un parte vacio.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }else{
                    //parte rechazado
                    if (parte.isRechazado()) {
                        LayoutInflater li = LayoutInflater.from(v.getContext());
                        View promptsView = li.inflate(R.layout.prompts, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
                        alertDialogBuilder.setView(promptsView);
                        final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                        // set dialog message
                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The text is read only when OK is pressed and is
                                                // passed on as typed, even when empty.
                                                String comentario = userInput.getText().toString();
                                                ParteReenvioAsyncTask task = new ParteReenvioAsyncTask(context,parte,comentario,new ParteReenvioAsyncTask.OnFinished() {
                                                    @Override
                                                    public void onFinished(boolean result) {
                                                        if(result){
                                                            // finish() only schedules teardown, so the event
                                                            // logging below still runs and reads the parte and
                                                            // the current session user.
                                                            finish();
                                                            FlurryAgent.logEvent("Parte reenviado  "+parte.getParteName()+"-"+SessionContext.getCurrentUser().getFullName());
                                                        }else{
                                                            snackbar = Snackbar.make(v,"Se ha producido un error al reenviar el parte ", Snackbar.LENGTH_LONG);
                                                            snackbar.show();
                                                        }
                                                    }
                                                    });
                                                task.execute();
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

// create alert dialog
                        try {
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setMessage(R.string.enviar_parte_pregunta)
                                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Runs only after the user confirms. Success closes the
                                        // screen; failure leaves it open with a Snackbar anchored
                                        // to the send button.
                                        ParteSendAsyncTask task = new ParteSendAsyncTask(context, parte,new ParteSendAsyncTask.OnFinished() {
                                            @Override
                                            public void onFinished(boolean result) {
                                                if (result) {
                                                    finish();
                                                    FlurryAgent.logEvent("Parte enviado  " + parte.getParteName() + "-" + SessionContext.getCurrentUser().getFullName());
                                                } else {
                                                    snackbar = Snackbar.make(v, "Se ha producido un error al enviar el parte ", Snackbar.LENGTH_LONG);
                                                    snackbar.show();
                                                }
                                            }
                                        });
                                        task.execute();
                                    }
                                })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    // The empty listener is enough, because AlertDialog buttons
                                    // dismiss the dialog on click.
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });
        // The add and send buttons are shown only for editable partes.
        if(parte.isEditable()){
            this.actionsButtonsShow();
        }
        else{
            this.actionsButtonsHide();
        }
        //fix para el caso de partes en workflow
        if(parte.isWorkflowMode()){
            this.actionsButtonsHide();
        }
    }

    /**
     * Confirms and then runs WorkFlowCancelAsyncTask for this parte. The withdraw icon and the
     * workflow toolbar cancel button both call it, and the given view supplies the dialog's
     * context. On success the activity closes. On failure the Snackbar is anchored to
     * toolbarWorkflow, not the clicked view.
     */
    private void cancelarSolicitud(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(R.string.cancelar_parte_pregunta)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The entity class name string identifies the parte type to the workflow
                        // service. checkStatus and toolbarHistory pass the same Parte.CLASS_NAME.
                        WorkFlowCancelAsyncTask task= new WorkFlowCancelAsyncTask(parte.getCompanyId(),parte.getGroupId(),parte.getParteId(),Parte.CLASS_NAME,view.getContext(),true,new WorkFlowCancelAsyncTask.OnFinished(){
                            @Override
                            public void onFinished(boolean result) {
                                if(result){
                                    finish();
                                }else{
                                    snackbar = Snackbar.make(toolbarWorkflow,"Se ha producido un error al cancelar el parte ", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        });
                        task.execute();
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setTitle(R.string.retirar_solicitud);
        builder.create().show();
    }

    /**
     * Adds one tab per date from getDaysOfweek, labelled with its day of month in the default time
     * zone. For example, a week running from the 29th across a month end yields tabs 29, 30, 31,
     * 1, 2, 3, 4.
     */
    private void addTabs(MaterialTabHost tabs) {
        Calendar cal;
        String label="";
        for(Date day:parte.getDaysOfweek()){
            cal = Calendar.getInstance();
            cal.setTime(day);
            label=String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            tabs.addTab(label);
        }
    }


    /**
     * Fills the header from the given parte. The status switch also sets the withdraw icon's
     * visibility and, for a pending parte that is not rejected, calls checkStatus to fill the
     * transition button.
     */
    private void populateStatusParte(Parte parte) {
            if(parte.isCatsProcesado()){
                // The date is formatted once at setup, so the dialog shows the date held when the
                // screen opened. The listener is attached only when isCatsProcesado is true, and
                // the button is hidden otherwise.
                final String dateCats = Utils.sdf2.format(parte.getCatsModifiedDate());
                buttonCats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setTitle("Información de CATS");
                        builder.setMessage("Su parte fue procesado en CATS el " + dateCats);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }
            this.buttonCats.setVisibility(parte.isCatsProcesado() ? View.VISIBLE : View.GONE);
            this.imageComentarios.setVisibility(View.VISIBLE);
            this.toolbarWorkflow.setVisibility(parte.isWorkflowMode()?View.VISIBLE:View.GONE);
            this.textParteName.setText("Parte "+parte.getParteName());
            this.textFechaInicio.setText(Utils.sdf.format(parte.getFirstDayOfweek()));
            this.textFechaFin.setText(Utils.sdf.format(parte.getLastDayOfweek()));
            this.layoutMotivoRechazo.setVisibility(parte.isRechazado() ? View.VISIBLE : View.GONE);
            // status 0: aprobado, 1: pendiente, 2: borrador
            if (parte.getStatus()!=0 && parte.getStatus()!=2 && !parte.isWorkflowMode() && !parte.isRechazado()){
                this.buttonStatusTransition.setVisibility(View.VISIBLE);
            } else {
                this.buttonStatusTransition.setVisibility(View.GONE);
            }
            // The whole transition row is hidden in workflow mode, where the workflow toolbar
            // takes its place.
            this.layoutStatusTransition.setVisibility(parte.isWorkflowMode()?View.GONE:View.VISIBLE);
        // There is no default case, so a status outside 0..2 leaves the status label and the
        // withdraw icon as the layout defines them.
        switch(parte.getStatus()){
           case 0:
               this.textStatusParte.setText("APROBADO");
               this.textStatusParte.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorStatusApproved));
               this.imageRetirarSolicitud.setVisibility(View.GONE);
               break;
           case 1:
               // Withdrawing from here is offered only outside workflow mode. In workflow mode the
               // toolbar's cancel button calls cancelarSolicitud instead.
               this.imageRetirarSolicitud.setVisibility((parte.isWorkflowMode()? View.GONE:View.VISIBLE));
               if(parte.isRechazado()){
                   this.textStatusParte.setText("DENEGADO");
                   this.textStatusParte.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorStatusDenied));
                   this.textMotivoRechazo.setText(parte.getComentarioRechazo());
               }else{
                   this.textStatusParte.setText("PENDIENTE");
                   this.textStatusParte.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorStatusPending));
                   checkStatus();
               }
               break;
           case 2:
               this.textStatusParte.setText("BORRADOR");
               this.textStatusParte.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorStatusDraff));
               this.imageRetirarSolicitud.setVisibility(View.GONE);
               break;
       }

    }


    /**
     * Outside workflow mode, fetches the parte's current workflow task asynchronously. The button
     * then shows the task name and the responsable's full name on two lines, and a tap dials that
     * person. If the result or the responsable is null, the button keeps its layout text and has
     * no listener. In workflow mode it shows the localized name of the parte's user task instead.
     */
    private void checkStatus() {
          if(!parte.isWorkflowMode()){
            // The context comes from the root view of a bound view, which belongs to this
            // activity.
            GetWorkflowAsyncTask task = new GetWorkflowAsyncTask(textParteName.getRootView().getContext(),parte.getCompanyId(),parte.getGroupId(),parte.getParteId(),Parte.CLASS_NAME,true,new GetWorkflowAsyncTask.OnFinished() {
                @Override
                public void onFinished(WorkflowTask result) {
                    if(result!=null) {
                        // The responsable is looked up locally by the task's assignee id; a null
                        // return means the id was not found there.
                        final UserCser responsable = PreferencesUtil.getResponsableById(getApplicationContext(), result.getAssigneeUserId());
                        if (responsable != null) {
                            buttonStatusTransition.setText(result.getName()+"\n"+responsable.getFullName());
                            buttonStatusTransition.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (responsable.getTelefono() != null) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:"+responsable.getTelefono()));
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(getApplicationContext(),"No se dispone del número teléfono del resonsable",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                }
            });
            task.execute();
        } else {
              String taskName= WorkflowStringUtil.getStringTask(getApplicationContext(),parte.getUserTask().getTaskName());
              buttonStatusTransition.setText(taskName);
         }

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops the switcher runnable from reposting itself, so it does not keep touching this
        // activity's views after destruction.
        handle.removeCallbacks(switcherRunnable);
    }
    public void actionsButtonsShow(){
        // Any exception from the button animation is printed and ignored, so the screen still
        // opens.
        try {
            actionButtonAdd.playShowAnimation();
            actionButtonSend.playShowAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actionsButtonsHide() {
        // Hides both buttons, with exceptions printed and ignored as in actionsButtonsShow.
        try {
            actionButtonAdd.hide();
            actionButtonSend.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar carries no menu items besides
        // the up arrow.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow behaves like the back button; the call then still goes to super and returns
        // its result.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the request made in toolbarAction matters: it passes RESULT_OK
        // on to this activity's own caller and closes. Any other result is ignored.
        if (requestCode == ResultUtil.RESULT_WORKFLOW_TASK_OK && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void initSwitcher() {
        // The factory must be set before the first setText, because TextSwitcher builds its two
        // TextViews from it.
        toolbarWorkflowSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
        public View makeView() {
            // create new textView and set the properties like color, size etc
            TextView t = new TextView(getApplication());
            t.setGravity(Gravity.LEFT|Gravity.CENTER);
            t.setTextSize(20);
            t.setTextColor(Color.WHITE);
            t.setTypeface(null, Typeface.BOLD);
            return t;
        }
    });
        // Holds three labels: the workflow heading, the user task's name and the status user's
        // name. Requires getUserTask() to be non-null.
        strings=new String[]{getString(R.string.tareas_workflow),parte.getUserTask().getTaskName(),parte.getStatusByUserName()};
        //anima textView
        Animation in = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        toolbarWorkflowSwitcher.setInAnimation(in);
        toolbarWorkflowSwitcher.setOutAnimation(out);
        // The first label is shown at once with currentIndex still 0, so the first scheduled
        // update moves to index 1.
        toolbarWorkflowSwitcher.setText(strings[0]);
    /*
    * Change the string in the Text Switcher every 3 seconds
    * */
        // The runnable reposts itself every 3000 ms until onDestroy removes it. The first label
        // change comes 3 s after onCreate.
        switcherRunnable=new Runnable() {
            @Override
            public void run() {
                updateToolBarWorkflowSwitcher();
                handle.postDelayed(this,3000);
            }
        };
        handle.postDelayed(switcherRunnable, 3*1000);
    }
    /**
     * Runs on each Handler tick and advances through strings, wrapping at the end. With three
     * labels the index goes 0, 1, 2, 0, and so on.
     */
    public void updateToolBarWorkflowSwitcher(){
        currentIndex++;
        if(currentIndex==strings.length){
            currentIndex=0;
        }
        toolbarWorkflowSwitcher.setText(strings[currentIndex]);
    }

    /**
     * Opens the evaluation screen for the parte's user task and waits for its result in
     * onActivityResult. Exceptions are printed and nothing opens.
     */
    @OnClick(R.id.workflow_toolbar_actions)
    public void toolbarAction(){
        try {
            Intent i = new Intent(getApplicationContext(), WorkflowEvaluateActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("workflowUserTask", parte.getUserTask());
            i.putExtra("bundleKey", b);
            startActivityForResult(i, ResultUtil.RESULT_WORKFLOW_TASK_OK);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @OnClick(R.id.workflow_toolbar_history)
    public void toolbarHistory() {
        // Fetches the workflow log for this parte, then always opens the history screen, passing
        // the returned list under "list" as it came back.
        GetWorkflowHistoryAsyncTask task = new GetWorkflowHistoryAsyncTask(toolbarWorkflowHistory.getContext(), parte.getCompanyId(), parte.getGroupId(), parte.getParteId(), Parte.CLASS_NAME, true, new GetWorkflowHistoryAsyncTask.OnFinished() {
            @Override
            public void onFinished(ArrayList<WorkflowLog> result) {
                Intent i = new Intent(getApplicationContext(), HistoryWorkflowLogActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("list",result);
                i.putExtra("bundleKey", b);
                startActivity(i);
            }
        });
        task.execute();
    }
    /**
     * Passes the root view only as a source of this activity's context for the confirmation
     * dialog.
     */
    @OnClick(R.id.workflow_toolbar_cancel)
    public void toolbarCancel(){
        cancelarSolicitud(toolbarWorkflowCancel.getRootView());
    }


    }
