// Stand-in for Google Maps' SupportMapFragment (play-services-maps): a support-library Fragment
// holding a map. Its view is a plain View (no tiles); getMapAsync hands the fragment's GoogleMap to
// the callback on the main thread once that view exists, as the real one answers later, not inside
// the call.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		map = new GoogleMap(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		deliver();
	}

	@Override
	public void onDestroyView() {
		map = null;
		super.onDestroyView();
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		pending.add(callback);
		if (map != null) {
			deliver();
		}
	}

	private void deliver() {
		final GoogleMap readyMap = map;
		final List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pending);
		pending.clear();
		for (final OnMapReadyCallback callback : callbacks) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The view may be gone by then; a map whose view was destroyed is not handed out.
					if (map == readyMap) {
						callback.onMapReady(readyMap);
					}
				}
			});
		}
	}
}
