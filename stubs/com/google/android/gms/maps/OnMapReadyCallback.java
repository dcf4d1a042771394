// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): told once the map of a
// SupportMapFragment can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
