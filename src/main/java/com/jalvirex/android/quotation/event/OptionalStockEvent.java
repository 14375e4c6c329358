/*
 * Event object holding one boolean, isCC, fixed when it is built.
 */
package com.jalvirex.android.quotation.event;

public class OptionalStockEvent
{
  public boolean isCC;

  public OptionalStockEvent(boolean isCC)
  {
    this.isCC = isCC;
  }
}
