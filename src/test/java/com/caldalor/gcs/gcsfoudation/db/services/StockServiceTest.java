/*
 * Fills the local stock table through StockService and checks queryStocksByStockKeyword. The
 * keyword is trimmed, and codes that start with it rank before codes that merely contain it, which
 * rank before pinyin matches. Offset and limit page through that order, type and market accept
 * colon-separated lists, and a blank keyword returns nothing. Re-adding a stock with the same code
 * and market replaces the stored row.
 */
package com.caldalor.gcs.gcsfoudation.db.services;

import static org.junit.Assert.assertEquals;

import com.caldalor.gcs.gcsfoudation.db.entities.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local code table the search box pages through: code matches first, then pinyin; state, type and market filter. */
@RunWith(RobolectricTestRunner.class)
public class StockServiceTest {

    private static List<String> codes(List<Stock> stocks) {
        List<String> out = new ArrayList<String>();
        for (Stock s : stocks) {
            out.add(s.code);
        }
        return out;
    }

    @Test
    public void keywordSearchPagesCodeMatchesBeforePinyinMatches() {
        StockService service = new StockService(RuntimeEnvironment.getApplication());
        service.addOrUpdateStocks(Arrays.asList(
                new Stock("123900", "乙", "YI", "98", "1", "ZZ", "0", "20261201"),
                new Stock("900011", "甲", "JIA", "98", "1", "ZZ", "0", "20261201"),
                new Stock("555555", "丙", "BING900", "98", "2", "ZZ", "0", "20261201"),
                new Stock("900022", "丁", "DING", "98", "0", "ZZ", "0", "20261201"),
                new Stock("900033", "戊", "WU", "97", "1", "ZZ", "0", "20261201"),
                new Stock("900044", "己", "JI", "98", "1", "YY", "0", "20261201")));

        // " 900 " is trimmed. 900011 and 123900 match by code, while 555555 matches only through
        // its pinyin BING900 and comes last. 900022 is left out for its fifth constructor argument
        // "0", 900033 for type 97 and 900044 for market YY.
        assertEquals("[900011, 123900, 555555]", codes(service.queryStocksByStockKeyword(" 900 ", "98", "ZZ", 0, 10)).toString());
        assertEquals("[900011, 123900]", codes(service.queryStocksByStockKeyword("900", "98", "ZZ", 0, 2)).toString());
        // Offset 2 with limit 2 skips the two code matches and leaves only the pinyin match.
        assertEquals("[555555]", codes(service.queryStocksByStockKeyword("900", "98", "ZZ", 2, 2)).toString());
        // "97:98" and "ZZ:YY" each allow two values, which admits 900033 and 900044; the codes
        // starting with 900 rank before 123900, which only contains it.
        assertEquals("[900011, 900033, 900044, 123900, 555555]", codes(service.queryStocksByStockKeyword("900", "97:98", "ZZ:YY", 0, 10)).toString());
        assertEquals(0, service.queryStocksByStockKeyword("  ", "98", "ZZ", 0, 10).size());

        // the same code and market is replaced, not added twice
        service.addOrUpdateStocks(Arrays.asList(new Stock("900011", "甲新", "JIAX", "98", "1", "ZZ", "0", "20261202")));
        List<Stock> again = service.queryStocksByStockKeyword("900011", "98", "ZZ", 0, 10);
        assertEquals(1, again.size());
        // The lookup by the full code returns one row carrying the new name, so the second add
        // replaced the earlier row rather than adding another.
        assertEquals("甲新", again.get(0).name);
    }
}
