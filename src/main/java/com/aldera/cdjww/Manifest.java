/*
 * Declares the app's push-message permission name as a string constant.
 */
package com.aldera.cdjww;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.aldera.cdjww.permission.JPUSH_MESSAGE";
  }
}
