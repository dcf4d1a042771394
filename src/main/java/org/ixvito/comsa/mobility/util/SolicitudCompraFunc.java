/*
 * Wraps the SolicitudCompra DAO taken from the app-wide DaoSession to fetch, list by status, count
 * and delete SolicitudCompra records. The DAO is fetched once in the constructor, so MyApp's
 * session must exist before construction. Status 6 feeds two checks: notificar reports whether any
 * such record exists, and bloqueoAddCompras whether one is older than a day.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.model.SolicitudCompraDao;

public class SolicitudCompraFunc {

	private SolicitudCompraDao _solicutudCompraDao;

	public SolicitudCompraFunc() {
		DaoSession daoSession = MyApp.getDaoSession();
		_solicutudCompraDao = daoSession.getSolicitudCompraDao();
	}

	/**
	 * Returns null when no row has this SolicitudCompraId.
	 */
	public SolicitudCompra getMaterialById(long solicitudCompraId) {
		return _solicutudCompraDao.queryBuilder()
			.where(SolicitudCompraDao.Properties.SolicitudCompraId.eq(solicitudCompraId))
			.unique();
	}

	public boolean bloqueoAddCompras(){
		// One day in milliseconds: 1000*60*60*24 = 86,400,000.
		long hora =1000*60*60*24;
		boolean bloquear=false;
		java.util.List<SolicitudCompra> solicitudes = _solicutudCompraDao.queryBuilder()
		.where(SolicitudCompraDao.Properties.Status.eq(6))
		.orderAsc(SolicitudCompraDao.Properties.StatusDate)
		.list();
		Calendar ahora=CalendarManager.getInstance();
		// The loop does not stop at the first match, so the ascending StatusDate order does not
		// change the result.
		for (SolicitudCompra solicitud:solicitudes) {
			// Example: StatusDate 1,000 and now 86,401,001 gives 86,401,001 > 86,401,000, so the
			// result is true.
			if(ahora.getTimeInMillis()>solicitud.getStatusDate()+hora){
				bloquear=true;
			}
		}
		return bloquear;	}

	public java.util.List<SolicitudCompra> getAllSolicitudesByStatus(int status) {
		java.util.List<SolicitudCompra> solicitudes = new ArrayList<SolicitudCompra>();
		// Any status other than 0, 1, 4 or 6 falls through and returns the empty list; each listed
		// case orders by CreateDate, newest first.
		switch (status) {
			case 0:
				solicitudes = _solicutudCompraDao.queryBuilder()
					.where(SolicitudCompraDao.Properties.Status.eq(status))
					.orderDesc(SolicitudCompraDao.Properties.CreateDate)
					.list();
				return solicitudes;
			case 1:
				// Status 1 also requires Rechazado to equal the string "false".
				solicitudes = _solicutudCompraDao.queryBuilder()
					.where(SolicitudCompraDao.Properties.Status.eq(1),
						SolicitudCompraDao.Properties.Rechazado.eq(Boolean.toString(false)))
					.orderDesc(SolicitudCompraDao.Properties.CreateDate)
					.list();
				return solicitudes;
			case 4:
				solicitudes = _solicutudCompraDao.queryBuilder()
					.where(SolicitudCompraDao.Properties.Status.eq(4))
					.orderDesc(SolicitudCompraDao.Properties.CreateDate)
					.list();
				return solicitudes;
			case 6:
				solicitudes = _solicutudCompraDao.queryBuilder()
					.where(SolicitudCompraDao.Properties.Status.eq(status))
					.orderDesc(SolicitudCompraDao.Properties.CreateDate)
					.list();
				return solicitudes;
		}
		return solicitudes;
	}

	public void deleteAllSolicitudes() {
		_solicutudCompraDao.deleteAll();
	}

	public boolean notificar() {
		return getAllSolicitudesByStatus(6).size() > 0;
	}

	public long countAllCompras() {
		return _solicutudCompraDao.count();
	}

	public void deleteSolicitud(SolicitudCompra solicitudCompra) {
		_solicutudCompraDao.delete(solicitudCompra);
	}
}
