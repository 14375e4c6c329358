/*
 * Draws a line chart of a double array inside the coordinate area inherited from ViewContainer,
 * with an optional vertical-gradient fill under the line, and lets a one-finger horizontal drag
 * scroll through the data. draw picks the visible window starting at drawIndex and spaces slots
 * evenly across coordinateWidth. It then hands the window to drawByPath, which maps each value to
 * a pixel through getCoordinatePoint. onTouchEvent turns drag distance into a whole number of
 * slots, and move shifts drawIndex by that amount, so the next draw shows the new window. Paints
 * are built once in initPaint and changed later by the setters.
 */
package chart.contrastchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.MotionEvent;

import chart.viewbeans.ViewContainer;

/**
 * 折线图
 *
 */
public class ContrastBrokenLine extends ViewContainer{
	/**
	 * Double.MIN_VALUE marks a missing point, which is never drawn.
	 */
	private double[] dataList;
	private Paint linePaint = null;
	private Paint backgroundPaint = null;
	private boolean isFill = true;//是否填充背景色
	private int startColor = Color.WHITE;//填充颜色的开始颜色
	private int endColor = Color.BLACK;//填充颜色的结束颜色
    private boolean isZooming = false;
    private float distance = 0;
    private float xPointWidth;
    private int zoomIndex = 0;
    private boolean isCalculateDataExtremum = true;//是否计算最大最小值
    private boolean mNeedDrawZeroPoiont = false;
    
    /**
     * Kept alongside linePaint so getLineColor can report the color given to setLineColor.
     */
    private int mLineColor = Color.GRAY;
    
    /**
     * Touch state: MOVE after the first finger goes down, ZOOM while a second finger is down, NONE
     * once a secondary finger lifts.
     */
    private int mode;                  
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int ZOOM = 2;
    
    /**
     * Anchor of the current drag; it is reset each time the chart scrolls, so later offsets are
     * measured from the new position.
     */
    private PointF moveDownPointF = new PointF();
    /**
     * Slot count computed in onTouchEvent and read by move, so it must be set before move is
     * called.
     */
    private int moveOffest;
    
    public ContrastBrokenLine(){
        initPaint();
    }

    public ContrastBrokenLine(float YMax, float YMin){
        super();
        this.YMax = YMax;
        this.YMin = YMin;
        initPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        // Errors, including those thrown by the size check, are printed and swallowed, so a bad
        // size simply draws nothing.
        try {
            if(isShow){
                checkParamter();
                int drawEnd = 0;
                // The window holds showNumbers values, or the whole array when the array is
                // shorter.
                if (dataList != null && dataList.length > showNumbers) {
                    drawEnd = drawIndex + showNumbers;
                } else if (dataList != null) {
                    drawEnd = drawIndex + dataList.length;
                }
                // Slots are spaced so that the first and the last fall on the two edges; for
                // example, a width of 300 with 4 slots gives 100 px per slot.
                xPointWidth = coordinateWidth / (showNumbers - 1);
                if (dataList != null) {
                	//目前画线只用drawByPath
                	drawByPath(canvas,drawEnd);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * 用点连成线(drawLines)
     * 
     */
    private void drawBylines(Canvas canvas,int drawEnd) {
        Path backgroundPath = new Path();
        if(isFill){
            backgroundPath.moveTo(0,coordinateHeight);
        }
        float[] lines=new float[showNumbers*4];
        float lastX = -1;
        int j = 0;
        for (int i = drawIndex; i < drawEnd; i++) {
            if (i == drawEnd - 1) {
            	// 最后一个点
            	lastX = j*xPointWidth + xPointWidth / 2;
            	break;
            }
            
            if(chartShowType == 1 || chartShowType == 11 || chartShowType == 19){
                if(dataList[i] == Double.MIN_VALUE || dataList[i] == 0){
                	j++;
                	continue;
                }
            }else{
                if(dataList[i] == Double.MIN_VALUE){
                    j++;
                    continue;
                }
            }
            
            if(chartShowType == 1 || chartShowType == 11 || chartShowType == 19){
            	lines[j*4 + 0] = j*xPointWidth;
            }else{
            	lines[j*4 + 0] = j*xPointWidth+xPointWidth/2;
            }
            lines[j*4 + 1] = (float)((1 - (dataList[i] - YMin) / (YMax - YMin)) * coordinateHeight);
            lines[j*4 + 2] = (j + 1)*xPointWidth+xPointWidth/2;
            lines[j*4 + 3] = (float)((1 - (dataList[i+1] - YMin) / (YMax - YMin)) * coordinateHeight);
            if (isFill) {
                backgroundPath.lineTo(lines[j*4 + 0], lines[j*4 + 1]);//填充颜色必须也从左下角开始，然后到第一个坐标点。
            }
            j++;
        }
        if (isFill) {
        	if (lastX != -1) {
        		backgroundPath.lineTo(lastX, coordinateHeight);
        	}
            backgroundPath.close();
            canvas.drawPath(backgroundPath, backgroundPaint);
        }
        canvas.drawLines(lines, linePaint);
    }
    
    /**
     * 用Path将点连成线
     *
     */
    private void drawByPath(Canvas canvas,int drawEnd) {
        // The line starts with moveTo at the first drawn point and then uses lineTo for each later
        // one, so a skipped slot is bridged by a straight segment rather than left as a gap.
        boolean isFirstDraw = true;//第一次绘图
        Path backgroundPath = new Path();
        Path linePath = new Path();
        if(isFill){
            // The fill outline starts at the bottom-left corner, climbs to each point and later
            // drops to the bottom under the last point; close() then joins it back to the start.
            backgroundPath.moveTo(0,coordinateHeight);
        }
        PointF point = null;
        int j = 0;
        for (int i = drawIndex; i < drawEnd; i++) {
            try{
                // For these chart types a zero counts as missing unless isNeedDrawZeroPoint(true)
                // was called; because && binds tighter than ||, MIN_VALUE is skipped in every
                // case.
                if(chartShowType == 1 || chartShowType == 11 || chartShowType == 22 || chartShowType == 19){
                    if(dataList[i] == Double.MIN_VALUE || (dataList[i] == 0) && !mNeedDrawZeroPoiont){
                    	// j still advances, so later points keep the x position of their own slot.
                    	j++;
                    	continue;
                    }
                }else{
                    if(dataList[i] == Double.MIN_VALUE){
                    	j++;
                        continue;
                    }
                }
                
                point = getCoordinatePoint(i,j,drawEnd);
            }catch (Exception e){
                e.printStackTrace();
                continue;
            }
            if(isFirstDraw){
                linePath.moveTo(point.x, point.y);
                isFirstDraw=false;
            }else{
                linePath.lineTo(point.x, point.y);
            }
            if (isFill) {
                backgroundPath.lineTo(point.x, point.y);//填充颜色必须也从左下角开始，然后到第一个坐标点。
            }
            j++;
        }
        if (isFill) {
            if (point != null) {
                backgroundPath.lineTo(point.x, coordinateHeight);
            }
            backgroundPath.close();
            canvas.drawPath(backgroundPath, backgroundPaint);
        }
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Maps a data index to pixels: x comes from the slot number, and y comes from the value's
     * place in [YMin, YMax], flipped so that larger values sit higher.
     */
    private PointF getCoordinatePoint(int dataIndex,int showNumber,int end){
        PointF pointF = new PointF();
        float value = (float)dataList[dataIndex];
        float x;
        float y;

        // These types put points on the slot lines; other types centre them half a slot to the
        // right.
        if(chartShowType == 1 || chartShowType == 22 ||chartShowType == 11 || chartShowType == 19){
            x = showNumber*xPointWidth;
        }else{
            x = showNumber*xPointWidth + xPointWidth / 2;
        }

        // Example: with YMin 0, YMax 10 and height 200, a value of 5 gives y 100 and a value of 10
        // gives 0 at the top.
        y = (float)((1 - (value - YMin) / (YMax - YMin)) * coordinateHeight);
        // When YMax equals YMin and the value equals them too, 0/0 gives NaN, and the point is
        // pinned 2 px from the top.
        if(Double.isNaN(y)){
            y = 2;
        }
        pointF.set(x,y);
        return pointF;
    }

    /**
     * 设置线条的颜色
     * @param color
     */
    public void setLineColor(int color){
    	mLineColor = color;
        linePaint.setColor(color);
    }
    
    public int getLineColor(){
    	return mLineColor;
    }

    /**
     * 设置线条填充背景色,起始及结束颜色，alpha值<br/>
     * 注意：一旦调用此方法，则默认为必须填充线条区域。
     * @param startColor 开始颜色
     * @param endColor 结束颜色
     */
    public void setLineFillColor(int startColor,int endColor,int alpha){
        // The colors reach the shader only when setCoordinateHeight next builds the gradient, so
        // this must be called before the height is set.
        isFill = true;
        this.startColor  = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(alpha);
    }

    /**
     * 设置线条填充背景色<br/>
     * 注意：一旦调用此方法，则默认为必须填充线条区域。
     */
    public void setLineFillColor(int fillColor,int alpha){
        setLineFillColor(fillColor,fillColor,alpha);
    }

    /**
     * A stroke paint for the line and a fill paint for the area; the fill's shader is added in
     * setCoordinateHeight.
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.3f);
        linePaint.setColor(Color.BLACK);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void checkParamter(){
        if(coordinateHeight <= 0){
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }

        if(coordinateWidth <= 0){
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event){
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            moveDownPointF.x = event.getX();
            moveDownPointF.y = event.getY();
            mode = MOVE;
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            mode = ZOOM;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == MOVE) {
                float difX = moveDownPointF.x - event.getX();
                // Converts drag distance into whole slots: with 50 slots on 500 px, a 30 px drag
                // gives 3, while smaller drags give 0 and are ignored until they add up.
                moveOffest = Math.abs((int)(showNumbers * (difX) / coordinateWidth));
                if (moveOffest >= 1) {
                    move(difX);
                    // Moving the anchor only after a scroll lets motion smaller than a slot keep
                    // accumulating.
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                }

            } else if (mode == ZOOM) {
            }
            break;
        }
    }
    
	/**
	 * A positive difX (finger moved left) scrolls toward later data and a negative one toward
	 * earlier data, by moveOffest slots, clamped so that the window stays inside the array.
	 */
	public void move(float difX) {
        if (dataList == null) {
            return;
        }
        if (difX > 0) {
            // Example: with 100 values, 50 shown, drawIndex 45 and offset 3, 98 ≤ 99, so drawIndex
            // becomes 48; from 48, 101 > 99, so it snaps to 50, the last full window.
            if (drawIndex+showNumbers+moveOffest<= dataList.length - 1) {
                drawIndex += moveOffest;
            }else {
            	drawIndex = dataList.length - showNumbers;
            	// With fewer values than showNumbers, length minus showNumbers is negative, so the
            	// window is pinned at the start.
            	if (drawIndex<0) {
					drawIndex=0;
				}
            }
        } else {
            if (difX < 0) {
            	drawIndex-=moveOffest;
                if (drawIndex < 0) {
                	drawIndex = 0;
                }
            }
        }
    }

    /**
     * 为了排除y轴最大值或最小值有0的情况，所以在这里重新计算最大值和最小值，去除0值。
     */
    private void calculateData(){
        if(drawIndex>=0 && dataList.length > drawIndex) {
        	if (isCalculateDataExtremum) {
        		double min = dataList[drawIndex];
                double max = dataList[drawIndex];
                double value;
                for (int i = drawIndex + 1; i < drawIndex + showNumbers && i < dataList.length; i++) {
                    value = dataList[i];
                    if (value < min && value > 0) {
                        min = value;
                    }
                    if (max > value) {
                        continue;
                    } else {
                        max = value;
                    }
                }
                YMax = max;
                YMin = min;
    		}
        }
    }
    
    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
        // The gradient runs from startColor at the top to endColor at the bottom of the coordinate
        // area, and it is rebuilt on each height change.
        LinearGradient lg = new LinearGradient(0,0,0,coordinateHeight,startColor,endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(lg);
    }
    
    @Override
    public void setCoordinateWidth(float coordinateWidth) {
    	super.setCoordinateWidth(coordinateWidth);
    }

    public double[] getDataList() {
        return dataList;
    }

    /**
     * The array is stored as given, so changes the caller makes to it show on the next draw.
     */
    public void setDataList(double[] dataList) {
        this.dataList = dataList;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public boolean isFill() {
        return isFill;
    }
    
    
    public boolean isCalculateDataExtremum() {
		return isCalculateDataExtremum;
	}

	public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
		this.isCalculateDataExtremum = isCalculateDataExtremum;
	}

	/**
	 * This affects only chart types 1, 11, 22 and 19, where zeros are otherwise skipped.
	 */
	public void isNeedDrawZeroPoint(boolean b){
        mNeedDrawZeroPoiont = b;
    }
    
}
