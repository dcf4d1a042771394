/*
 * Describes one notification entry as a title, a description and an icon code, and builds the list
 * of entries to show. obtenerNotificaciones asks ParteFunc and SolicitudCompraFunc for records by
 * status and adds one entry per status that has any records. hayQueNotificar combines the
 * notificar results of the same two helpers. getIcon turns the two type codes into drawable
 * resources and passes any other value through.
 */
package org.ixvito.comsa.mobility.model;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.ParteFunc;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;

public class NotificationCser {
	private String title;
	private String description;
	private int icon;

	/**
	 * Type codes stored in the icon field and turned into drawables by getIcon.
	 */
	public static int TYPE_NOTIFICATION_PARTE = 1;
	public static int TYPE_NOTIFICATION_COMPRA = 2;

	public NotificationCser(String title, String description, int icon) {
		this.title = title;
		this.description = description;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIcon() {
		// Code 1 maps to the parte drawable and 2 to the compras drawable; any other value is
		// returned unchanged, so a drawable id can be stored directly.
		if (icon == TYPE_NOTIFICATION_PARTE)
			return R.drawable.ic_parte;
		else if (icon == TYPE_NOTIFICATION_COMPRA)
			return R.drawable.ic_compras;
		else return icon;

	}

	public void setIcon(int icon) {

		this.icon = icon;
	}

	public static int checkNotificacionesPartes(){

		return 0;
	}

	public static int checkNotificacionesCompras(){

		return 0;
	}

	public static boolean hayQueNotificar() {

		ParteFunc mParteFunc = new ParteFunc();
		SolicitudCompraFunc mSolicitudCompraFunc = new SolicitudCompraFunc();
		// True when either helper reports something to notify; the second call is skipped when the
		// first returns true.
		return (mParteFunc.notificar() || mSolicitudCompraFunc.notificar());
	}

	public static List<NotificationCser> obtenerNotificaciones(){
		List<NotificationCser> items = new ArrayList<>();

		ParteFunc mParteFunc = new ParteFunc();
		// One parte entry is added when any parte has status 4, whatever their count.
		if(mParteFunc.getAllPartesByStatus(4).size()>0){
			items.add(new NotificationCser("Partes semanales","Revise los partes, tiene partes que han sido rechazados.",TYPE_NOTIFICATION_PARTE));
		}

		SolicitudCompraFunc mSolicitudCompraFunc = new SolicitudCompraFunc();
		// Purchase requests can add up to two entries, one for status 4 and one for status 6, each
		// checked with its own query.
		if(mSolicitudCompraFunc.getAllSolicitudesByStatus(4).size()>0){
			items.add(new NotificationCser("Solicitudes de compra","Revise las solicitudes de compra, tiene solicitudes que han sido rechazadas.",TYPE_NOTIFICATION_COMPRA));
		}

		if(mSolicitudCompraFunc.getAllSolicitudesByStatus(6).size()>0){
			items.add(new NotificationCser("Solicitudes de compra","Revise las solicitudes de compra, tiene pendientes de enviar albaranes.",TYPE_NOTIFICATION_COMPRA));
		}
		return items;
	}
}
