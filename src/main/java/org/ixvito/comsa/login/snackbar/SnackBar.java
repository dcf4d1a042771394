/*
 * Static-only helper that shows a short Snackbar with a tinted background on the given view.
 */
package org.ixvito.comsa.login.snackbar;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBar {

    private SnackBar(){
    }

    public static void showSnackbar(View view, String message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        // color is a color resource id resolved through the view's resources, not an ARGB value.
        sbView.setBackgroundColor(view.getResources().getColor(color));
        snackbar.show();
    }
}
