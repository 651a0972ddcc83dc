/*
 * Holds this app's custom permission names as string constants for code to reference.
 */
package com.raltanor.strobe.flashlight;

public final class Manifest {
  public static final class permission {
    /** Permission required to receive GCM intents */
    public static final String C2D_MESSAGE="com.raltanor.strobe.flashlight.permission.C2D_MESSAGE";
  }
}
