/*
 * Data-binding ID holder; _all = 0 stands for every bindable field.
 */
package com.raltanor.strobe.flashlight;

public class BR {
  public static final int _all = 0;
}
