/*
 * Passes an HTTP result code and JSON reply unchanged to the credit pay module, reached through
 * the owning listener's page.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class HttpResultForwarder
  implements HttpLoaderCallback
{
  final UnbindPayListener owner;
  
  HttpResultForwarder(UnbindPayListener owner)
  {
    this.owner = owner;
  }
  
  public final void callback(int code, JSONObject reply)
  {
    this.owner.page.bankView.creditPayPageModule.handlePayResult(code, reply);
  }
}
