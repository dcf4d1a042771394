// Stand-in for Liferay Screens' DDLFormScreenlet: a FrameLayout with a scrolling form that, once attached to
// a window, builds a form from the DDL structure (/ddm.ddmstructure/get-structure; its definition
// lists text fields: a label and an EditText each) plus a send button. With a recordId it loads
// that record's values (/ddl.ddlrecord/get-record) and the button updates it
// (/ddl.ddlrecord/update-record); without one the button adds a record to the record set
// (/ddl.ddlrecord/add-record).
package com.liferay.mobile.screens.ddl.form;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.ddlrecord.DDLRecordService;
import com.liferay.mobile.android.v7.ddmstructure.DDMStructureService;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.ddl.model.Record;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DDLFormScreenlet extends FrameLayout {

	private long groupId;
	private long structureId;
	private long recordSetId;
	private long recordId;
	private long userId;
	private DDLFormListener listener;
	private final Map<String, EditText> fields = new LinkedHashMap<>();
	private final LinearLayout rows;

	public DDLFormScreenlet(Context context) {
		this(context, null);
	}

	public DDLFormScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public DDLFormScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
		ScrollView scroll = new ScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		addView(scroll);
	}

	public void setListener(DDLFormListener listener) {
		this.listener = listener;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setStructureId(long structureId) {
		this.structureId = structureId;
	}

	public void setRecordSetId(long recordSetId) {
		this.recordSetId = recordSetId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					Session session = SessionContext.createSessionFromCurrentSession();

					JSONObject structure = new DDMStructureService(session).getStructure(structureId);
					JSONArray definition = new JSONObject(structure.getString("definition")).getJSONArray("fields");

					JSONObject form = new JSONObject();
					form.put("groupId", groupId);
					form.put("recordSetId", recordSetId);
					form.put("recordId", recordId);
					form.put("userId", userId);

					JSONObject record = null;

					if (recordId != 0) {
						record = new DDLRecordService(session).getRecord(recordId);
					}

					return new Object[] {definition, form, record};
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					listener.error((Exception)result, "LOAD_FORM");
					return;
				}

				Object[] loaded = (Object[])result;

				showForm((JSONArray)loaded[0]);
				listener.onDDLFormLoaded(new Record((JSONObject)loaded[1]));

				if (loaded[2] != null) {
					JSONObject record = (JSONObject)loaded[2];
					JSONObject fieldsMap = record.optJSONObject("fieldsMap");
					Map<String, Object> values = new HashMap<>();
					Iterator<String> names = fieldsMap.keys();

					while (names.hasNext()) {
						String name = names.next();
						values.put(name, fieldsMap.opt(name));

						if (fields.containsKey(name)) {
							fields.get(name).setText(String.valueOf(fieldsMap.opt(name)));
						}
					}

					listener.onDDLFormRecordLoaded(new Record(record), values);
				}
			}

		}.execute();
	}

	private void showForm(JSONArray definition) {
		rows.removeAllViews();
		fields.clear();

		for (int i = 0; i < definition.length(); i++) {
			JSONObject field = definition.optJSONObject(i);
			String name = field.optString("name");

			TextView label = new TextView(getContext());
			label.setText(field.optString("label", name));
			rows.addView(label);

			// Each field becomes a plain EditText in this stub, whatever its DDL type. The
			// library's DDLFormScreenlet gives types such as dates, numbers, selects and documents
			// their own views.
			EditText input = new EditText(getContext());
			rows.addView(input);
			fields.put(name, input);
		}

		Button send = new Button(getContext());
		send.setText("Enviar");
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Map<String, String> values = new HashMap<>();

				for (Map.Entry<String, EditText> field : fields.entrySet()) {
					values.put(field.getKey(), field.getValue().getText().toString());
				}

				submit(new JSONObject(values));
			}

		});
		rows.addView(send);
	}

	private void submit(final JSONObject fieldsMap) {
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					DDLRecordService service = new DDLRecordService(SessionContext.createSessionFromCurrentSession());

					if (recordId != 0) {
						return service.updateRecord(recordId, 0, fieldsMap, true, null);
					}

					return service.addRecord(groupId, recordSetId, 0, fieldsMap, null);
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					listener.error((Exception)result, "SUBMIT_FORM");
				}
				else if (recordId != 0) {
					listener.onDDLFormRecordUpdated(new Record((JSONObject)result));
				}
				else {
					listener.onDDLFormRecordAdded(new Record((JSONObject)result));
				}
			}

		}.execute();
	}

}
