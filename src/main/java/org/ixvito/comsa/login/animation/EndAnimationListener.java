package org.ixvito.comsa.login.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that only care about the end of the animation: they override
 * onAnimationEnd; start, cancel and repeat do nothing.
 */
public abstract class EndAnimationListener extends AnimatorListenerAdapter {
}
