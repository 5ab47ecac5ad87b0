/*
 * ImageView that replaces the normal image drawing with a circle. onDraw turns the current
 * drawable into a bitmap, paints it through a BitmapShader that is scaled to cover the circle and
 * centered, then strokes a border ring inside the same outer radius. The border setters only store
 * their value and invalidate, so a change shows on the next draw.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <p>
 * 圆形图片view：图片按中心裁剪画成圆形，外面一圈边框
 */
public class CircleImageView extends ImageView {

    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//图片画笔
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//边框画笔
    private Matrix mShaderMatrix = new Matrix();
    private int mBorderColor = Color.WHITE;//边框颜色
    private int mBorderWidth = 0;//边框宽度px

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Padding is subtracted so the circle fits the content area and is centered in it.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outRadius = Math.min(width, height) / 2f;
        // The image circle shrinks by the full border width; when the border is as wide as the
        // outer radius, only the border is drawn.
        float radius = outRadius - mBorderWidth;//图片圆的半径

        Bitmap bitmap = getBitmap(getDrawable(), width, height);
        if (bitmap != null && radius > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //按中心裁剪，短边铺满圆
            float scale = Math.max(radius * 2 / bitmap.getWidth(), radius * 2 / bitmap.getHeight());
            mShaderMatrix.setScale(scale, scale);
            mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(mShaderMatrix);
            mBitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, mBitmapPaint);
        }
        //边框
        if (mBorderWidth > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centered on its path, so a radius of outRadius minus half the width
            // keeps the whole ring inside the view.
            canvas.drawCircle(cx, cy, outRadius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    /**
     * 取出图片的bitmap，不是BitmapDrawable的画到一张bitmap上
     */
    private Bitmap getBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Drawables with no intrinsic size report -1 and are rendered at the content size instead;
        // a new bitmap is created on every draw for these.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
