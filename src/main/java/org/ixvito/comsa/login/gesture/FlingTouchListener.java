package org.ixvito.comsa.login.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into one FlingListener.Movement: a fling reports its main
 * direction, a single tap reports TOUCH.
 */
public class FlingTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public FlingTouchListener(Context context, final FlingListener flingListener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // The detector only reports a fling if it was told the gesture started here.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                flingListener.onFling(FlingListener.Movement.TOUCH);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    flingListener.onFling(dx > 0 ? FlingListener.Movement.RIGHT : FlingListener.Movement.LEFT);
                } else {
                    flingListener.onFling(dy > 0 ? FlingListener.Movement.DOWN : FlingListener.Movement.UP);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
