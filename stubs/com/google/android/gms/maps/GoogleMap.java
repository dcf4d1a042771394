// Stand-in for Google Maps' GoogleMap (play-services-maps): the map shown by a SupportMapFragment.
// There are no tiles here: it keeps the state the app sets (map type, camera target and zoom,
// my-location layer, my-location button listener) and shows the map type as the colour of its
// plain view.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public static final int MAP_TYPE_SATELLITE = 2;

	private static final int COLOR_NORMAL = Color.rgb(0xE8, 0xE4, 0xD8);

	private static final int COLOR_SATELLITE = Color.rgb(0x3B, 0x4A, 0x32);

	private final View view;

	private int mapType;

	private LatLng target = new LatLng(0, 0);

	private float zoom = 2.0f;

	private boolean myLocationEnabled;

	private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

	GoogleMap(View view) {
		this.view = view;
		setMapType(MAP_TYPE_NORMAL);
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int type) {
		mapType = type;
		view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? COLOR_SATELLITE : COLOR_NORMAL);
	}

	/**
	 * The app never sets a minimum or maximum zoom, so there is no preference to reset.
	 */
	public void resetMinMaxZoomPreference() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/**
	 * Nothing is drawn, so the camera moves at once.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		onMyLocationButtonClickListener = listener;
	}

	public interface OnMyLocationButtonClickListener {

		boolean onMyLocationButtonClick();
	}

	public interface OnMyLocationChangeListener {

		void onMyLocationChange(Location location);
	}
}
