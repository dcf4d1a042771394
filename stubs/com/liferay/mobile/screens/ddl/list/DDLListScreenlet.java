// Stand-in for Liferay Screens' DDLListScreenlet: a FrameLayout with a scrolling list that, once attached to
// a window, lists the user's records of the record set (/screens.screensddlrecord/
// get-ddl-records-count, then get-ddl-records for all of them), one row of field values each; a
// tap on a row calls onListItemSelected.
package com.liferay.mobile.screens.ddl.list;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.screens.base.list.BaseListListener;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.ddl.model.Record;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DDLListScreenlet extends FrameLayout {

	private long groupId;
	private long userId;
	private long recordSetId;
	private BaseListListener<Record> listener;
	private final LinearLayout rows;

	public DDLListScreenlet(Context context) {
		this(context, null);
	}

	public DDLListScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public DDLListScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
		ScrollView scroll = new ScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		addView(scroll);
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setRecordSetId(long recordSetId) {
		this.recordSetId = recordSetId;
	}

	public void setListener(BaseListListener<Record> listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					Session session = SessionContext.createSessionFromCurrentSession();

					JSONObject countParams = new JSONObject();
					countParams.put("ddlRecordSetId", recordSetId);
					countParams.put("userId", userId);

					int count = session.invoke(
						new JSONObject().put("/screens.screensddlrecord/get-ddl-records-count", countParams)).getInt(0);

					JSONObject recordsParams = new JSONObject();
					recordsParams.put("ddlRecordSetId", recordSetId);
					recordsParams.put("userId", userId);
					recordsParams.put("start", 0);
					// This stub asks for every record in one page, from 0 to the count. The
					// library's DDLListScreenlet loads pages of firstPageSize rows and then
					// pageSize rows, and reports each page to onListPageReceived.
					recordsParams.put("end", count);

					return session.invoke(
						new JSONObject().put("/screens.screensddlrecord/get-ddl-records", recordsParams)).getJSONArray(0);
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					listener.onListPageFailed(0, (Exception)result);
					return;
				}

				JSONArray records = (JSONArray)result;
				List<Record> entries = new ArrayList<>();

				rows.removeAllViews();

				for (int i = 0; i < records.length(); i++) {
					JSONObject json = records.optJSONObject(i);
					final Record record = new Record(json);
					entries.add(record);

					StringBuilder text = new StringBuilder();
					JSONObject fieldsMap = json.optJSONObject("fieldsMap");
					Iterator<String> names = fieldsMap.keys();

					while (names.hasNext()) {
						if (text.length() > 0) {
							text.append(" - ");
						}

						text.append(fieldsMap.opt(names.next()));
					}

					TextView row = new TextView(getContext());
					row.setText(text);
					row.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							listener.onListItemSelected(record, view);
						}

					});
					rows.addView(row);
				}

				listener.onListPageReceived(0, records.length(), entries, records.length());
			}

		}.execute();
	}

}
