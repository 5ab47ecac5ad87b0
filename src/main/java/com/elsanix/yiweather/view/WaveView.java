/*
 * Fills two sine-shaped layers of different opacity, clipped to the inscribed circle in CIRCLE
 * mode, then strokes an optional border. waveY computes each surface point from the view size and
 * the four ratios. The public ratio setters only store the value and invalidate, so every
 * animation frame redraws with the new numbers.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹视图
 * 前后两层正弦波，由四个比例决定：水位（自下而上占高度的比例）、振幅（占高度的比例）、
 * 波长（占宽度的比例）、水平位移（一个波长内的比例）；比例由WaveHelper做属性动画改变。
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    //默认比例
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    /**
     * No setter changes it, so one wavelength always spans the full width.
     */
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;

    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    private float mWaveShiftRatio = 0f;

    private ShapeType mShapeType = ShapeType.CIRCLE;

    private Paint mFrontPaint;
    private Paint mBehindPaint;
    private Paint mBorderPaint;
    private Path mWavePath = new Path();
    private Path mClipPath = new Path();

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFrontPaint.setStyle(Paint.Style.FILL);
        mFrontPaint.setColor(Color.parseColor("#33FFFFFF"));
        mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBehindPaint.setStyle(Paint.Style.FILL);
        mBehindPaint.setColor(Color.parseColor("#1AFFFFFF"));
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 here means no border; onDraw reads the stroke width back as the border
        // size.
        mBorderPaint.setStrokeWidth(0);
    }

    /**
     * 设置边框
     *
     * @param width 边框宽度（像素），0为不画边框
     * @param color 边框颜色
     */
    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置形状（圆形或矩形）
     */
    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    //以下setter供WaveHelper的属性动画调用
    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float border = mBorderPaint.getStrokeWidth();
        // save/restore limits the clip to the waves, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        //圆形时只在内切圆内画波纹
        if (mShapeType == ShapeType.CIRCLE) {
            mClipPath.reset();
            // The clip radius is reduced by the full border width so the waves stop at the inner
            // edge of the border ring.
            mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - border, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        //后面一层错开四分之一个波长
        drawWave(canvas, mBehindPaint, mWaveShiftRatio + 0.25f, width, height);
        drawWave(canvas, mFrontPaint, mWaveShiftRatio, width, height);
        canvas.restore();

        if (border > 0) {
            if (mShapeType == ShapeType.CIRCLE) {
                // A radius of (min - border) / 2 puts the stroke's outer edge on the view bounds;
                // the rectangle is inset by half the stroke for the same reason.
                canvas.drawCircle(width / 2f, height / 2f, (Math.min(width, height) - border) / 2f, mBorderPaint);
            } else {
                canvas.drawRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f, mBorderPaint);
            }
        }
    }

    /**
     * 画一层波：水面为正弦曲线，曲线以下填充到底部
     */
    private void drawWave(Canvas canvas, Paint paint, float shift, int width, int height) {
        float amplitude = height * mAmplitudeRatio;
        // y grows downward, so a level ratio of 0.5 on a 400 px view puts the water line at 200,
        // and an amplitude of 0.05 moves the surface between 180 and 220.
        float waterLine = height * (1 - mWaterLevelRatio);
        float waveLength = width * mWaveLengthRatio;
        mWavePath.reset();
        mWavePath.moveTo(0, height);
        // Samples every 2 px starting from the bottom-left corner; the extra point at width
        // reaches the right edge exactly when the width is odd, then the path drops to the
        // bottom-right and closes along the bottom.
        for (int x = 0; x <= width; x += 2) {
            mWavePath.lineTo(x, waveY(x, shift, waveLength, amplitude, waterLine));
        }
        mWavePath.lineTo(width, waveY(width, shift, waveLength, amplitude, waterLine));
        mWavePath.lineTo(width, height);
        mWavePath.close();
        canvas.drawPath(mWavePath, paint);
    }

    private float waveY(float x, float shift, float waveLength, float amplitude, float waterLine) {
        // Adding shift inside the angle moves the whole wave by shift wavelengths, so the behind
        // layer's extra 0.25 offsets it by a quarter period.
        double angle = 2 * Math.PI * (x / waveLength + shift);
        return waterLine + amplitude * (float) Math.sin(angle);
    }
}
