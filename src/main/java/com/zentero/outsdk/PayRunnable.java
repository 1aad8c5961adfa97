/*
 * Background task that blocks until the task's pay service is bound, runs one payment call with
 * the pay data, unbinds, and posts the result string to the handler. Success and failure both
 * arrive with the same what value.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

final class PayRunnable
  implements Runnable
{
  final AlipayTask manager;
  final String payData;
  final int messageWhat;
  final Handler handler;

  PayRunnable(AlipayTask task, String payData, Handler handler)
  {
    this.manager = task;
    this.payData = payData;
    // Both the result message and the error message use what 1.
    this.messageWhat = 1;
    this.handler = handler;
  }

  public final void run()
  {
    try
    {
      // wait until the pay service has been bound
      synchronized (this.manager.lock)
      {
        // Checked under the lock, so a service already bound skips the wait entirely.
        if (this.manager.payService == null)
        {
          this.manager.lock.wait();
        }
      }
      this.manager.payService.registerCallback(this.manager.payCallback);
      String result = this.manager.payService.Pay(this.payData);

      // The callback is unregistered and the service unbound before reporting, so the handler only
      // sees a finished session.
      this.manager.serviceBound = false;
      this.manager.payService.unregisterCallback(this.manager.payCallback);
      this.manager.context.getApplicationContext().unbindService(this.manager.serviceConnection);
      Message localMessage1 = new Message();
      localMessage1.what = this.messageWhat;
      localMessage1.obj = result;
      this.handler.sendMessage(localMessage1);
    }
    catch (Exception localException)
    {
      // Any failure, including an interrupted wait or a null service, sends the exception text in
      // place of a result.
      localException.printStackTrace();
      Message localMessage2 = new Message();
      localMessage2.what = this.messageWhat;
      localMessage2.obj = localException.toString();
      this.handler.sendMessage(localMessage2);
    }
  }
}
