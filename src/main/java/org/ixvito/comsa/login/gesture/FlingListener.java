/*
 * Callback receiving a Movement, which is one of four swipe directions or a plain touch.
 */
package org.ixvito.comsa.login.gesture;

public interface FlingListener {

    enum Movement {
        UP, LEFT, RIGHT, DOWN, TOUCH
    }

    void onFling(Movement movement);
}
