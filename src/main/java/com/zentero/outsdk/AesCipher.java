/*
 * Holds an AES key and IV built from strings, plus a transformation name, and encrypts one buffer
 * per call. Each encrypt call gets a new Cipher from Cipher.getInstance and initialises it, so no
 * cipher state is shared between calls.
 */
package com.zentero.outsdk;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts with AES under a 16-character key and IV (the merchant key's two halves). */
public final class AesCipher
{
  private final SecretKeySpec key;
  private final IvParameterSpec iv;
  private final String transformation;

  public AesCipher(String key16, String ivString, String transformation)
  {
    this.key = new SecretKeySpec(StringConverter.toBytes(key16), "AES");
    this.iv = new IvParameterSpec(StringConverter.toBytes(ivString));
    this.transformation = transformation;
  }

  public final byte[] encrypt(String text)
  {
    return encrypt(StringConverter.toBytes(text));
  }

  public final byte[] encrypt(byte[] data)
  {
    try
    {
      Cipher cipher = Cipher.getInstance(this.transformation);
      cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
      return cipher.doFinal(data);
    }
    catch (GeneralSecurityException e)
    {
      // Checked crypto failures, such as an unknown transformation or a key of the wrong length,
      // surface as an unchecked IllegalStateException.
      throw new IllegalStateException(e);
    }
  }
}
