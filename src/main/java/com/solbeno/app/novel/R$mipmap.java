/*
 * Exposes one integer identifier, ic_launcher, as a public static field.
 */
package com.solbeno.app.novel;

public final class R$mipmap {
  public static int ic_launcher = 2131623936;
  
  private R$mipmap() {}
}
