/*
 * Builds the app's main screen: a toolbar, a navigation drawer whose header shows the logged-in
 * user, and one container that shows a single fragment at a time. Drawer entries depend on the
 * roles that RoleUtil reports. Each click replaces the fragment in R.id.container, either at once
 * or after an async task returns data. The drawer is kept in the field `result`, which the click
 * listeners and goHomeFragment all use to close it. onCreate must therefore build the drawer
 * before it calls goHomeFragment for the first screen. That first screen comes from the
 * "fragmentId" intent extra and from whether the user has unread pushes. onBackPressed changes the
 * Back key for a few fragments.
 */
package org.ixvito.comsa.mobility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.context.storage.CredentialsStorageBuilder;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.constants.DMOption;
import org.ixvito.comsa.mobility.fragment.AccountFragment;
import org.ixvito.comsa.mobility.fragment.AlbaranAddFragment;
import org.ixvito.comsa.mobility.fragment.AusenciaEditFragment;
import org.ixvito.comsa.mobility.fragment.AusenciaListFragment;
import org.ixvito.comsa.mobility.fragment.ControlHorarioHomeFragment;
import org.ixvito.comsa.mobility.fragment.EmpleadosListFragment;
import org.ixvito.comsa.mobility.fragment.HomeAppFragment;
import org.ixvito.comsa.mobility.fragment.LocationFragment;
import org.ixvito.comsa.mobility.fragment.NewsFragment;
import org.ixvito.comsa.mobility.fragment.PushNotificadorListFragment;
import org.ixvito.comsa.mobility.fragment.SearchEmpleadoFragment;
import org.ixvito.comsa.mobility.fragment.SettingsFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudAddFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudPersonalListFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudSuccesFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudlListFragment;
import org.ixvito.comsa.mobility.fragment.WorkflowListFragment;
import org.ixvito.comsa.mobility.gps.GPSTracker;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.AlbaranTipo;
import org.ixvito.comsa.mobility.model.Group;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;
import org.ixvito.comsa.mobility.task.AlbaranAddAsyncTask;
import org.ixvito.comsa.mobility.task.GetMisEmpleadosAsyncTask;
import org.ixvito.comsa.mobility.task.GetWorkflowTasksUserAsyncTask;
import org.ixvito.comsa.mobility.util.CompanyHolder;
import org.ixvito.comsa.mobility.util.GroupUtil;
import org.ixvito.comsa.mobility.util.PushFunc;
import org.ixvito.comsa.mobility.util.RoleUtil;

/**
 * Activity that hosts the drawer and swaps the content fragments in R.id.container.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Set to the clicked item's view on each drawer click.
	 */
	private View otherView;
	private GPSTracker gps;

	private Snackbar snackbar;
	/**
	 * The navigation drawer, assigned near the end of onCreate. Header clicks, drawer clicks and
	 * goHomeFragment all call closeDrawer on it, so none of them may run before it is set.
	 */
	private Drawer result = null;

	/**
	 * Integer screen codes. Within this class only CONTROL_HORARIO_HOME (28) is read:
	 * goHomeFragment compares the "fragmentId" extra with it.
	 */
	public static final int  PARTE_VER_LISTA=1;
	public static final int  PARTE_NUEVO =2;
	public static final int  MY_ACCOUNT =3;
	public static final int  SHOW_NEWS =4;
	public static final int  MY_LOCATION=5;
	public static final int  SOLICITUD_MATERIAL_NUEVO=6;
	public static final int  SOLICITUD_MATERIAL_VER_LISTA=7;

	public static final int  SOLICITUD_MATERIAL_EDITAR=8;
	public static final int  SETTINGS=9;
	public static final int  SUCCES=10;

	public static final int  SOLICITUD_MATERIAL_VIEW_IMAGE=12;
	public static final int  SOLICITUD_MATERIAL_COMMENTS=13;
	public static final int  NOTIFICADOR_LIST=14;

	public static final int  WORKFLOW_TASKS=15;
	public static final int  MIS_EMPLEADOS=16;
	public static final int  MI_EMPLEADO=17;
	public static final int  EMPLEADO_SEARCH=18;
	public static final int  SOLICITUD_PERSONAL_LIST=19;
	public static final int  SOLICITUD_PERSONAL=20;
	public static final int  ALBARAN_LIST=21;
	public static final int  ALBARAN_ADD=22;
	public static final int  HOME_APP=23;
	public static final int  AUSENCIA_LIST=24;
	public static final int  AUSENCIA_ADD=25;
	public static final int  AUSENCIA_EDIT=26;

	public static final int  AUSENCIA_CONFIRM =27;
	public static final int  CONTROL_HORARIO_HOME =28;
	public static final int  CONTROL_HORARIO =29;

	public static final int  CONTROL_HORARIO_HOY =30;

	public static final int  CONTROL_HORARIO_HISTORY =31;
    public static final int ALBARAN_VIEW_PDF = 32;
    public static final int TMB_LIST = 32;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Toggles the checked state of the tapped toolbar menu item, then runs queued fragment
		// transactions at once. Returning true marks the click as handled.
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.isChecked()) item.setChecked(false);
				else item.setChecked(true);
				getSupportFragmentManager().executePendingTransactions();
				return true;
			}
		});

        // The header background comes from the company currently held by CompanyHolder, and the
        // result is used without a null check.
        int drawerImage = CompanyHolder.getCurrentCompany().getImageDrawer();

		// A header with one profile built from SessionContext's current user, so a user must be
		// logged in before this activity starts. A transparent colour is used as the icon, so no
		// avatar image is drawn.
		AccountHeader headerResult = new AccountHeaderBuilder()
		.withActivity(this)
		.withHeaderBackground(drawerImage)


		.addProfiles(

			new ProfileDrawerItem()
					.withName(SessionContext.getCurrentUser().getFullName())
					.withEmail(SessionContext.getCurrentUser().getEmail())
					.withIcon( R.color.transparent )
		)
		.build();

		// A tap on the header opens AccountFragment and puts it on the back stack, so Back returns
		// to the previous screen. The click can only happen after onCreate has finished, so
		// `result` is already set when closeDrawer runs.
		headerResult.getView().setClickable(true);
		headerResult.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				AccountFragment fragment = new AccountFragment();
				Bundle args = new Bundle();
				fragment.setArguments(args);
				transaction.replace(R.id.container, fragment, "id33");
				transaction.addToBackStack(null).commit();

				result.closeDrawer();


			}
		});



		// Entries are added in display order. Home, news, settings and logout are always present;
		// workflow tasks, employees, employee search and location each need a specific role.
		List<IDrawerItem> drawerItems = new ArrayList<>();

		if (RoleUtil.countPermissions( getApplicationContext() ) <= 1)
		{
		}

		drawerItems.add(new PrimaryDrawerItem().withIdentifier(DMOption.HOME).withIcon( R.drawable.ic_app_home )
				.withName("Mis sitios"));

		if ( RoleUtil.hasRole(getApplicationContext(), Role.MOBILITY_WORKFLOW) ) {
			drawerItems.add(new PrimaryDrawerItem().withIdentifier(DMOption.MIS_TAREAS_WORKFLOW).withIcon( R.drawable.ic_workflow_list )
					.withName("Mis tareas de flujo trabajo"));
		}

		if ( RoleUtil.hasRole(getApplicationContext(), Role.RESPONSABLE_APROBADOR) ) {
			drawerItems.add(new PrimaryDrawerItem().withIdentifier(DMOption.MIS_EMPLEADOS).withIcon( R.drawable.ic_people)
					.withName("Mis empleados"));
		}

		if ( RoleUtil.hasRole(getApplicationContext(), Role.RRHH) ) {
			drawerItems.add(new PrimaryDrawerItem().withIdentifier(DMOption.BUSQUEDA_EMPLEADOS).withIcon( R.drawable.ic_search_holo_light)
					.withName("Búsqueda empleado"));
		}

		if ( RoleUtil.hasRole(getApplicationContext(), Role.MOBILITY_UBICACION) ) {
			drawerItems.add (new PrimaryDrawerItem().withIdentifier( DMOption.UBICACION ).withIcon( R.drawable.ic_place).withName("Mi ubicación")
					.withDescriptionTextColor( getResources().getColor( R.color.colorSecondaryText) ));
		}

		drawerItems.add (  new PrimaryDrawerItem().withIdentifier( DMOption.NOVEDADES ) .withIcon( R.drawable.ic_insert_comment_black_24dp).withName("Novedades") );

		// The divider separates the content entries from settings and logout.
		drawerItems.add ( new DividerDrawerItem() );
		drawerItems.add ( new PrimaryDrawerItem().withIdentifier( DMOption.CONFIGURACION ) .withIcon( R.drawable.ic_settings_black_24dp).withName("Configuración") );

		drawerItems.add ( new PrimaryDrawerItem().withIdentifier( DMOption.LOGOUT ) .withIcon( R.drawable.ic_power  ).withName("Cerrar sessión") );



		// The drawer is attached to the toolbar with a toggle icon and uses the header built
		// above. The click listener turns each entry's identifier into a screen change.
		result = new DrawerBuilder()
			.withActivity(this)
			.withToolbar(toolbar)
			.withTranslucentStatusBar( false )
			.withActionBarDrawerToggle(true)
			.withAccountHeader(headerResult, true)
			.withDrawerItems( drawerItems )
			.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
				@Override
				public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
					otherView = view;

					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					// Handle click and return true if this click should "count" as a click on the item
					// and close the drawer (basically handle the click)
					int option = (int) drawerItem.getIdentifier();

					switch( option )
					{
						case DMOption.SOLICITUD_PERSONAL:
						{
							SolicitudPersonalListFragment fragmentSolicitudPersonalList = new SolicitudPersonalListFragment();
							Bundle args = new Bundle();
							fragmentSolicitudPersonalList.setArguments(args);
							transaction.replace(R.id.container, fragmentSolicitudPersonalList, "id1919");
							transaction.addToBackStack(null).commit();

							result.closeDrawer();
						}
						break;
						case DMOption.COMPRAS_URGENTES_NUEVA:
						{
							//nueva solicitud
							SolicitudAddFragment fragmentSolicitud = new SolicitudAddFragment();
							Bundle args = new Bundle();
							fragmentSolicitud.setArguments(args);
							transaction.replace(R.id.container, fragmentSolicitud, "id66");
							transaction.addToBackStack(null).commit();

							result.closeDrawer();
						}
						break;
                        // Creates a supplier delivery note on the server through
                        // AlbaranAddAsyncTask, using the current user, the company and the
                        // albaranes group. The group lookup result is used without a null check.
                        // The drawer closes right away, without waiting for the task.
                        case DMOption.ALBARANES_NUEVO:
                        {
                            // nuevo albarán de proveedor
                            Group albaranGroup = GroupUtil.getGroupByName( getApplicationContext(), Group.GROUP_ALBARANES);
                            new AlbaranAddAsyncTask( view.getContext(), SessionContext.getUserId(),
                                    LiferayServerContext.getCompanyId(), albaranGroup.getGroupId(),
                                    AlbaranTipo.ALBARAN_TIPO_PROVEEDOR, new AlbaranAddAsyncTask.OnFinished() {
                                @Override
                                public void onFinished(Albaran albaran) {
                                    // A null albaran means creation failed, so only a toast is
                                    // shown. Otherwise the new albaran goes to AlbaranAddFragment
                                    // under the key "albaran".
                                    if ( albaran != null ) {
                                        AlbaranAddFragment albaranAddFragment = new AlbaranAddFragment();
                                        Bundle args = new Bundle();
                                        args.putSerializable("albaran", albaran);
                                        albaranAddFragment.setArguments(args);

                                        // The clicked view belongs to this activity, so its
                                        // context can be cast to reach the fragment manager. The
                                        // commit allows state loss because the callback may arrive
                                        // after the activity has saved its state, and a plain
                                        // commit would then throw.
                                        FragmentTransaction albaranTransaction = ((AppCompatActivity) view.getContext())
                                                .getSupportFragmentManager().beginTransaction();
                                        albaranTransaction.replace(R.id.container, albaranAddFragment, "id2222");
                                        albaranTransaction.addToBackStack(null).commitAllowingStateLoss();
                                    } else {
                                        Toast.makeText(view.getContext(), "Error al añadir el albarán", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).execute();

                            result.closeDrawer();
                        }
                        break;
						case DMOption.NOVEDADES:
						{
							NewsFragment fragmentNews = new NewsFragment();
							Bundle args = new Bundle();
							fragmentNews.setArguments(args);
							transaction.replace(R.id.container, fragmentNews, "id44");
							transaction.addToBackStack(null).commit();

							result.closeDrawer();

						}
						break;

						case DMOption.UBICACION:
						{
							result.closeDrawer();

							LocationFragment fragmentLocation = new LocationFragment();
							Bundle args = new Bundle();
							fragmentLocation.setArguments(args);
							transaction.replace(R.id.container, fragmentLocation, "id55");
							transaction.addToBackStack(null).commit();
						}
						break;
						case DMOption.CONFIGURACION:
						{
							SettingsFragment settingsFragment = new SettingsFragment();
							Bundle args = new Bundle();
							settingsFragment.setArguments(args);
							transaction.replace(R.id.container, settingsFragment, "id99");
							transaction.addToBackStack(null).commit();
							result.closeDrawer();
						}
						break;

						// Data-backed entries: the helper starts an async fetch and opens the list
						// only when the results arrive.
						case DMOption.MIS_TAREAS_WORKFLOW:
							goMyWorkflowTasks( view );
							result.closeDrawer();
							break;
						case DMOption.MIS_EMPLEADOS:
							result.closeDrawer();
							goMyEmpleados( view );
							break;
						case DMOption.BUSQUEDA_EMPLEADOS:
						{
							SearchEmpleadoFragment fragmentSearchEmpleado = new SearchEmpleadoFragment();
							Bundle args = new Bundle();
							fragmentSearchEmpleado.setArguments(args);
							transaction.replace(R.id.container, fragmentSearchEmpleado, "id1818");
							transaction.addToBackStack(null).commit();

							result.closeDrawer();

						}
						break;

						// With notifications false the push list is skipped, and fragment id 0
						// never equals CONTROL_HORARIO_HOME, so this always shows HomeAppFragment.
						case DMOption.HOME:
						{
							goHomeFragment(false,0);
						}
						break;
						
						// Removes the credentials saved in shared preferences, ends the session,
						// closes this activity and opens the login screen. Without clearing the
						// stored credentials they could be reused on the next start.
						case DMOption.LOGOUT: //Cerrar sessión
							SessionContext.removeStoredCredentials(CredentialsStorageBuilder.StorageType.SHARED_PREFERENCES);
							SessionContext.logout();
							finish();
							startActivity( new Intent( MainActivity.this, LoginActivity.class ) );
						break;
					}

					return true;
				}
			})
			.withSelectedItem( DMOption.MIS_TAREAS_WORKFLOW )
			.build();

		// Defaults to 0 when the extra is missing. For example, a value of 28 opens the
		// time-control home screen, and 0 opens the app home, unless unread pushes take priority.
		int fragmentId = getIntent().getIntExtra( "fragmentId" ,0 );
		goHomeFragment( true, fragmentId );
		
	}


	/**
	 * Chooses and shows a root screen. These replacements are not added to the back stack, so Back
	 * from them leaves the activity. For example, notifications=true with unread pushes shows
	 * PushNotificadorListFragment. Without them, fragmentId 28 shows ControlHorarioHomeFragment
	 * and any other value shows HomeAppFragment.
	 */
	private void goHomeFragment( boolean notifications, int fragmentId ) {
		// Checks for unread pushes by the user's screen name. The check runs even when
		// notifications is false, but its result only matters when both flags are true.
		boolean hasNotifications = new PushFunc().hasNewPush(SessionContext.getCurrentUser().getScreenName());

		if ( hasNotifications && notifications ) {
			PushNotificadorListFragment notificadorListFragment = new PushNotificadorListFragment();

			getSupportFragmentManager().beginTransaction().replace( R.id.container, notificadorListFragment, "id1414").commit();
			this.result.closeDrawer();
		}
		else {
			if ( fragmentId == CONTROL_HORARIO_HOME  ) {
						ControlHorarioHomeFragment fragmentControlHorarioHome = new ControlHorarioHomeFragment();
						getSupportFragmentManager().beginTransaction().replace( R.id.container, fragmentControlHorarioHome, "id2828" ).commit();
			}
			else {
				HomeAppFragment homeFragment = new HomeAppFragment();
				getSupportFragmentManager().beginTransaction().replace( R.id.container, homeFragment, "id2323" ).commit();
				this.result.closeDrawer();
			}
		}
	}
		

	/**
	 * Fetches the user's workflow tasks in the background. A non-null list is passed to
	 * WorkflowListFragment as the serializable "items" argument and opened on the back stack. A
	 * null result means the request failed, and a long snackbar is anchored on the clicked drawer
	 * view. The commit allows state loss because the result may arrive after state has been saved.
	 */
	private void goMyWorkflowTasks( View view ) {
		GetWorkflowTasksUserAsyncTask task = new GetWorkflowTasksUserAsyncTask( MainActivity.this, true, false, new GetWorkflowTasksUserAsyncTask.OnFinished() {
			@Override
			public void onFinished(ArrayList<WorkflowUserTask> respuesta) {
				if (respuesta != null) {

					WorkflowListFragment workflowListFragment = new WorkflowListFragment();
					Bundle args = new Bundle();
					args.putSerializable("items", respuesta );
					workflowListFragment.setArguments(args);

					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.container, workflowListFragment, "id1515");
					transaction.addToBackStack(null).commitAllowingStateLoss();

				} else {
					snackbar = Snackbar.make(view, "Error al conectar con mis tareas.", Snackbar.LENGTH_LONG);

					snackbar.show();
				}
			}
		});
		task.execute();
	}

	/**
	 * Same pattern as goMyWorkflowTasks, except it fetches the employees of the current approver
	 * with the application context. A non-null list opens EmpleadosListFragment with the list as
	 * "items".
	 */
	private void goMyEmpleados( View view ) {
		GetMisEmpleadosAsyncTask task = new GetMisEmpleadosAsyncTask( getApplicationContext(), false, new GetMisEmpleadosAsyncTask.OnFinished() {
			@Override
			public void onFinished(ArrayList<User> respuesta) {
				if ( respuesta != null) {

					EmpleadosListFragment empleadoListFragment = new EmpleadosListFragment();
					Bundle args = new Bundle();
					args.putSerializable("items", respuesta );
					empleadoListFragment.setArguments(args);

					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace( R.id.container, empleadoListFragment,"id1616" );
					transaction.addToBackStack(null).commitAllowingStateLoss();

				} else {
					snackbar = Snackbar.make(view, "Error al conectar con mis tareas.", Snackbar.LENGTH_LONG);

					snackbar.show();
				}
			}
		});
		task.execute();
	}

	/**
	 * Looks at the fragment currently in the container. For SolicitudlListFragment and
	 * SolicitudSuccesFragment the key press is only logged and Back has no effect.
	 * AusenciaEditFragment is replaced by a fresh AusenciaListFragment without a back-stack entry.
	 * Every other fragment gets the default behaviour: pop the back stack, or finish the activity
	 * when it is empty.
	 */
	@Override
	public void onBackPressed() {

		Fragment f =  getSupportFragmentManager().findFragmentById( R.id.container  );
		if ( f instanceof SolicitudlListFragment || f instanceof SolicitudSuccesFragment ||
				f instanceof AusenciaEditFragment ) {

			Log.i( "BACK PRESSED" , "BACK PRESSED" );
			if ( f instanceof AusenciaEditFragment ) {
				AusenciaListFragment ausenciaListFragment =  new AusenciaListFragment();

				getSupportFragmentManager().beginTransaction().replace( R.id.container, ausenciaListFragment, "id2424").commit();
			}


		}
		else {
			super.onBackPressed();
		}
	}

}
