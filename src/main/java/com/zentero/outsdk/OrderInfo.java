/*
 * Holds one order as public fields that nothing here parses or checks; every String starts null
 * and stays null for any key the reply did not carry, so readers must allow for null.
 */
package com.zentero.outsdk;

import java.util.ArrayList;

/**
 * The order of the getOrder reply: PayResultCallback fills one field per record key (bindcards
 * into bindCards). The amounts and limits are kept as the reply's text.
 */
public final class OrderInfo
{
  public String supportBank;
  public String needLogin;
  public String logged;
  public String logName;
  public String ts;
  public String productName;
  public String recAmount;
  /** recAmount again, for the many panels that show it. */
  public String amount;
  public String busAmount;
  public String merDisplayName;
  public String sign;
  public String cardPayType;
  public String balance;
  public String hasPayPwd;
  public String bindPhone;
  public String avoidSmsCodeAmt;
  public String initSmsCodeAmt;
  public String mmpayDesc;
  public String callChargeDesc;
  public String supportImsi;
  public String cardAmount;
  /**
   * Starts as an empty list rather than null, so a reply with no bound cards still leaves a list
   * that can be iterated without a null check.
   */
  public ArrayList<PayInfo> bindCards = new ArrayList<PayInfo>();
}
