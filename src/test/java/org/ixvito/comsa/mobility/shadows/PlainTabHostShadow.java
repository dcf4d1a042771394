package org.ixvito.comsa.mobility.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the platform TabHost build its tab headers as on a device (Robolectric's own shadow keeps the
 * tabs but adds no header to the TabWidget, which ParteDetalleAddActivity colours).
 */
@Implements(TabHost.class)
public class PlainTabHostShadow extends ShadowViewGroup {
}
