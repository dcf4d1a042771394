/*
 * Shows web content in a WebContentDisplayScreenlet from the inflated layout and sets the host
 * activity's toolbar title. The fragment registers itself as the screenlet's listener, so received
 * content, clicks and errors all come back here. Errors are reported with a Snackbar anchored to
 * the view kept from onCreateView.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liferay.mobile.screens.webcontent.WebContent;
import com.liferay.mobile.screens.webcontent.display.WebContentDisplayListener;
import com.liferay.mobile.screens.webcontent.display.WebContentDisplayScreenlet;

import org.ixvito.comsa.mobility.R;

public class NewsFragment extends Fragment implements WebContentDisplayListener {
    private Activity act;
    private View view;
    private Snackbar snackbar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs while the fragment is attached, so getActivity() is available; the activity's
        // layout must contain a TextView with id toolbarText, or setText fails.
        updateToolBar();

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	
       view =inflater.inflate(R.layout.fragment_news, container, false);
       ButterKnife.bind(this, view);   
       WebContentDisplayScreenlet webContentDisplayScreenlet = (WebContentDisplayScreenlet) view.findViewById(R.id.content);
	   // Registering this fragment routes the screenlet's content, click and error callbacks to
	   // the three listener methods below.
	   webContentDisplayScreenlet.setListener(this);
       
        return view;
    }

    public void updateToolBar(){
        TextView textToolbar;

        textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);

        textToolbar.setText("Novedades de versi\u00f3n");
    }


	@Override
	public WebContent onWebContentReceived(WebContent html) {
		// Passes the received content back unchanged, so nothing is altered before display.
		return html;
	}

	@Override
	public void onWebContentClicked(WebView.HitTestResult results, MotionEvent event) {
		
	}

	@Override
	public void error(Exception e, String userAction) {
	  // The Snackbar is anchored to the view inflated in onCreateView.
	  snackbar = Snackbar
	  .make(view, "Se ha producido un error al obtener el contenido.", Snackbar.LENGTH_LONG);
	snackbar.show();
		
	}
}
