/*
 * Reads a whole stream into memory in 1 KB chunks and returns it as UTF-8 text.
 */
package com.zentero.outsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtil
{
  /** Reads the stream to its end and closes it; the bytes are UTF-8 text. */
  public static String readStream(InputStream input) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int count;
    // read returns -1 at the end of the stream, which ends the loop.
    while ((count = input.read(buffer)) > 0)
      out.write(buffer, 0, count);
    input.close();
    return out.toString("UTF-8");
  }
}
