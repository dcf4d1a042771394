/*
 * Contract for the login screen's view behaviour: setup, navigation to login, background or
 * password recovery, arrow-icon and layout animations, and size measurement;
 * createMovementListener supplies the FlingListener that receives swipes and touches.
 */
package org.ixvito.comsa.login.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.ixvito.comsa.login.gesture.FlingListener;

public interface LoginViewModel {

    public void initView();

    public void goLogin();

    public void showArrowIcon(ImageView menu);

    public void hideArrowIcon(ImageView menu);

    public int convertDpToPx(int dp);

    public void toLogin();

    public void showOrHideView(ImageView button, int animation);

    public void setFrameLayoutMargins(View view, int animation);

    public void toBackground();

    public FlingListener createMovementListener();

    public void animate(ViewGroup view);

    public void calculateHeightAndWidth();

    public void animateScreenAfterLoad();

    public void goForgotPassword();
}
