package org.ixvito.comsa.mobility.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** The platform TabSpec, unshadowed, to go with {@link PlainTabHostShadow}. */
@Implements(TabHost.TabSpec.class)
public class PlainTabSpecShadow {
}
