/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package org.ixvito.comsa.mobility;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "org.ixvito.comsa.mobility.permission.C2D_MESSAGE";
  }
}
