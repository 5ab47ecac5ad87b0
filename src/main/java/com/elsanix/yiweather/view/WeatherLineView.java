/*
 * Draws one column of a daily temperature chart, with a dot and a label at the horizontal center
 * and segments to the left and right edges toward neighbouring values. Each data array holds [0]
 * the left value, [1] this column's value and [2] the right value; [3] and [4] equal to 0 enable
 * the left and right segment, and in history mode [5] equal to 1 adds a degree sign. The
 * constructor runs init before initPaint because the paints are built from the attribute-derived
 * fields. isTwo picks the two-curve drawing or the history drawing. cacHeight maps every
 * temperature onto the shared scale from setLowHighestData, so adjacent columns meet at the same
 * heights.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;

/**
 * <p>
 * 天气曲线view
 */
public class WeatherLineView extends View {

	private Paint mLinePaintA;//实线
	private Paint mLinePaintB;//低温线
	private Paint mDotPaint;//圆点画笔
	/**
	 * The field defaults here are dp values; init replaces each with the styled attribute or with
	 * that default converted to pixels.
	 */
	private float mTemperTextSize = 16;//温度数字的字体大小
	private int mWeaTextColor = Color.WHITE;//天气线上的字体颜色
	private boolean isTwo = true;//是否显示的曲线为双天气曲线，true为双天气，false为历史曲线
	private int mLineColorA = Color.YELLOW;//实线颜色
	private int mLineColorB = Color.BLUE;//低温线颜色
	private int mDotColor = Color.WHITE;//圆点画笔的颜色
	private float mWeaLineWidth = 2;//天气线宽度
	private float mWeaDotRadius = 4;//圆点半径大小
	private float mTextDotDistance = 10;//文字与圆点的距离大小


	private TextPaint mTextPaint;
	/**
	 * Taken once in initPaint, and used for text height in measuring, layout and the vertical
	 * scale.
	 */
	private Paint.FontMetrics mTextFontMetrics;

	private static final float defaultMinWidth = 100f; //默认的最小宽度dp
	private static final float defaultMinHeight = 80f;//默认的最小高度dp

	private void initPaint() {
		mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(mTemperTextSize);
		mTextPaint.setColor(mWeaTextColor);
		mTextFontMetrics = mTextPaint.getFontMetrics();

		//创建圆点画笔
		mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDotPaint.setStyle(Paint.Style.FILL);
		mDotPaint.setColor(mDotColor);

		//创建实心的线
		mLinePaintA = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaintB = new Paint(Paint.ANTI_ALIAS_FLAG);

		mLinePaintA.setStyle(Paint.Style.FILL_AND_STROKE);
		mLinePaintB.setStyle(Paint.Style.STROKE);

		mLinePaintA.setStrokeWidth(mWeaLineWidth);
		mLinePaintB.setStrokeWidth(mWeaLineWidth);

		mLinePaintA.setColor(mLineColorA);
		mLinePaintB.setColor(mLineColorB);

	}

	public WeatherLineView(Context context) {
		this(context, null);
	}


	public WeatherLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The order matters: initPaint reads the sizes and colours that init has just resolved.
		init(context, attrs, defStyleAttr);
		initPaint();
	}

	/**
	 * Dimensions are truncated to whole pixels, and defaults are the field values converted from
	 * dp.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeatherLineView, defStyleAttr, 0);

		mTemperTextSize = (int) a.getDimension(R.styleable.WeatherLineView_temperTextSize, ComplexUtil.dp2px(mTemperTextSize));
		mWeaTextColor = a.getColor(R.styleable.WeatherLineView_weaTextColor, Color.parseColor("#ffffff"));
		mLineColorA = a.getColor(R.styleable.WeatherLineView_lineColorA, Color.parseColor("#fee55b"));
		mLineColorB = a.getColor(R.styleable.WeatherLineView_lineColorB, Color.parseColor("#97c6e6"));
		mDotColor = a.getColor(R.styleable.WeatherLineView_dotColor, Color.parseColor("#ffffff"));
		mWeaLineWidth = (int) a.getDimension(R.styleable.WeatherLineView_weaLineWidth, ComplexUtil.dp2px(mWeaLineWidth));
		mWeaDotRadius = (int) a.getDimension(R.styleable.WeatherLineView_weaDotRadius, ComplexUtil.dp2px(mWeaDotRadius));
		mTextDotDistance = (int) a.getDimension(R.styleable.WeatherLineView_textDotDistance, ComplexUtil.dp2px(mTextDotDistance));
		isTwo = a.getBoolean(R.styleable.WeatherLineView_isTwo, true);

		a.recycle();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = getSize(widthMode, widthSize, 0);
		int height = getSize(heightMode, heightSize, 1);

		setMeasuredDimension(width, height);
	}

	/**
	 * type 0 gives a width and any other value a height. EXACTLY keeps the given size. Otherwise
	 * the default is used, capped by the size under AT_MOST; for example a 300px default with an
	 * AT_MOST size of 200 yields 200.
	 */
	private int getSize(int mode, int size, int type) {
		float result;

		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			if (type == 0) {//宽度
				result = ComplexUtil.dp2px(defaultMinWidth) + getPaddingLeft() + getPaddingRight();
			} else {
				// The height default adds one text row and the text gap to the 80dp chart area.
				int textHeight = (int) (mTextFontMetrics.bottom - mTextFontMetrics.top);
				result = ComplexUtil.dp2px(defaultMinHeight) + textHeight + getPaddingTop() + getPaddingBottom() + mTextDotDistance;
			}

			if (mode == MeasureSpec.AT_MOST) {
				result = Math.min(result, size);
			}
		}
		return (int) result;
	}

	/**
	 * Indexed as described at the top of the class; index [5] is read only in history mode.
	 */
	private float[] mLowTemperData;
	private float[] mHighTemperData;
	/**
	 * Together with the lowest value, these are the extremes of the vertical scale; they should be
	 * the same for every column in a row.
	 */
	private int mHighestTemperData;//最高温度
	private int mLowestTemperData;//最低温度

	public void setLowHighData(float[] lowData, float[] highData) {
		this.mLowTemperData = lowData;
		this.mHighTemperData = highData;
		invalidate();

	}

	/**
	 * Used for history mode; it leaves the high array as it was.
	 */
	public void setTemData(float[] lowData) {
		this.mLowTemperData = lowData;
		invalidate();

	}

	/**
	 * @param mLowestTemperData  最低温度
	 * @param mHighestTemperData 最高温度
	 */
	public void setLowHighestData(int mLowestTemperData, int mHighestTemperData) {
		this.mLowestTemperData = mLowestTemperData;
		this.mHighestTemperData = mHighestTemperData;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		if (isTwo) {
			drawTowLine(canvas);
		} else {//画历史曲线
			drawHistory(canvas);
		}
	}

	private void drawHistory(Canvas canvas) {

		float textHeight=mTextFontMetrics.bottom-mTextFontMetrics.top;


		// y of the lowest temperature, leaving one text row and the gap free at the bottom.
		float baseHeight=getHeight()-textHeight-mTextDotDistance;

		// The colour is reset here because the else branch overwrites it with translucent white.
		mLinePaintA.setColor(mLineColorA);
		// Without data the column becomes a scale of temperature labels.
		if(mLowTemperData==null){
			//将最低温度到最高温度的区间分为五段，逐段画出温度刻度


			float minTem=baseHeight-cacHeight(mLowestTemperData);


			String temStr = mLowestTemperData + "";

			float baseX = getWidth() / 2f - mTextPaint.measureText(temStr) / 2f;
			float baseY = minTem;
			canvas.drawText(temStr, baseX, baseY, mTextPaint);

			// This is an integer step. For example, lowest 10 and highest 23 give 13/5=2, so the
			// labels are 10, 12, 14, 16, 18 and 20. A range under 5 would give 0, which is forced
			// to 1. Labels above the highest are then skipped: lowest 10 and highest 12 give only
			// 11 and 12 after 10.
			int temp=(mHighestTemperData-mLowestTemperData)/5;
			if(temp==0){
				temp=1;
			}
			for(int i=1;i<6;i++){
				float middle=baseHeight-cacHeight(mLowestTemperData+temp*i);


				int tem=mLowestTemperData+temp*i;

				if(tem<=mHighestTemperData){
					temStr = tem+ "";
					baseX = getWidth() / 2f - mTextPaint.measureText(temStr) / 2f;
					baseY = middle;
					canvas.drawText(temStr, baseX, baseY, mTextPaint);

				}

			}

		}else{
			Path path1 = new Path();
			// With the control point equal to the start point, quadTo yields a straight vertical
			// line from top to bottom.
			path1.moveTo(getWidth()/2, 0);
			path1.quadTo(getWidth() / 2, 0, getWidth()/2, getHeight());// 中间的竖直虚线


			Paint dashLinePaint = new Paint();
			dashLinePaint.setColor(mLineColorA);
			// This makes 5px dashes and 5px gaps, shifted by a phase of 1px.
			PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
			dashLinePaint.setPathEffect(effect);
			dashLinePaint.setStrokeWidth(1);
			dashLinePaint.setAntiAlias(true);
			dashLinePaint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path1, dashLinePaint);


			mLinePaintA.setColor(Color.argb(200,255,255,255));
			mLinePaintA.setAntiAlias(true);
			mLinePaintA.setStrokeCap(Paint.Cap.SQUARE);



			// 画温度数字

			float calowMiddle = baseHeight - cacHeight(mLowTemperData[1]);

			// FontMetrics.top is negative, so the baseline sits above the dot by the font's top
			// height.
			float baseY = calowMiddle  + mTextFontMetrics.top + 0;

			String temStr = (int) mLowTemperData[1] + "";

			if(mLowTemperData[5]==1){
				temStr=temStr+"°";
			}
			float baseX = getWidth() / 2f - mTextPaint.measureText(temStr) / 2f;
			// The background bitmap sits 6dp left of the text, with its top another text-top
			// height above the baseline.
			canvas.drawBitmap(ImageUtil.getBitmap(getContext(),R.mipmap.ic_history_record_bg),baseX-ComplexUtil.dp2px(6),mTextFontMetrics.top + baseY,mLinePaintA);
			canvas.drawText(temStr, baseX, baseY, mTextPaint);

			// A flag of 0 at [3] draws toward the left value [0]; [4] does the same for the right
			// value [2].
			if (mLowTemperData[3] == 0) {
				float calowLeft = baseHeight - cacHeight(mLowTemperData[0]);
				canvas.drawLine(0, calowLeft, getWidth() / 2f, calowMiddle, mLinePaintA);
			}

			if (mLowTemperData[4] == 0) {

				float calowRight = baseHeight - cacHeight(mLowTemperData[2]);
				canvas.drawLine(getWidth() / 2f, calowMiddle, getWidth(), calowRight, mLinePaintA);
			}


			// A full circle followed by a smaller circle in the background colour leaves a 1.5dp
			// ring around the point.
			mLinePaintA.setStyle(Paint.Style.FILL);

			canvas.drawCircle(getWidth() / 2f, calowMiddle, mWeaDotRadius, mLinePaintA);

			mLinePaintB.setStyle(Paint.Style.FILL);
			mLinePaintB.setColor(getResources().getColor(R.color.colorBg));
			canvas.drawCircle(getWidth() / 2f, calowMiddle, mWeaDotRadius-ComplexUtil.dp2px(1.5f), mLinePaintB);
		}


	}


	private void drawTowLine(Canvas canvas) {

		// Both curves are needed; nothing is drawn until setLowHighData has supplied both arrays.
		if (mLowTemperData == null || mHighTemperData == null)
			return;

		//绘制文字的高度
		float textHeight = mTextFontMetrics.bottom - mTextFontMetrics.top;
		float baseHeight = getHeight() - textHeight - mTextDotDistance;
		//画高温数字
		float calHighMiddle = baseHeight - cacHeight(mHighTemperData[1]);
		float hightBaseY = baseHeight - cacHeight(mHighTemperData[1]);

		String temStr = (int) mHighTemperData[1] + "" + "°";

		float baseX = getWidth() / 2f - mTextPaint.measureText(temStr) / 2f;
		// The high label goes above its dot: the baseline is lifted by the descent and the gap so
		// the text clears the dot.
		float baseY = hightBaseY - mTextFontMetrics.bottom - mTextDotDistance;
		canvas.drawText(temStr, baseX, baseY, mTextPaint);



		if (mHighTemperData[3] == 0) {
			float calHighLeft = baseHeight - cacHeight(mHighTemperData[0]);
			canvas.drawLine(0, calHighLeft, getWidth() / 2f, calHighMiddle, mLinePaintA);
		}
		if (mHighTemperData[4] == 0) {

			float calHighRight = baseHeight - cacHeight(mHighTemperData[2]);
			canvas.drawLine(getWidth() / 2f, calHighMiddle, getWidth(), calHighRight, mLinePaintA);
		}



		// Dots are drawn after the segments so they cover the joints.
		canvas.drawCircle(getWidth() / 2f, calHighMiddle, mWeaDotRadius, mDotPaint);

		// 画低温数字

		float calowMiddle = baseHeight - cacHeight(mLowTemperData[1]);

		float shiduBaseY = baseHeight - cacHeight(mLowTemperData[1]);

		// The low label goes below its dot: subtracting the negative top pushes the text's top
		// edge down to the dot, and then down by the gap.
		baseY = shiduBaseY - mTextFontMetrics.top + mTextDotDistance;

		temStr = (int) mLowTemperData[1] + "" + "°";

		baseX = getWidth() / 2f - mTextPaint.measureText(temStr) / 2f;
		canvas.drawText(temStr, baseX, baseY, mTextPaint);
		if (mLowTemperData[3] == 0) {
			float calowLeft = baseHeight - cacHeight(mLowTemperData[0]);
			canvas.drawLine(0, calowLeft, getWidth() / 2f, calowMiddle, mLinePaintB);
		}
		if (mLowTemperData[4] == 0) {

			float calowRight = baseHeight - cacHeight(mLowTemperData[2]);
			canvas.drawLine(getWidth() / 2f, calowMiddle, getWidth(), calowRight, mLinePaintB);
		}
		canvas.drawCircle(getWidth() / 2f, calowMiddle, mWeaDotRadius, mDotPaint);

	}

	/**
	 * Returns the offset above baseHeight. viewDistance keeps a text row and a gap free both top
	 * and bottom. For example, height 200, text height 20 and gap 10 give viewDistance 140 and
	 * baseHeight 170. With lowest 10 and highest 30, a value of 20 maps to 10*140/20=70, so y=100.
	 * The highest maps to y=30, just below the top label row.
	 */
	private float cacHeight(float tem) {
		float temDistance = mHighestTemperData - mLowestTemperData;//最高温度与最低温度
		float textHeight = mTextFontMetrics.bottom - mTextFontMetrics.top;
		float viewDistance = getHeight() - (2 * textHeight) - (mTextDotDistance * 2);
		float currTemDistance = tem - mLowestTemperData;

		// Equal extremes leave no range: every temperature sits at the lowest position.
		if (temDistance == 0) {
			return 0;
		}
		return currTemDistance * viewDistance / temDistance;
	}


}
