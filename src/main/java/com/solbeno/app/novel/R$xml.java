/*
 * Exposes one integer identifier, network_security_config, as a public static field.
 */
package com.solbeno.app.novel;

public final class R$xml {
  public static int network_security_config = 2132082690;
  
  private R$xml() {}
}
