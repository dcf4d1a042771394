/*
 * Downloads every complemento record from the server on a background thread and stores them in the
 * local database. doInBackground fetches one JSON array and turns each element into a Complemento
 * with Gson. onPostExecute then runs on the UI thread and inserts the whole list in a single
 * transaction. On failure the exception is kept and the task cancels itself, so onCancelled logs
 * it and nothing is inserted.
 */
package org.ixvito.comsa.mobility.task;

import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.complemento.ComplementoService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.Complemento;
import org.ixvito.comsa.mobility.model.ComplementoDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class GetComplementosAsyncTask extends AsyncTask<Void, Void, ArrayList<Complemento>> {

	private Exception _exception;

	public GetComplementosAsyncTask()
	{
		super();
		
	}
	

		@Override
		protected ArrayList<Complemento> doInBackground(Void... arg0) {

			// The list is returned even after a failure, but once cancel(true) has been called
			// AsyncTask hands the result to onCancelled instead of onPostExecute, so partial data
			// is never stored.
			final ArrayList<Complemento> complementos = new ArrayList<>();
			JSONArray array;
			StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(threadPolicy);
			Session session = SessionContext.createSessionFromCurrentSession();
			// Connection timeout of 60000 ms, i.e. 60 seconds, applied to this session only.
			session.setConnectionTimeout(60000);
			ComplementoService complementoService = new ComplementoService(session);

			try {
				array = complementoService.getAllComplementos();
					for(int i=0;i<array.length();i++) {

						JSONObject json2 = array.getJSONObject(i);
						final String content = json2.toString();
								final Complemento complemento = new Gson().fromJson(content, Complemento.class);
								complementos.add(complemento);

					}

			} catch (Exception e) {
				_exception = e;

				cancel(true);
			}
			return complementos;
		}

	@Override
	protected void onPostExecute(ArrayList<Complemento> complementos) {


		// An empty result skips the database, so a server answer with zero records leaves the
		// table as it was.
		if(!complementos.isEmpty()){
			DaoSession daoSession = MyApp.getDaoSession();
			ComplementoDao complementoDao = daoSession.getComplementoDao();
			complementoDao.insertInTx(complementos);
		}


	}


	
	@Override
	protected void onCancelled() {

		LiferayLogger.e("Complemento AsyncTask: fail", _exception);


	}
	


}
