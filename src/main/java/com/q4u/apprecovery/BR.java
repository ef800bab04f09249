/*
 * Integer ids 0 to 3 for the four data binding variable names.
 */
package com.q4u.apprecovery;

public class BR {
  public static final int _all = 0;

  public static final int includingz = 1;

  public static final int includus = 2;

  public static final int onClickClass = 3;
}
