/*
 * Contract for asking for one page of draw results, with page number and page size given as
 * strings.
 */
package com.caldalor.gcs.trade.newstockdraw;

public interface INewStockDrawPresent {
    void requestNewsShareSign(String i_page, String i_perpage);

}
