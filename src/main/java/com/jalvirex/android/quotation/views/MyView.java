/*
 * Draws a three-column table on the canvas: an optional header row of titles, then the body rows,
 * with each cell's text vertically centered in its row slot. The last column can have an icon, and
 * one row can have a horizontal divider. Callers push data through setters, onLayout caches the
 * view size, and onDraw splits the height evenly among the row slots and the width into three
 * columns. The setters do not redraw the view, so callers must call notifyDateSetChanged
 * afterwards. Until then the view shows five placeholder rows of dashes.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import aqf.bean.ItemData;
import aqf.bean.RowItemData;
import aqf.bean.TitleItemData;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 公用的自定义控件
 */
public class MyView extends View {

    /**
     * The column count is fixed at three. The drawing code handles columns 0, 1 and 2 by index, so
     * every title list and every row's item list must hold at least this many entries.
     */
    private final int COLUMN_COUNT = 3;     //列数
    private int mViewWidth;                 //控件宽度
    private int mViewHeight;                //控件高度
    private Paint mTitlePaint;              //画笔
    private Paint mDivLinePaint;            //画笔
    private Paint mTextPaint;               //画笔
    private TitleItemData mTitleData;
    private ArrayList<RowItemData> mRowDataList;
    private int mTextSize = 12;             //表格文字大小
    private int mTitleTextSize = 11;        //表格标题文字大小
    private Context mContext;
    /**
     * Both default paddings are raw pixels. Only the setters convert their argument from dp.
     */
    private int paddingLeft = 6;
    private int paddingRight = 4;
    /**
     * This is compared with the body row index m. The divider is drawn along the top edge of that
     * row's slot, and -1 matches no row.
     */
    private int mShowDivLineIndex = -1;     //控制显示哪行的分割线，默认不显示
    /**
     * These are scratch coordinates that each drawText call overwrites, so nothing carries over
     * from one cell to the next.
     */
    private float startX = 0, startY = 0;   //字体的x,y坐标

    /**
     * drawTitleData sets this flag, and drawColumnData reads it to push the body rows one slot
     * down, below the header.
     */
    private boolean hasTitle;             //是否有标题

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        //初始化
        mTextPaint = new Paint();
        initPaint(mTextPaint);
        mTitlePaint = new Paint();
        initPaint(mTitlePaint);
        mDivLinePaint = new Paint();
        initPaint(mDivLinePaint);

        // Seeds placeholder rows, so the view can draw a table of dashes before any data arrives.
        initData();
    }

    /**
     * 画笔初始化
     */
    private void initPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Builds five rows of three gray "--" cells. The row count stays at five because
        // setRowData only overwrites rows that already exist.
        mRowDataList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RowItemData rowItemData = new RowItemData();
            ArrayList<ItemData> mItemDataList = new ArrayList<>();
            for (int l = 0; l < COLUMN_COUNT; l++) {
                ItemData itemData = new ItemData();
                itemData.setContent("--");
                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                mItemDataList.add(itemData);
            }
            rowItemData.setItemDataList(mItemDataList);
            rowItemData.setBitmap(null);
            mRowDataList.add(rowItemData);
        }
    }

    /**
     * 控制显示哪行的分割线
     */
    public void showDivLineIndex(int divLineIndex) {
        this.mShowDivLineIndex = divLineIndex;
    }

    /**
     * 设置表格左边最后一列的右内边距
     */
    public void setPaddingRight(int padding) {
        // The argument is in dp, and the field stores the pixel value.
        this.paddingRight = dp2Px(padding);
    }

    private int dp2Px(int padding) {
        return ScreenUtil.dpToPx(mContext, padding);
    }

    /**
     * 设置表格左边第一列的左内边距
     */
    public void setPaddingLeft(int padding) {
        this.paddingLeft = dp2Px(padding);
    }

    /**
     * 通知界面刷新
     */
    public void notifyDateSetChanged() {
        //刷新界面
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //获取控件宽高
        mViewWidth = getWidth();
        // onDraw divides these cached sizes among rows and columns. Before the first layout both
        // are 0.
        mViewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置表格的标题数据
     */
    public void setTitleData(TitleItemData data) {
        this.mTitleData = data;
    }

    /**
     * 设置表格的内容数据
     */
    public void setRowData(ArrayList<RowItemData> data) {
        // Copies row i of data into the existing row i: its bitmap reference and a new list
        // holding the same ItemData objects. data must not have more rows than the view already
        // holds. View rows past data.size() keep their earlier content.
        for (int i = 0; i < data.size(); i++) {
            mRowDataList.get(i).getItemDataList().clear();
            mRowDataList.get(i).setBitmap(data.get(i).getBitmap());
            mRowDataList.get(i).setItemDataList(new ArrayList<>(data.get(i).getItemDataList()));
        }
    }

    /**
     * 设置表格的内容文字大小
     */
    public void setTextSize(int size) {
        this.mTextSize = size;
    }

    /**
     * 设置表格的标题文字大小
     */
    public void setTitleTextSize(int size) {
        this.mTitleTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws nothing when neither titles nor rows are set.
        if (mRowDataList == null && mTitleData == null) {
            return;
        }
        if (mTitleData == null && mRowDataList != null) { //画内容

            //计算表格的行数
            int itemRowNum = mRowDataList.size();
            // Without a header, the body rows share the whole height. For example, a height of 250
            // with 5 rows gives 50 per row, and int division drops any remainder.
            int itemHeight = mViewHeight / itemRowNum;
            int itemWidth = mViewWidth / COLUMN_COUNT;

            //画内容
            drawColumnData(itemHeight, itemWidth, itemRowNum, canvas);
        } else if (mTitleData == null || mRowDataList == null) {
            // Draws nothing when there is a title but no rows.
            return;
        } else if (mTitleData != null && mRowDataList != null) {//既画标题又画内容

            //计算整张表格的行数
            int itemRowNum = mRowDataList.size();
            // The header takes one extra row slot. For example, a height of 250 with 5 rows gives
            // 250 / 6 = 41 per slot.
            int itemHeight = mViewHeight / (itemRowNum + 1);
            // Each column gets a third of the width. The title must be drawn first because it sets
            // hasTitle, which makes drawColumnData start the body one slot lower.
            int itemWidth = mViewWidth / COLUMN_COUNT;

            //画标题
            drawTitleData(itemHeight, itemWidth, canvas);

            //画内容
            drawColumnData(itemHeight, itemWidth, itemRowNum, canvas);
        }
    }

    /**
     * 画内容
     */
    private void drawColumnData(int itemHeight, int itemWidth, int itemRowNum, Canvas canvas) {
        // itemIndex is the row's slot on screen: m, or m + 1 once a header has been drawn.
        int itemIndex = 0;
        for (int m = 0; m < itemRowNum; m++) {
            for (int n = 0; n < COLUMN_COUNT; n++) {
                //获取文本内容
                ItemData itemData = mRowDataList.get(m).getItemDataList().get(n);
                // Each cell can carry its own color. The text size is stored in dp and converted
                // to pixels for every cell.
                mTextPaint.setColor(itemData.getTextColor());
                mTextPaint.setStrokeWidth(1);
                String content = itemData.getContent();
                mTextPaint.setTextSize(dp2Px(mTextSize));
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float contentWidth = mTextPaint.measureText(content);//获取文字宽度
                // The paint centers text on x, so half the text width is the distance from x to
                // the text's left edge.
                float baseX = contentWidth / 2;
                // Puts the middle of the text's ascent-to-descent box at the middle of the slot.
                // For example, with ascent -30 and descent 8 the box is 38 high, so the baseline
                // is itemHeight / 2 + 11 and the box spans from itemHeight / 2 - 19 to itemHeight
                // / 2 + 19.
                float baseY = (itemHeight / 2) - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

                if (hasTitle) {
                    itemIndex = m + 1;
                }else {
                    itemIndex = m;
                }

                //绘制文字
                if (n == 0) {
                    // Column 0 is left-aligned, with its left edge at paddingLeft.
                    startY = baseY + itemHeight * itemIndex;
                    startX = baseX + paddingLeft;
                    canvas.drawText(content, startX, startY, mTextPaint);
                } else if (n == 1) {
                    startY = baseY + itemHeight * itemIndex;
                    // Column 1 is centered in the middle third. For example, a width of 300 gives
                    // x = 100 + 50 = 150.
                    startX = n * itemWidth + (itemWidth / 2);
                    canvas.drawText(content, startX, startY, mTextPaint);
                } else if (n == 2) {
                    int desWidth = dp2Px(6);
                    int desHeight = dp2Px(4);
                    Bitmap bitmap = mRowDataList.get(m).getBitmap();

                    //画匙头
                    if (bitmap != null) {
                        // With an icon, the text is right-aligned so that it ends 10 px left of
                        // the icon, which is 6 dp wide and sits against the right padding.
                        startX = mViewWidth - desWidth - baseX - paddingRight - 10;
                        startY = baseY + itemHeight * itemIndex;

                        //计算画图选区
                        RectF rectF = new RectF();
                        // The icon box is 6 by 4 dp, centered vertically in the row slot, with its
                        // right edge at the view width minus paddingRight.
                        rectF.top = itemIndex * itemHeight + (itemHeight - desHeight) / 2;
                        rectF.left = mViewWidth - desWidth - paddingRight;
                        rectF.right = mViewWidth - paddingRight;
                        rectF.bottom = itemIndex * itemHeight + desHeight + (itemHeight - desHeight) / 2;

                        //画匙头
                        canvas.drawBitmap(bitmap, null, rectF, null);
                    } else {
                        // Without an icon, the text's right edge sits at the view width minus
                        // paddingRight.
                        startX = mViewWidth - baseX - paddingRight;
                        startY = baseY + (itemHeight * itemIndex);
                    }

                    //画匙头后面的文字
                    canvas.drawText(content, startX, startY, mTextPaint);
                }
            }
            //绘制水平方向上的分割线
            if (mShowDivLineIndex == m) {
                // The divider reuses the text paint. The next cell sets its own color and stroke
                // width again before drawing, so the divider style does not leak into the text.
                mTextPaint.setColor(Color.parseColor("#cccccc"));
                mTextPaint.setStrokeWidth(2);
                canvas.drawLine(0, itemHeight * itemIndex, mViewWidth, itemHeight * itemIndex, mTextPaint);
            }
        }
    }

    /**
     * 画标题
     */
    private void drawTitleData(int itemHeight, int itemWidth, Canvas canvas) {
        //绘制各列标题
        for (int i = 0; i < COLUMN_COUNT; i++) {
            // Each title is centered in its column. For example, with columns 100 wide the x
            // positions are 50, 150 and 250.
            String content = mTitleData.getTitleDataList().get(i);
            mTextPaint.setTextSize(dp2Px(mTitleTextSize));
            mTextPaint.setColor(Color.parseColor("#8f8f8f"));
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float contentWidth = mTextPaint.measureText(content);//获取文字宽度
            float baseX = itemWidth / 2;
            // Uses the same vertical centering as the body cells, inside the first row slot.
            float baseY = (itemHeight / 2) - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
            if (i == 0) {
                startY = baseY;
                startX = baseX + itemWidth * i;
                canvas.drawText(content, startX, startY, mTextPaint);
            } else if (i == 1) {
                startY = baseY;
                startX = baseX + itemWidth * i;
                canvas.drawText(content, startX, startY, mTextPaint);
            } else if (i == 2) {
                startY = baseY;
                startX = baseX + itemWidth * i;
                canvas.drawText(content, startX, startY, mTextPaint);
            }
        }
        //绘制水平方向上的分割线
        mTextPaint.setColor(Color.parseColor("#cccccc"));
        mTextPaint.setStrokeWidth(2);
        // Separates the header from the body along the bottom edge of the first row slot.
        canvas.drawLine(0, itemHeight, mViewWidth, itemHeight, mTextPaint);

        // Once this is set, drawColumnData offsets every body row by one slot.
        hasTitle = true;
    }
}
