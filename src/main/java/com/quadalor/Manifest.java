/*
 * Holds permission name strings as public constants in a nested class, so other code can reference
 * them instead of repeating the literals.
 */
package com.quadalor;

public final class Manifest
{
  public static final class permission
  {
    /**
     * Each value begins with the same prefix as APPLICATION_ID in BuildConfig.
     */
    public static final String C2D_MESSAGE = "com.skycall.oem.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.skycall.oem.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.skycall.oem.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.skycall.oem.permission.MIPUSH_RECEIVE";
  }
}
