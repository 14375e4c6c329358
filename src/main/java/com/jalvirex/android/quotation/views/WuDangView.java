/*
 * Draws a table of up to five rows with an optional title row above them. Each row shows two text
 * items, a horizontal volume bar, and then either a volume value or a bitmap with text. Callers
 * store data with setTitleData and one of the setRowData overloads, then call notifyDateSetChanged
 * to redraw. setRowData copies rows into the five placeholder rows built by initData, and initRect
 * parses each row's third item into mVolList and the largest of them into maxVol. onDraw splits
 * the cached height into equal row heights, then calls drawTitleData (which sets hasTitle) before
 * drawColumnData, which measures column widths and then draws the text, bars and bitmaps.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import aqf.bean.ItemData;
import aqf.bean.RowItemData;
import aqf.bean.TitleItemData;
import aqf.utils.PankouUtil;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;

public class WuDangView extends View {
    private Paint mTitlePaint;
    private Paint mTextPaint;// 文字
    /**
     * Four drawn cells per row: first item, second item, volume bar, then the third item. The
     * title row draws only COLUMN_COUNT - 1 cells.
     */
    private final int COLUMN_COUNT = 4;// 列 times\price\cjl
    private TitleItemData mTitleData;// 标题条目数据
    private ArrayList<RowItemData> mRowDataList;// 列条目数据
    private Context mContext;
    private int paddingLeft = 0;// 左旁边距
    private int paddingRight = 0;// 右旁边距
    /**
     * Gap after the first item and again before the bar; drawColumnData drops it to 1 when the
     * content does not fit.
     */
    private float paddingMid = 0;// 中间部分的可移动距离的一半
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Scratch position overwritten by each drawing step; it only holds meaning within one draw
     * call.
     */
    private float mStartX = 0;// Paint起始位置x
    private float mStartY = 0;// Paint起始位置y
    /**
     * Set by drawTitleData and never cleared, so once a title has been drawn every later draw
     * shifts the rows down by one row height.
     */
    private boolean hasTitle;

    /**
     * One parsed volume per row, filled by initRect; bars are drawn only for rows that have an
     * entry here.
     */
    private ArrayList<Double> mVolList;

    public WuDangView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initData must run before initPaint, because initPaint reads textSizePx, which initData
        // sets.
        initData();
        mTextPaint = new Paint();
        initPaint(mTextPaint);
        mTitlePaint = new Paint();
        initPaint(mTitlePaint);
        mLinePaint = new Paint();
        initPaint(mLinePaint);
    }

    private void initPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSizePx);
    }

    private void initData() {
        paddingLeft = dp2Px(5);
        paddingRight = dp2Px(5);
        paddingMid = dp2Px(4);
        textSizePx = dp2Px(12);
        RectHeight = dp2Px(3);
        mRowDataList = new ArrayList<>();
        mVolList = new ArrayList<>();
        // Five placeholder rows of three grey "--" items, so onDraw has rows before any data
        // arrives. The count stays five, since setRowData only replaces rows in place.
        for (int i = 0; i < 5; i++) {
            RowItemData rowItemData = new RowItemData();
            ArrayList<ItemData> itemDataList = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                ItemData itemData = new ItemData();
                itemData.setContent("--");
                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                itemDataList.add(itemData);
            }
            rowItemData.setItemDataList(itemDataList);
            rowItemData.setBitmap(null);
            mRowDataList.add(rowItemData);
        }
    }

    public void setPaddingRight(int padding) {
        paddingRight = dp2Px(padding);
    }

    private int dp2Px(float dp) {
        return ScreenUtil.dpToPx(mContext, dp);
    }

    public void setPaddingLeft(int padding) {
        paddingLeft = dp2Px(padding);
    }

    /**
     * Only requests a redraw; the setters store data without invalidating.
     */
    public void notifyDateSetChanged() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // onDraw uses these cached sizes; before the first layout they are zero.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setTitleData(TitleItemData titleData) {
        mTitleData = titleData;
    }

    /**
     * Clears the old item list, then takes over the caller's bitmap and a copy of its item list
     * for each row.
     * The view is not redrawn until notifyDateSetChanged is called.
     */
    public void setRowData(ArrayList<RowItemData> itemData) {
        // itemData may hold at most five rows, as the same index is used on mRowDataList; rows
        // past itemData.size() keep their previous content.
        for (int i = 0; i < itemData.size(); i++) {
            mRowDataList.get(i).getItemDataList().clear();
            mRowDataList.get(i).setBitmap(itemData.get(i).getBitmap());
            mRowDataList.get(i).setItemDataList(new ArrayList<>(itemData.get(i).getItemDataList()));
        }
        initRect(null);
    }

    /**
     * Reads each row's third item as a double. With the "--" placeholders the first parse throws,
     * so mVolList stays empty, maxVol stays -1 and no bars are drawn. A row with fewer than three
     * items reuses the previous row's volume, and any parse failure ends the scan, leaving later
     * rows without a bar.
     */
    private void initRect(@Nullable Double maxVoltemp) {
        mVolList.clear();
        maxVol = -1d;
        Double volNum = 0d;
        try {
            for (RowItemData r : mRowDataList) {
                for (int i = 0; i < r.getItemDataList().size(); i++) {
                    if (i == 2) {
                        volNum = Double.parseDouble(r.getItemDataList().get(i).getContent());
                        maxVol = volNum > maxVol ? volNum : maxVol;
                    }
                }
                mVolList.add(volNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A maximum passed in by the second setRowData overload replaces the computed one, so bars
        // scale against the caller's value.
        maxVol = maxVoltemp == null ? maxVol : maxVoltemp;
    }

    public void setRowData(ArrayList<RowItemData> itemData, double maxVol) {
        for (int i = 0; i < itemData.size(); i++) {
            // The previously held bitmap is recycled before being replaced, so the caller must not
            // pass in the bitmap this view already holds for that row.
            Bitmap b = mRowDataList.get(i).getBitmap();
            if (b != null) {
                b.recycle();
            }
            mRowDataList.get(i).getItemDataList().clear();
            mRowDataList.get(i).setBitmap(itemData.get(i).getBitmap());
            mRowDataList.get(i).setItemDataList(new ArrayList<>(itemData.get(i).getItemDataList()));
        }
        initRect(maxVol);
    }

    private int textSizePx;

    /**
     * Only the text paint gets the new size, and it shows on the next redraw.
     */
    public void setTextSize(float textSize) {
        this.textSizePx = dp2Px(textSize);
        mTextPaint.setTextSize(textSizePx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRowDataList == null && mTitleData == null) {
            return;
        }
        if (mTitleData == null && mRowDataList != null) {
            int rowCount = mRowDataList.size();
            // Example: a height of 300 with five rows gives 60 px rows; with a title the height is
            // split in six, giving 50 px.
            int itemHeight = mViewHeight / rowCount;// 不包含title
            // One fifth of the width; the rows are laid out from measured text widths, so only the
            // title uses this.
            int itemWidth = mViewWidth / (COLUMN_COUNT + 1);
            drawColumnData(itemHeight, itemWidth, rowCount, canvas);

        } else if (mTitleData != null && mRowDataList == null) {
            // 目前没用到
        } else if (mTitleData != null && mRowDataList != null) {
            int rowCount = mRowDataList.size();
            int itemHeight = mViewHeight / (rowCount + 1);// 包含title
            int itemWidth = mViewWidth / (COLUMN_COUNT + 1);
            // The title is drawn first because it sets hasTitle, which drawColumnData reads to
            // shift the rows down.
            drawTitleData(itemHeight, itemWidth, canvas);
            drawColumnData(itemHeight, itemWidth, rowCount, canvas);
        }

    }

    private int RectHeight;
    private Paint mLinePaint;
    private Double maxVol = -1d;

    private void drawColumnData(int itemHeight, int itemWidth, int rowCount, Canvas canvas) {
        // Offset that centres the bar vertically, e.g. (50 - 10) / 2 = 20 for 50 px rows and a 10
        // px bar.
        int gapHight = (itemHeight - RectHeight) / 2;

        float maxPriceWidth = 0;
        float timeWidth = 0;
        float priceWidth = 0;
        float cjlWidth = 0;

        float paddindLeft = paddingLeft;
        float paddingRight1 = paddingRight;
        float paddingMid1 = paddingMid;
        // First pass finds the widest first item, second item and formatted volume across all
        // rows, so every row lines up on the same columns.
        for (int i = 0; i < rowCount; i++) {
            RowItemData rowItemData = mRowDataList.get(i);

            String content = rowItemData.getItemDataList().get(0).getContent();
            float textWidth = mTextPaint.measureText(content);
            timeWidth = Math.max(timeWidth, textWidth);

            content = rowItemData.getItemDataList().get(1).getContent();
            textWidth = mTextPaint.measureText(content);
            priceWidth = Math.max(priceWidth, textWidth);

            String content1 = rowItemData.getItemDataList().get(2).getContent();
            try {
                content = PankouUtil.getVolume(Double.parseDouble(content1), "0", false);
            } catch (Exception e) {
                content = "-";
                e.printStackTrace();
            }
            textWidth = mTextPaint.measureText(content);
            cjlWidth = Math.max(cjlWidth, textWidth);
        }
        // Room left for the bar. If it cannot also hold the paddings, they are dropped and the
        // inner gap becomes 1. Otherwise the paddings are subtracted and the result is capped at
        // 30% of the width. Example: width 400, text widths 60, 70 and 50, gap 8, side paddings 5:
        // 400 - 180 - 8 = 212, minus 26 gives 186, capped to 120.
        float xendWidth = mViewWidth - timeWidth - priceWidth - cjlWidth - paddingMid;
        if (xendWidth < paddindLeft + paddingRight1 + 2 * paddingMid1) {
            paddindLeft = 0;
            paddingRight1 = 0;
            paddingMid1 = 1;
        } else {
            xendWidth = xendWidth - paddindLeft - paddingRight1 - 2 * paddingMid1;
            xendWidth = xendWidth > 0.30f * mViewWidth ? 0.30f * mViewWidth : xendWidth;
        }

        // The bar starts right after the second column and its gap.
        float xendLeft = paddindLeft + timeWidth + paddingMid1 + priceWidth + paddingMid1;

        for (int i = 0; i < rowCount; i++) {

            for (int j = 0; j < COLUMN_COUNT; j++) {
                // Cell 2 is the bar; the other cells draw items.
                if (j == 2 && i < mVolList.size()) {// 该条画横线
                    int color = mRowDataList.get(i).getItemDataList().get(1).getTextColor();
                    mLinePaint.setColor(color);
                    mLinePaint.setStyle(Paint.Style.FILL);
                    mLinePaint.setAntiAlias(true);
                    // Bar length scales with the row's volume against maxVol and is at least 2 px,
                    // e.g. 120 px of room and a volume of 500 against a max of 1000 gives 60 px.
                    double mXend = xendWidth * (mVolList.get(i) / maxVol);
                    mXend = mXend < 2 ? 2 : mXend;
                    mStartX = xendLeft;
                    // Skips the title row's slot when a title was drawn.
                    int barIndex = hasTitle ? i + 1 : i;
                    canvas.drawRect(mStartX, barIndex * itemHeight + gapHight, (float) (mStartX + mXend), RectHeight + barIndex * itemHeight + gapHight, mLinePaint);

                } else {
                    // Maps cell 3 back to item index 2, because the bar cell has no item of its
                    // own.
                    int temp = j > 2 ? j - 1 : j;

                    ItemData itemData = mRowDataList.get(i).getItemDataList().get(temp);
                    mTextPaint.setColor(itemData.getTextColor());
                    mTextPaint.setStrokeWidth((float) 1.0);
                    String content = itemData.getContent();

                    Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                    float textCenterX = mTextPaint.measureText(content) / 2;
                    if (j == 1) {
                        maxPriceWidth = textCenterX > maxPriceWidth ? textCenterX : maxPriceWidth;
                    }

                    // Baseline that centres the text in its row: ascent is negative, so descent -
                    // ascent is the text height. Example: itemHeight 50, ascent -28, descent 7
                    // gives 25 - 7 + 17.5 = 35.5.
                    float textCenterVerticalBaselineY = itemHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;

                    int index;
                    if (hasTitle)
                        index = i + 1;
                    else index = i;

                    if (temp == 0) {
                        mStartY = index * itemHeight + textCenterVerticalBaselineY;
                        mStartX = paddindLeft;
                        canvas.drawText(content, mStartX, mStartY, mTextPaint);
                    } else if (temp == 1) {
                        mStartY = index * itemHeight + textCenterVerticalBaselineY;
                        mStartX = paddindLeft + timeWidth + paddingMid1;
                        canvas.drawText(content, mStartX, mStartY, mTextPaint);

                    } else if (temp == 2) {

                        int destBitmapWidth = dp2Px(6);
                        int desBitmapHeight = dp2Px(10);
                        Bitmap bitmap = mRowDataList.get(i).getBitmap();

                        // With a bitmap, the bitmap sits at the right edge and the raw third item
                        // is drawn just to its left, using its full width (2 * textCenterX) and
                        // the unadjusted right padding.
                        if (bitmap != null) {
                            mStartX = mViewWidth - destBitmapWidth - 2 * textCenterX - paddingRight;
                            mStartY = index * itemHeight + textCenterVerticalBaselineY;
                            RectF rectF = new RectF();
                            rectF.top = index * itemHeight + (itemHeight - desBitmapHeight) / 2;
                            rectF.left = mViewWidth - destBitmapWidth - paddingRight;
                            rectF.right = mViewWidth - paddingRight;
                            rectF.bottom = index * itemHeight + desBitmapHeight + (itemHeight - desBitmapHeight) / 2;
                            canvas.drawBitmap(bitmap, null, rectF, null);
                        } else {
                            // Without a bitmap, the volume is formatted by PankouUtil.getVolume,
                            // falls back to "-" if it is not a number, and is right-aligned
                            // against the right padding, which may have been zeroed above.
                            try {
                                content = PankouUtil.getVolume(Double.parseDouble(content), "0", false);
                            } catch (Exception e) {
                                content = "-";
                                e.printStackTrace();
                            }
                            float textWidth = mTextPaint.measureText(content);
                            mStartX = mViewWidth - textWidth - paddingRight1;
                            mStartY = index * itemHeight + textCenterVerticalBaselineY;
                        }

                        try {
                            // If drawing the content throws, "-" is drawn in its place.
                            canvas.drawText(content, mStartX, mStartY, mTextPaint);
                        } catch (Exception e) {
                            canvas.drawText("-", mStartX, mStartY, mTextPaint);
                        }

                    }
                }
            }
        }
    }

    /**
     * Draws the first three title strings in fifth-width cells, then a divider at the bottom of
     * the title row. Text is left-aligned, so each string starts at its cell's midpoint rather
     * than being centred on it.
     */
    private void drawTitleData(int itemHeight, int itemWidth, Canvas canvas) {
        for (int j = 0; j < COLUMN_COUNT - 1; j++) {
            String content = mTitleData.getTitleDataList().get(j);
            mTextPaint.setColor(Color.parseColor("#8f8f8f"));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float textCenterX = mTextPaint.measureText(content) / 2;
            // Overwrites the measured half-width, so each title's position depends only on
            // itemWidth.
            textCenterX = itemWidth / 2;
            float textCenterVerticalBaselineY = itemHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
            if (j == 0) {
                mStartY = textCenterVerticalBaselineY;
                mStartX = itemWidth * j + textCenterX;
                canvas.drawText(content, mStartX, mStartY, mTextPaint);
            } else if (j == 1) {
                mStartY = textCenterVerticalBaselineY;
                mStartX = itemWidth * j + textCenterX;
                canvas.drawText(content, mStartX, mStartY, mTextPaint);
            } else if (j == 2) {
                mStartY = textCenterVerticalBaselineY;
                mStartX = itemWidth * j + textCenterX;
                canvas.drawText(content, mStartX, mStartY, mTextPaint);
            }
        }
        // Leaves the text paint grey with stroke 2; drawColumnData sets the colour and a stroke of
        // 1 again for each item it draws.
        mTextPaint.setColor(Color.parseColor("#cccccc"));
        mTextPaint.setStrokeWidth(2);
        canvas.drawLine(0, itemHeight, mViewWidth, itemHeight, mTextPaint);
        hasTitle = true;
    }


}
