/*
 * All five are static, mutable and null until assigned; a request built before then sends
 * "nullVnull" as its version.
 */
package com.zentero.outsdk;

/**
 * The folder and version extras OutDispather copies from the host's intent. Requests send
 * "version" as insdkVersion + "V" + outsdkVersion.
 */
public final class SdkVersion
{
  public static String baseFolder;
  public static String baseFolderDownload;
  public static String baseFolderLoad;
  public static String insdkVersion;
  public static String outsdkVersion;
}
