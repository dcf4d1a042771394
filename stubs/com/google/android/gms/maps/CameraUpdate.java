// Stand-in for Google Maps' CameraUpdate (play-services-maps): a change of the camera made by
// CameraUpdateFactory - a new target, a new zoom, or both - applied by GoogleMap.moveCamera and
// GoogleMap.animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	// null: keep the map's target.
	final LatLng target;

	// null: keep the map's zoom.
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
