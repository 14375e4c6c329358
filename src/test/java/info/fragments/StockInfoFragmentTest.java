/*
 * Tests the info fragment of a stock detail page and the news activities it opens, against the
 * stub servers. The stubs' content.json also supplies the expected values. Tests open 600000
 * through StockDetailsFragmentActivityTest.open and switch the news, notice, profile and
 * shareholder radio buttons. They wait for each asynchronous load with waitFor, which advances the
 * main looper clock in 100 ms steps. They cover the article view and its error page, the more-news
 * list's pull-up state after a pull-down, replies to quickly switched F10 tabs, and a
 * pull-to-refresh reload of the profile.
 */
package info.fragments;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivityTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import info.activities.InfoListDetailsActivity;
import info.activities.InfoListMoreActivity;
import info.aqf.beans.InfoBean;

/** The info part of a stock's detail page: its news, the F10 profile and shareholders, an article. */
@RunWith(RobolectricTestRunner.class)
public class StockInfoFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static JSONObject first(String array, String key, String value) throws Exception {
        // Reads the stub servers' own data file, so the expected values follow whatever
        // content.json holds. The path is relative to the directory the tests run in.
        JSONArray a = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/servers/data/content.json")), "UTF-8"))
                .getJSONArray(array);
        for (int i = 0; i < a.length(); i++) {
            // optString gives an empty string for a missing key, so objects without that key are
            // skipped instead of throwing.
            if (a.getJSONObject(i).optString(key).equals(value)) {
                return a.getJSONObject(i);
            }
        }
        // When no object matches, the test fails with the searched value as the message.
        throw new AssertionError(value);
    }

    /** Lets the page's delayed posts run (the info part selects its tabs 200 ms after creation). */
    private static void waitFor(final Condition condition) throws Exception {
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                // Each check first moves the looper clock 100 ms forward, so a post delayed by 200
                // ms, such as the tab selection, runs by the second check.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return condition.holds();
            }
        });
    }

    /** The text of a view, empty while its F10 panel is not inflated yet. */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // findViewById returns null until the panel is inflated, so a null view counts as empty
        // text instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void newsProfileShareholdersAndArticle() throws Exception {
        JSONObject news = first("news", "stock_code", "600000");
        JSONObject company = first("companies", "stock_code", "600000");
        final StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("浦发银行", "600000", "SH", "0");

        final ListView list = a.findViewById(R.id.fragment_info_lv);
        waitFor(new Condition() {
            public boolean holds() {
                // Both a missing adapter and an empty one are treated as not yet loaded.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        ListAdapter rows = list.getAdapter();
        // The first row must be the first news item that content.json holds for 600000.
        assertEquals(news.getString("title"), ((InfoBean) rows.getItem(0)).getTitle());

        ((RadioButton) a.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
        // Checking the profile button switches the F10 panel, and the wait ends once the company
        // name has been filled in.
        waitFor(new Condition() {
            public boolean holds() {
                return text(a.getWindow().getDecorView(), R.id.fragment_info_profile_company_name).length() > 0;
            }
        });
        // The decor view stays the same, so root is also used later to read the shareholder panel.
        View root = a.getWindow().getDecorView();
        assertEquals(company.getString("company_name"), text(root, R.id.fragment_info_profile_company_name));
        assertEquals(company.getString("businessMajor"), text(root, R.id.fragment_info_main_business));

        ((RadioButton) a.findViewById(R.id.fragment_info_radio_shareholder)).setChecked(true);
        waitFor(new Condition() {
            public boolean holds() {
                return text(a.getWindow().getDecorView(), R.id.fragment_info_shareholder_number_of_shareholders).length() > 0;
            }
        });
        // The count is formatted with grouping separators and the 户 suffix; for example shNum
        // 1234567 becomes 1,234,567户.
        assertEquals(String.format("%,d户", company.getLong("shNum")),
                text(root, R.id.fragment_info_shareholder_number_of_shareholders));

        // tapping the news row opens the article with its text from the info server
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click starts the detail activity through the application, so it shows up as the next
        // started activity and is then built by hand with that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoListDetailsActivity.class.getName(), next.getComponent().getClassName());
        final InfoListDetailsActivity detail = Robolectric.buildActivity(InfoListDetailsActivity.class, next).setup().get();
        // Waits until the article text from the stub info server is shown; the title is checked
        // only after that.
        waitFor(new Condition() {
            public boolean holds() {
                return text(detail.getWindow().getDecorView(), R.id.activity_info_list_details_content_tv).length() > 0;
            }
        });
        assertEquals(news.getString("title"), text(detail.getWindow().getDecorView(), R.id.activity_info_list_details_title_tv));
        assertEquals(news.getString("content"), text(detail.getWindow().getDecorView(), R.id.activity_info_list_details_content_tv));
    }

    /** Tapping 公告 over the news rows empties them while the notices load; the page lays out meanwhile. */
    @Test
    public void noticeTabReloadsTheListWhileThePageLaysOut() throws Exception {
        final StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("浦发银行", "600000", "SH", "0");
        final ListView list = a.findViewById(R.id.fragment_info_lv);
        waitFor(new Condition() {
            public boolean holds() {
                return ((RadioButton) a.findViewById(R.id.fragment_info_radio_new)).isChecked()
                        && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // performClick goes through the click handler, which empties the adapter at once, before
        // the notice request is answered.
        a.findViewById(R.id.fragment_info_radio_notice).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // The loading view turning GONE marks the end of the notice load, which the page must get
        // through while laying out.
        waitFor(new Condition() {
            public boolean holds() {
                return a.findViewById(R.id.fragment_info_list_loading).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, a.findViewById(R.id.fragment_info_list_loading).getVisibility());
    }

    /** An article that cannot be fetched shows the error page instead of loading for ever. */
    @Test
    public void articleThatFailsToLoadShowsTheError() throws Exception {
        // Stopping the stub servers before the activity is built makes the article request fail.
        StubServers.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoListDetailsActivity.class)
                .putExtra("id", "10011").putExtra("serviceType", 6);
        final View root = Robolectric.buildActivity(InfoListDetailsActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // Loading turning GONE ends the attempt, and the error view must then be visible.
        waitFor(new Condition() {
            public boolean holds() {
                return root.findViewById(R.id.activity_info_list_details_loading).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, root.findViewById(R.id.activity_info_list_details_loading_error).getVisibility());
    }

    /** The "more" news list: once pull-up has reached the end, a pull-down lets pull-up load again. */
    @Test
    public void moreNewsLoadAgainAfterARefresh() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoListMoreActivity.class)
                .putExtra("stockMarket", "SH").putExtra("stockCode", "600000").putExtra("serviceType", 1)
                .putExtra("queryFlag", 2).putExtra("catalogId", "1");
        InfoListMoreActivity more = Robolectric.buildActivity(InfoListMoreActivity.class, intent).setup().get();
        final PullToRefreshListView pull = more.findViewById(R.id.activity_info_list_more_lv);
        // isPullLoadEnabled serves as the finished signal for each load, both the first one and
        // the load after each refresh.
        Condition loaded = new Condition() {
            public boolean holds() {
                return pull.isPullLoadEnabled();
            }
        };
        waitFor(loaded);
        // As the assertion below requires, one pull-up after the first page reaches the end of the
        // stub's news, so hasMoreData turns false.
        more.onUpRefresh();
        waitFor(loaded);
        assertFalse(pull.hasMoreData());
        // A pull-down reloads from the start, and hasMoreData must be true again so that pull-up
        // can load more.
        more.onDownRefresh();
        waitFor(loaded);
        assertTrue(pull.hasMoreData());
    }

    /** Opens 浦发银行 and waits until its news rows and its first F10 tab have loaded. */
    private static StockDetailsFragmentActivity openLoaded() throws Exception {
        final StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("浦发银行", "600000", "SH", "0");
        final ListView list = a.findViewById(R.id.fragment_info_lv);
        waitFor(new Condition() {
            public boolean holds() {
                // Both the news rows and the first F10 tab's load must be done, so that later tab
                // switches do not overlap that first reply.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && a.findViewById(R.id.fragment_info_f10_loading).getVisibility() == View.GONE;
            }
        });
        return a;
    }

    /** 股东 tapped before the 简况 reply: the loading view stays until the shareholders come. */
    @Test
    public void switchingF10TabsShowsOnlyTheLastTabsReply() throws Exception {
        JSONObject company = first("companies", "stock_code", "600000");
        final StockDetailsFragmentActivity a = openLoaded();
        ((RadioButton) a.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
        ((RadioButton) a.findViewById(R.id.fragment_info_radio_shareholder)).setChecked(true);
        // Profile and shareholder are checked back to back, so the profile reply may still be
        // outstanding. Loading going GONE must then mean that the shareholder reply was shown.
        waitFor(new Condition() {
            public boolean holds() {
                return a.findViewById(R.id.fragment_info_f10_loading).getVisibility() == View.GONE;
            }
        });
        // The shareholder count shows that the last tab's reply is the one on screen, not the
        // profile's.
        assertEquals(String.format("%,d户", company.getLong("shNum")),
                text(a.getWindow().getDecorView(), R.id.fragment_info_shareholder_number_of_shareholders));
    }

    /** Pull-to-refresh on a stock without the index list reloads its F10 tab. */
    @Test
    public void refreshReloadsF10OfAPlainStock() throws Exception {
        JSONObject company = first("companies", "stock_code", "600000");
        final StockDetailsFragmentActivity a = openLoaded();
        ((RadioButton) a.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
        waitFor(new Condition() {
            public boolean holds() {
                return text(a.getWindow().getDecorView(), R.id.fragment_info_profile_company_name).length() > 0;
            }
        });
        ((TextView) a.findViewById(R.id.fragment_info_profile_company_name)).setText("");
        // The name was blanked just above, so text that reappears after refresh can only come from
        // a new F10 load.
        a.refresh();
        waitFor(new Condition() {
            public boolean holds() {
                return text(a.getWindow().getDecorView(), R.id.fragment_info_profile_company_name).length() > 0;
            }
        });
        assertEquals(company.getString("company_name"), text(a.getWindow().getDecorView(), R.id.fragment_info_profile_company_name));
    }
}
