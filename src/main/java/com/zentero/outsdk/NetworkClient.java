/*
 * HTTP helper that posts form data and downloads files, going through the system proxy when the
 * active network is mobile. Building one replaces the process-wide HTTPS hostname verifier with a
 * delegating one. Both post and download call configureProxy first, then open the connection
 * through the proxy field when it is set and apply the timeouts. IO failures are printed and
 * reported as a null reply or a false result rather than thrown.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class NetworkClient
{
  /**
   * Milliseconds; 30000 is 30 seconds, used for both connect and read.
   */
  private int connectTimeout = 30000;
  private int readTimeout = 30000;
  /**
   * Null means a direct connection.
   */
  Proxy proxy = null;
  Context context;

  public NetworkClient(Context context)
  {
    this.context = context;
    // Affects every HttpsURLConnection in the process, not only this client's.
    HttpsURLConnection.setDefaultHostnameVerifier(new CheckingHostnameVerifier(this));
  }

  // uses the system proxy when the active network is a mobile connection
  private void configureProxy()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    // Only an available mobile network sets a proxy; Wi-Fi or no network leaves the field as it
    // was.
    if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE))
    {
      String str = android.net.Proxy.getDefaultHost();
      int i = android.net.Proxy.getDefaultPort();
      // getDefaultHost returns null when no proxy is configured, and then nothing changes.
      if (str != null)
      {
        InetSocketAddress localInetSocketAddress = new InetSocketAddress(str, i);
        this.proxy = new Proxy(Proxy.Type.HTTP, localInetSocketAddress);
      }
    }
  }

  public final String post(String requestData, String url)
  {
    configureProxy();
    String str = null;
    ArrayList localArrayList = new ArrayList();
    // The whole payload travels as one form field named requestData, e.g. input a=b becomes the
    // body requestData=a%3Db.
    localArrayList.add(new BasicNameValuePair("requestData", requestData));
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      // Building the entity can throw UnsupportedEncodingException, an IOException, which is
      // caught below.
      UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList, "utf-8");
      URL localURL = new URL(url);
      if (this.proxy != null)
        localHttpURLConnection = (HttpURLConnection)localURL.openConnection(this.proxy);
      else
        localHttpURLConnection = (HttpURLConnection)localURL.openConnection();

      localHttpURLConnection.setConnectTimeout(this.connectTimeout);
      localHttpURLConnection.setReadTimeout(this.readTimeout);
      // Enabling output also turns the default GET into a POST.
      localHttpURLConnection.setDoOutput(true);
      localHttpURLConnection.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
      localHttpURLConnection.connect();
      OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
      localUrlEncodedFormEntity.writeTo(localOutputStream);
      localOutputStream.flush();
      // Reading the response sends the body and waits for the reply; an HTTP error status throws
      // IOException, which leaves str null.
      str = IoUtil.readStream(localHttpURLConnection.getInputStream());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      // no connection exists when the URL or the form entity could not be created
      if (localHttpURLConnection != null)
        localHttpURLConnection.disconnect();
    }

    // Null signals an IO failure anywhere in the exchange.
    return str;
  }

  /**
   * Streams the response body into the file at path; returns true only when the copy completes
   * without an IOException.
   */
  public final boolean download(String url, String path)
  {
    boolean bool = false;
    configureProxy();
    try
    {
      URL localURL = new URL(url);
      HttpURLConnection localHttpURLConnection;
      if (this.proxy != null)
        localHttpURLConnection = (HttpURLConnection)localURL.openConnection(this.proxy);
      else
        localHttpURLConnection = (HttpURLConnection)localURL.openConnection();

      localHttpURLConnection.setConnectTimeout(this.connectTimeout);
      localHttpURLConnection.setReadTimeout(this.readTimeout);
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.connect();
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      File localFile = new File(path);
      // An existing file is kept by createNewFile and then truncated by the FileOutputStream; the
      // parent directory must already exist.
      localFile.createNewFile();
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      byte[] arrayOfByte = new byte[1024];
      int i;
      // read returns -1 at end of stream; the loop copies up to 1024 bytes per pass.
      while ((i = localInputStream.read(arrayOfByte)) > 0)
        localFileOutputStream.write(arrayOfByte, 0, i);
      localFileOutputStream.close();
      localInputStream.close();
      // Set only after both streams are closed, so a failure anywhere leaves false.
      bool = true;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

}
