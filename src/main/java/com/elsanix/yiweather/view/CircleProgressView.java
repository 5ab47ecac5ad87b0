/*
 * Draws a circular gauge for an air-quality reading: a faint full ring, a colored arc starting at
 * the bottom whose sweep follows mCurPercent against mMaxProgress, a dot at the arc's end, the
 * number in the center, a title and unit, and a category label with an icon. setProgress chooses
 * the label, color and icon from the value's band and hands the value to setCurPercent.
 * setCurPercent maps the value onto the ring's scale and starts a background thread that raises
 * mCurPercent step by step and asks for redraws. onDraw recomputes all geometry from the current
 * size on each call, so the plain setters take effect on the next redraw.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;

/**
 * 绘制PM2.5
 */
public class CircleProgressView extends View {

	private static final String TAG = "CircleProgressBar";
	private Paint mPaint;
	private Paint textPaint;
	private Paint unitPaint;
	private Paint linePaint;
	private Context mContext;
	// 最大的进度
	private int mMaxProgress = 120;
	// 当前进度，用于指定圆弧结束位置
	private int mProgress = 30;
	// 当前进度百分比
	private int mCurPercent;
	// 正在运行的进度动画线程，新的setProgress会替换它
	private volatile Thread mAnimThread;
	// 圆的粗细
	private int mCircleLineStrokeWidth = 1;

	// 画字体的画笔宽度
	private int mTxtStrokeWidth = 1;

	// PM2.5指数
	private int textColor = Color.WHITE;
	// 进度圆弧的颜色
	private int lineColor = Color.argb(255, 178, 34, 34);
	private int lineColor2 = Color.argb(255, 178, 34, 34);
	// PM2.5标题和单位
	private String mTxtTitle = "PM2.5";
	private String mTxtUnit = "μg/m³";
	private int unitColor = Color.WHITE;
	// 空气质量
	private String mTxtAirQuality = "空气优";
	/**
	 * Reused bounds for both the background ring and the progress arc, recomputed on every draw.
	 */
	private RectF mRectF;
	/**
	 * Raw value passed to setProgress; shown as the number once the animated step reaches 51.
	 */
	private int actualValue;
	private int imageId = R.mipmap.ic_air_quality1;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mRectF = new RectF();
		mPaint = new Paint();
		unitPaint = new Paint();
		textPaint = new Paint();
		linePaint = new Paint();
		// Stroke widths are declared in dp and converted to pixels once here, so onDraw treats
		// them as pixel values.
		mCircleLineStrokeWidth = ComplexUtil.dp2px(mCircleLineStrokeWidth);
		mTxtStrokeWidth = ComplexUtil.dp2px(mTxtStrokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Six pixels are trimmed and the area is forced square using the smaller side so the ring
		// fits; a 306x206 view draws in a 200x200 area anchored at the top-left.
		int width = getWidth() - 6;
		int height = getHeight() - 6;
		// 控制圆环的正常显示问题，避免圆环显示不全
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}
		Paint mPaint2 = new Paint();
		mPaint.setAntiAlias(true);
		linePaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		mPaint2.setAntiAlias(true);
		
		linePaint.setColor(Color.WHITE);
		mPaint2.setColor(Color.WHITE);	
		canvas.drawColor(Color.TRANSPARENT);
		mPaint.setStrokeWidth(mCircleLineStrokeWidth);
		// 圆线的宽度
		linePaint.setStrokeWidth(ComplexUtil.dp2px(1.2f));
		mPaint2.setStrokeWidth(ComplexUtil.dp2px(1f));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint2.setStyle(Paint.Style.STROKE);
		
		// 定义的圆弧的形状和大小的界限
		mRectF.left = mCircleLineStrokeWidth / 2 + 20;
		mRectF.top = mCircleLineStrokeWidth / 2 + 20;
		mRectF.right = width - mCircleLineStrokeWidth / 2 - 20;
		mRectF.bottom = height - mCircleLineStrokeWidth / 2 - 20;
		BlurMaskFilter blurMaskFilter2 = new BlurMaskFilter(3f,
                BlurMaskFilter.Blur.SOLID);
		BlurMaskFilter blurMaskFilter3 = new BlurMaskFilter(5.5f,
                BlurMaskFilter.Blur.SOLID);
		mPaint2.setMaskFilter(blurMaskFilter2);
		// The white full ring is drawn first as the track under the colored arc; 90 degrees starts
		// at the bottom because Android angles run clockwise from three o'clock.
		canvas.drawArc(mRectF, 90, 360, false, mPaint2);
		// 画圆弧 ，第二个参数是起始角度，第三个参数是扫过的角度
		linePaint.setStrokeWidth(ComplexUtil.dp2px(1.8f));
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setMaskFilter(blurMaskFilter3);
		linePaint.setDither(true);
		Path path = new Path();
		// Sweep is mCurPercent/mMaxProgress of a full turn; with the default max of 120, a step of
		// 61 sweeps 183 degrees.
		path.addArc(mRectF, 90, ((float) mCurPercent / mMaxProgress) * 360);
		canvas.drawPath(path, linePaint);
		PathMeasure pathMeasure = new PathMeasure(path, false);
		float pos[] = { 0f, 0f };
		// The position at the path's full length is the arc's end point, where the dot is drawn.
		pathMeasure.getPosTan(pathMeasure.getLength(), pos, null);
		linePaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(pos[0], pos[1], ComplexUtil.dp2px(4f), linePaint);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(ComplexUtil.dp2px(0.6f));
		// 进度不为0时画圆点外圈
		if (mProgress != 0) {
			canvas.drawCircle(pos[0], pos[1], ComplexUtil.dp2px(6f), linePaint);
		}

		// 画指数数值
		mPaint.setStrokeWidth(mTxtStrokeWidth);
		mPaint.setColor(textColor);
		textPaint.setColor(textColor);
		// Below 51 the animated step equals the raw value, so the number counts up; from step 51
		// on the scale is compressed, so the raw actualValue is shown instead. For 100 the text
		// counts 1 to 50, then shows 100.
		String txt = "" + mCurPercent;
		if (mCurPercent >= 51) {
			txt = "" + actualValue;
		}
		// 字体大小
		int size = (int) (3 * height / 9f);
		textPaint.setTextSize(size);
		int baseX = (int) (textPaint.measureText(txt, 0, txt.length()));
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(txt, width / 2 - baseX / 2, height / 2 + size / 3,
				textPaint);
		Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		mPaint.setTypeface(typeface);
		// 画PM2.5字体
		if (!TextUtils.isEmpty(mTxtTitle)) {
			mPaint.setStrokeWidth(mTxtStrokeWidth);
			String txtTitle = mTxtTitle;
			int sizeTitle = height / 12;
			mPaint.setTextSize(sizeTitle);
			int baseXTitle = (int) (mPaint.measureText(txtTitle, 0,
					txtTitle.length()));
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawText(txtTitle, width / 2 - baseXTitle / 2,
					height / 4 + sizeTitle / 2, mPaint);
			// 画μg/m³
			int sizeUnit = height / 16;
			unitPaint.setColor(unitColor);
			unitPaint.setTextSize(sizeUnit);
			unitPaint.setStrokeWidth(2);
			unitPaint.setAntiAlias(true);
			unitPaint.setAlpha(200);
			// The unit starts at the right edge of the centered number, reusing baseX from the
			// number's measurement, and is drawn only when a title is set.
			canvas.drawText(mTxtUnit, width / 2 + baseX / 2, height / 2 + height
					/ 10, unitPaint);
		}
		// 画空气质量文字和图标
		if (!TextUtils.isEmpty(mTxtAirQuality)) {
			mPaint.setStrokeWidth(mTxtStrokeWidth);
			String txtAirQuality = mTxtAirQuality;
			int sizeTitle = height / 16;
			mPaint.setTextSize(sizeTitle);
			int baseXTitle = (int) (mPaint.measureText(txtAirQuality, 0,
					txtAirQuality.length()));
			mPaint.setStyle(Paint.Style.FILL);

			Bitmap bitmap = ImageUtil.getBitmap(mContext, imageId);
			// The text is shifted right by half the icon width and the icon ends where centered
			// text would begin, leaving a half-icon gap; the icon top sits sizeTitle/2 above the
			// three-quarter line and the text baseline the same distance below it.
			canvas.drawText(txtAirQuality, width / 2 - baseXTitle / 2
					+ bitmap.getWidth() / 2, height * 3 / 4 + sizeTitle / 2,
					mPaint);
			
			canvas.drawBitmap(
					bitmap,
					width / 2.0f - baseXTitle / 2
							- bitmap.getWidth(), (float) height
							- height / 4 - sizeTitle / 2,
					mPaint);
		}
	}

	public int getMaxProgress() {
		return mMaxProgress;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setUnitColor(int color) {
		unitColor = color;
	}

	public void setMaxProgress(int maxProgress) {
		this.mMaxProgress = maxProgress;
	}

	public void setTextUnit(String text) {
		mTxtUnit = text;
	}

	/**
	 * Picks label, arc color and icon from fixed bands (over 300, 201-300, 151-200, 101-150,
	 * 51-100, 50 or less) before starting the animation through setCurPercent.
	 */
	public void setProgress(int progress,int aqi) {
		if (progress > 300) {
			mTxtAirQuality = "严重污染";
			lineColor = Color.argb(255, 220, 20, 60);
			lineColor2 = Color.argb(80, 160, 32, 240);
			imageId = R.mipmap.ic_air_quality6;
			
		} else if (progress >= 201) {
			mTxtAirQuality = "重度污染";
			lineColor = Color.argb(255, 255, 69, 0);
			lineColor2 = Color.argb(80, 160, 32, 240);
			imageId = R.mipmap.ic_air_quality5;
			
		} else if (progress >= 151) {
			mTxtAirQuality = "中度污染";
			lineColor = Color.argb(255, 255, 165, 0);
			lineColor2 = Color.argb(80, 255, 69, 0);
			imageId = R.mipmap.ic_air_quality4;
		} else if (progress >= 101) {
			mTxtAirQuality = "轻度污染";
			lineColor = Color.argb(255, 255, 205, 0);
			lineColor2 = Color.argb(80, 255, 80 , 0);
			imageId = R.mipmap.ic_air_quality3;
		} else if (progress >= 51) {
			mTxtAirQuality = "空气良";
			lineColor = Color.argb(255, 255, 215, 0);
			lineColor2 = Color.argb(80, 255, 90, 0);
			imageId = R.mipmap.ic_air_quality2;
		} else {
			mTxtAirQuality = "空气优";
			lineColor = Color.argb(255, 0, 255, 0);
			lineColor2 = Color.argb(80, 0, 255, 0);
			imageId = R.mipmap.ic_air_quality1;
		}
		setCurPercent(progress);
	}

	private void setCurPercent(int progress) {
		this.actualValue = progress;
		if (progress >= 51) {
			// Values from 51 up are compressed to one step per 5 units so large readings fit the
			// ring: 100 gives 50/5+51 = 61, and 300 gives 101.
			this.mProgress = (progress - 50) / 5 + 51;
		} else {
			this.mProgress = progress;
		}
		// Each call starts its own thread that steps mCurPercent from 1 up to mProgress at 10 ms
		// per step, posting a redraw from that background thread. A thread replaced by a later
		// call's thread stops.
		mAnimThread = new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 1; i <= mProgress; i++) {
					try {
						// The sleep comes before each step, so the first redraw follows about 10
						// ms after the call; an interrupt only prints its trace and the loop goes
						// on.
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Checked after the sleep so a replaced thread stops before writing
					// mCurPercent over the newer animation's value.
					if (mAnimThread != Thread.currentThread()) {
						return;
					}
					mCurPercent = i;
					// postInvalidate is the View redraw request usable from a non-UI thread;
					// onDraw then reads the new mCurPercent.
					postInvalidate();
				}
			}
		});
		mAnimThread.start();
	}

}
