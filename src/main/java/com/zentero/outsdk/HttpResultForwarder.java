package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class HttpResultForwarder
  implements HttpLoaderCallback
{
  final UnbindPayListener owner;
  
  HttpResultForwarder(UnbindPayListener paramUnbindPayListener)
  {
    this.owner = paramUnbindPayListener;
  }
  
  public final void callback(int paramInt, JSONObject paramJSONObject)
  {
    this.owner.page.bankView.creditPayPageModule.handlePayResult(paramInt, paramJSONObject);
  }
}
