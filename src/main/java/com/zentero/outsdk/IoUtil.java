package com.zentero.outsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtil
{
  /** Reads the stream to its end and closes it; the bytes are UTF-8 text. */
  public static String readStream(InputStream input) throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte = new byte[1024];
    int i;
    while ((i = input.read(arrayOfByte)) > 0)
      localByteArrayOutputStream.write(arrayOfByte, 0, i);
    input.close();
    return localByteArrayOutputStream.toString("UTF-8");
  }
}
