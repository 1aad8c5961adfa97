/*
 * Hostname verifier that NetworkClient installs as the process-wide default; every check is passed
 * unchanged to the platform verifier that was in place before it.
 */
package com.zentero.outsdk;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class CheckingHostnameVerifier
  implements HostnameVerifier
{
  final NetworkClient client;
  private final HostnameVerifier systemVerifier;

  CheckingHostnameVerifier(NetworkClient client)
  {
    this.client = client;
    // Read once at construction, so later changes to the default never reach this instance.
    HostnameVerifier current = HttpsURLConnection.getDefaultHostnameVerifier();
    // another client may already have installed one of these; delegate to the verifier it wraps
    if (current instanceof CheckingHostnameVerifier)
      current = ((CheckingHostnameVerifier)current).systemVerifier;
    this.systemVerifier = current;
  }

  public final boolean verify(String hostname, SSLSession session)
  {
    return this.systemVerifier.verify(hostname, session);
  }
}
