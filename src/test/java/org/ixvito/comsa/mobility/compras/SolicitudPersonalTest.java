/*
 * Drives the personnel-request screens with Robolectric against the server that PortalRule runs.
 * Records are seeded with Steps.call as portal users, and openList then logs in as empleado and
 * opens the list through the drawer's own click listener. The tests wait for rows in the DDL list
 * screenlet, open the form, fill its EditTexts, and submit by tapping the form's last row. They
 * then read the ddlRecords table of the server's store. openList sets main, so form and send must
 * come after it.
 */
package org.ixvito.comsa.mobility.compras;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.fragment.SolicitudPersonalFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudPersonalListFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudSuccesFragment;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Jobs R1-R2 (personnel requests, a DDL form on record set 925005 of group 132991). No drawer item
 * carries id 5, so the tests hand the drawer's own click listener an item with that id, as a
 * drawer row would.
 */
@RunWith(RobolectricTestRunner.class)
public class SolicitudPersonalTest {

	/**
	 * Field initializers run in declaration order, so this rule must be declared before steps,
	 * which keeps a reference to it.
	 */
	@Rule
	public PortalRule portal = new PortalRule();

	private final Steps steps = new Steps(portal);

	/**
	 * Set by openList and read by form and send.
	 */
	private MainActivity main;

	@Test
	public void r1ListsMyPersonnelRequests() throws Exception {
		steps.call("empleado", "/ddl.ddlrecord/add-record",
			"{groupId:132991, recordSetId:925005, displayIndex:0, fieldsMap:{puesto:'Electricista', personas:'2'}}");
		// responsable's record is not among empleado's: the list below waits for exactly 1 row.
		steps.call("responsable", "/ddl.ddlrecord/add-record",
			"{groupId:132991, recordSetId:925005, displayIndex:0, fieldsMap:{puesto:'Administrativo', personas:'1'}}");
		openList();
		ViewGroup rows = Steps.screenletRows(main.findViewById(R.id.ddlListScreenlet), 1);
		// The row reads puesto, then " - ", then personas, so 'Electricista' and '2' become
		// "Electricista - 2".
		assertEquals("Electricista - 2", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.layout_empty_list).getVisibility());

		rows.getChildAt(0).performClick();
		Steps.waitFor(main, SolicitudPersonalFragment.class);
		// form(4) waits for 4 * 2 + 1 = 9 rows, and the first EditText holds the record's puesto.
		assertEquals("Electricista", form(4).get(0).getText().toString());
	}

	@Test
	public void r2AsksForStaff() throws Exception {
		openList();
		// The store starts with no ddlRecords here, so the screenlet must settle at zero rows
		// before the empty notice is awaited.
		Steps.screenletRows(main.findViewById(R.id.ddlListScreenlet), 0);
		Steps.waitForText(main, "No hay solicitudes de personal");
		Ui.click(main, R.id.action_button);
		Steps.waitFor(main, SolicitudPersonalFragment.class);
		List<EditText> fields = form(4);
		fields.get(0).setText("Soldador");
		fields.get(1).setText("3");
		send();

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		Steps.waitForText(main, main.getString(R.string.solicitud_envidada_correctamente));
		// This is the only record, because the test added none before sending.
		JsonObject record = portal.getServer().getStore().table("ddlRecords").get(0);
		assertEquals(20156, record.get("userId").getAsLong());
		assertEquals(925005, record.get("recordSetId").getAsLong());
		assertEquals("Soldador", record.getAsJsonObject("fieldsMap").get("puesto").getAsString());
		assertEquals("3", record.getAsJsonObject("fieldsMap").get("personas").getAsString());
	}

	@Test
	public void r2UpdatesAPersonnelRequest() throws Exception {
		// The recordId from the add-record reply is kept so the same record can be looked up after
		// the update.
		long recordId = ((JSONObject) steps.call("empleado", "/ddl.ddlrecord/add-record",
			"{groupId:132991, recordSetId:925005, displayIndex:0, fieldsMap:{puesto:'Electricista', personas:'2'}}")).getLong("recordId");
		openList();
		Steps.screenletRows(main.findViewById(R.id.ddlListScreenlet), 1).getChildAt(0).performClick();
		Steps.waitFor(main, SolicitudPersonalFragment.class);
		// Only personas, the second field, changes, so puesto must come back unchanged below.
		form(4).get(1).setText("5");
		send();

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		Steps.waitForText(main, main.getString(R.string.solicitud_actualizada_correctamente));
		JsonObject record = portal.getServer().getStore().get("ddlRecords", "recordId", recordId);
		assertEquals("5", record.getAsJsonObject("fieldsMap").get("personas").getAsString());
		assertEquals("Electricista", record.getAsJsonObject("fieldsMap").get("puesto").getAsString());
		// A single record shows that the send updated the record instead of adding a second one.
		assertEquals(1, portal.getServer().getStore().table("ddlRecords").size());
	}

	/** Opens the list as MainActivity's drawer does for an item with id 5. */
	private void openList() throws Exception {
		main = Steps.login("empleado");
		// The drawer sits in MainActivity's private field "result", so it is read by reflection.
		Field field = MainActivity.class.getDeclaredField("result");
		field.setAccessible(true);
		Drawer drawer = (Drawer) field.get(main);
		// Calls the listener with no view, position -1 and a bare item whose identifier is 5.
		drawer.getOnDrawerItemClickListener().onItemClick(null, -1, new PrimaryDrawerItem().withIdentifier(5));
		Steps.waitFor(main, SolicitudPersonalListFragment.class);
		assertEquals("Solicitud de personal", ((TextView) main.findViewById(R.id.toolbarText)).getText().toString());
	}

	/** The form's text fields, once the structure's fields (and a record's values) are shown. */
	private List<EditText> form(int count) {
		// Waits for exactly count * 2 + 1 children (9 for 4) and keeps only the EditTexts in view
		// order: index 0 is puesto, index 1 personas.
		ViewGroup rows = Steps.screenletRows(main.findViewById(R.id.ddlFormScreenlet), count * 2 + 1);
		List<EditText> fields = new java.util.ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof EditText) {
				fields.add((EditText) rows.getChildAt(i));
			}
		}
		return fields;
	}

	private void send() {
		// Uses the same two-level nesting as Steps.screenletRows. The last child is the control
		// that submits, and it is tapped without waiting.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ddlFormScreenlet)).getChildAt(0)).getChildAt(0);
		rows.getChildAt(rows.getChildCount() - 1).performClick();
	}
}
