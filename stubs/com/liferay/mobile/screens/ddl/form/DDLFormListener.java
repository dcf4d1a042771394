// Stand-in for Liferay Screens' DDLFormListener: the callbacks of DDLFormScreenlet.
package com.liferay.mobile.screens.ddl.form;

import com.liferay.mobile.screens.base.interactor.listener.BaseCacheListener;
import com.liferay.mobile.screens.ddl.model.DocumentField;
import com.liferay.mobile.screens.ddl.model.Record;

import java.util.Map;

import org.json.JSONObject;

public interface DDLFormListener extends BaseCacheListener {

	void onDDLFormLoaded(Record record);

	void onDDLFormRecordLoaded(Record record, Map<String, Object> valuesAndAttributes);

	void onDDLFormRecordAdded(Record record);

	void onDDLFormRecordUpdated(Record record);

	void onDDLFormDocumentUploaded(DocumentField documentField, JSONObject jsonObject);

	void onDDLFormDocumentUploadFailed(DocumentField documentField, Exception e);

}
