/*
 * Holds the id of this package's single navigation graph resource.
 */
package com.callaren.phonelogin;

public final class R$navigation {
  public static int pn_nav_code_verify = 0x7f0f0000;

  private R$navigation() {}
}
