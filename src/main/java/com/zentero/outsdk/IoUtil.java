package com.zentero.outsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtil
{
  /** Reads the stream to its end and closes it; the bytes are UTF-8 text. */
  public static String readStream(InputStream paramInputStream) throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte = new byte[1024];
    int i;
    while ((i = paramInputStream.read(arrayOfByte)) > 0)
      localByteArrayOutputStream.write(arrayOfByte, 0, i);
    paramInputStream.close();
    return localByteArrayOutputStream.toString("UTF-8");
  }
}
