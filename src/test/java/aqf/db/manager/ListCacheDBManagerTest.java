/*
 * Checks the list cache through its public calls under Robolectric. Three updates go into two
 * groups of column "hy". Queries then read a group whole, with empty paging strings, or by page. A
 * column never written reads back empty. The helpers build rows whose cacheCol1 derives from the
 * code and print the codes, so each assertion compares one string.
 */
package aqf.db.manager;

import static org.junit.Assert.assertEquals;

import aqf.bean.ListCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The list cache a quotation list shows before its reply: per column and group, only the latest rows, read whole or by page. */
@RunWith(RobolectricTestRunner.class)
public class ListCacheDBManagerTest {

    private static ArrayList<ListCacheBean> rows(String... codes) {
        ArrayList<ListCacheBean> list = new ArrayList<ListCacheBean>();
        for (String code : codes) {
            ListCacheBean bean = new ListCacheBean();
            bean.setCode(code);
            bean.setName("N" + code);
            bean.setMarket("SH");
            bean.setType(9);
            // substring(5) is the sixth digit, so code 600006 gets cacheCol1 "1.6".
            bean.setCacheCol1("1." + code.substring(5));
            list.add(bean);
        }
        return list;
    }

    private static String codes(List<ListCacheBean> list) {
        StringBuilder out = new StringBuilder();
        for (ListCacheBean bean : list) {
            // A row whose type did not survive as 9 prints with a question mark, so a lost type
            // shows in the compared string.
            out.append(bean.getCode()).append(bean.getType() == 9 ? "" : "?").append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void updateKeepsOnlyTheLatestRowsOfTheGroupAndQueriesPage() {
        ListCacheDBManager manager = ListCacheDBManager.getInstance(RuntimeEnvironment.getApplication());
        manager.update(rows("600001", "600002", "600003"), "hy", "0");
        manager.update(rows("000001"), "hy", "1");
        // This second write to group "0" replaces its first three rows, while group "1" stays as
        // it was.
        manager.update(rows("600004", "600005", "600006"), "hy", "0");

        assertEquals("600004 600005 600006", codes(ListCacheDBManager.query(RuntimeEnvironment.getApplication(), "hy", "0", "", "")));
        // At two rows a page, page 2 skips 600004 and 600005 and leaves only 600006.
        assertEquals("600006", codes(ListCacheDBManager.query(RuntimeEnvironment.getApplication(), "hy", "0", "2", "2")));
        assertEquals("1.6", ListCacheDBManager.query(RuntimeEnvironment.getApplication(), "hy", "0", "2", "2").get(0).getCacheCol1());
        // With paging arguments 1 and 8, the single row of group "1" comes back whole.
        assertEquals("000001", codes(ListCacheDBManager.query(RuntimeEnvironment.getApplication(), "hy", "1", "1", "8")));
        // Column "gn" was never written, so the query gives an empty list and the printed string
        // is "".
        assertEquals("", codes(ListCacheDBManager.query(RuntimeEnvironment.getApplication(), "gn", "0", "", "")));
    }
}
