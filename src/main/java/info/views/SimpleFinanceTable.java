/*
 * Wraps an inflated table layout (a title text, a kind text and a ListView body) in a FrameLayout,
 * with setters for the two texts and getters for the layout and the list. setViews must be called
 * after an adapter is set on the body. It measures every row and fixes the list height to their
 * sum so the whole table shows without scrolling inside the list, and sets the list width to 90%
 * of the display.
 */
package info.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

public class SimpleFinanceTable extends FrameLayout {

    private LinearLayout mLlTable;
    private TextView mTvTableTitle;
    private TextView mTvTableKind;
    private ListView mLvTableBody;
    private Context mContext;

    public SimpleFinanceTable(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // gives it FrameLayout's default params.
        mLlTable = (LinearLayout) layoutInflater.inflate(
                R.layout.simple_finance_table, null);
        addView(mLlTable);
        // The lookups need mLlTable to exist, so this runs after inflation; every constructor goes
        // through here, and the setters below rely on it.
        findViewById();
    }

    private void findViewById() {
        mTvTableTitle = (TextView) mLlTable.findViewById(R.id.tv_simpleTableTitle);
        mTvTableKind = (TextView) mLlTable.findViewById(R.id.tv_tableKind);
        mLvTableBody = (ListView) mLlTable.findViewById(R.id.lv_tableBody);
    }

    public SimpleFinanceTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleFinanceTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 设置小表的标题
     *
     * @param titleText 标题文字内容
     */
    public void setTableTitle(String titleText) {
        mTvTableTitle.setText(titleText);
    }

    /**
     * 设置小表的标题
     *
     * @param resTitleText 标题文字内容资源文件id
     */
    public void setTableTitle(int resTitleText) {
        mTvTableTitle.setText(resTitleText);
    }

    /**
     * 设置小表的种类内容
     *
     * @param kindText 种类内容文字
     */
    public void setTableKind(String kindText) {
        mTvTableKind.setText(kindText);
    }

    /**
     * 设置小表的种类内容
     *
     * @param resKindText 种类内容的文字资源文件id
     */
    public void setTableKind(int resKindText) {
        mTvTableKind.setText(resKindText);
    }

    @TargetApi(17)
    public void setViews(Context context) {

        if (mLvTableBody != null) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            Point screenP = new Point();
            d.getRealSize(screenP);
            ListAdapter gridViewAdapter = mLvTableBody.getAdapter();
            if (gridViewAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < gridViewAdapter.getCount(); i++) {
                    // Each row is built afresh with no recycled view and measured with spec 0,
                    // meaning UNSPECIFIED, so rows take their natural height.
                    View listItem = gridViewAdapter.getView(i, null,
                            mLvTableBody);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = mLvTableBody.getLayoutParams();
                // Height is the row sum plus one divider between each pair of rows: three 50 px
                // rows with a 1 px divider give 150 + 2 = 152 px.
                params.height = totalHeight + mLvTableBody.getDividerHeight()
                        * (gridViewAdapter.getCount() - 1);
                // Width is 90% of the real display width, truncated: 1080 px gives 972.
                params.width = (int) (screenP.x * 0.9);
                mLvTableBody.setLayoutParams(params);
                // The tag holds the title text as of this call; later setTableTitle calls do not
                // update it.
                mLvTableBody.setTag(mTvTableTitle.getText().toString());
            }
        }

    }

    /**
     * 获得小表的ViewGroup
     */
    public LinearLayout getSimpleFinanceTableLinearLayout() {
        return mLlTable;
    }

    public ListView getTableBodyListView() {
        return mLvTableBody;
    }
}
