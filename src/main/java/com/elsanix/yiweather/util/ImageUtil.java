/*
 * Image helpers that map weather or air-quality text to an icon resource, attach sized drawables
 * beside a TextView, cache decoded bitmaps per resource, capture the screen, and write JPEG files.
 * saveFile, getPhotoFile and generatePhotoFile all resolve through getPicDir, which creates the
 * picSave folder under ComplexUtil's cache path when needed.
 */
package com.elsanix.yiweather.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.YiWeatherApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * Static cache keyed by resource id; entries are never removed, so each decoded bitmap stays
     * in memory for the life of the process.
     */
    private static Map<Integer, Bitmap> bitmaps = new HashMap<>();

    /**
     * 天气或空气质量对应的图标
     */
    public static int getImageIdUtil(String text) {
        if (text == null) {
            return R.mipmap.ic_default;
        }
        // 空气质量
        if (text.startsWith("优")) {
            return R.mipmap.ic_air_quality1;
        } else if (text.startsWith("良")) {
            return R.mipmap.ic_air_quality2;
        } else if (text.startsWith("轻度")) {
            return R.mipmap.ic_air_quality3;
        } else if (text.startsWith("中度")) {
            return R.mipmap.ic_air_quality4;
        } else if (text.startsWith("重度")) {
            return R.mipmap.ic_air_quality5;
        } else if (text.startsWith("严重")) {
            return R.mipmap.ic_air_quality6;
        }
        // 天气
        if (text.contains("雪")) {
            return R.mipmap.ic_weather_snow;
        } else if (text.contains("雨")) {
            return R.mipmap.ic_weather_rain;
        } else if (text.contains("雾") || text.contains("霾") || text.contains("沙") || text.contains("尘")) {
            return R.mipmap.ic_weather_fog;
        } else if (text.contains("云") || text.contains("阴")) {
            return R.mipmap.ic_weather_cloudy;
        } else if (text.contains("晴")) {
            return R.mipmap.ic_weather_sunny;
        }
        // Text that matches none of the words, including an empty string, falls back to the
        // default icon.
        return R.mipmap.ic_default;
    }

    /**
     * 在文字旁边画图标
     *
     * @param position 1左 2上 3右 4下
     */
    public static void drawImageUtil(TextView textView, int resId, int position) {
        Drawable drawable = getDrawable(resId);
        // Only the side matching position gets the drawable, and any other value clears all four
        // sides; setCompoundDrawables needs bounds, which getDrawable sets.
        textView.setCompoundDrawables(position == 1 ? drawable : null, position == 2 ? drawable : null,
                position == 3 ? drawable : null, position == 4 ? drawable : null);
    }

    /**
     * 今天的空气质量（去掉"污染"）
     */
    public static String getWinString(String quality) {
        if (quality == null || quality.length() == 0) {
            return "未知";
        }
        // Keeps the first two characters, so "轻度污染" gives "轻度", while "优" or "良" pass through
        // unchanged.
        return quality.length() > 2 ? quality.substring(0, 2) : quality;
    }

    /**
     * 已设置大小的Drawable
     */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = YiWeatherApplication.getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Bitmap getBitmap(Context context, int resId) {
        // A null decode result is stored as well, so a missing resource is decoded again on the
        // next call; the context is only used on that first decode.
        Bitmap bitmap = bitmaps.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    /**
     * 截屏
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static File getPicDir() {
        File dir = new File(ComplexUtil.getCachePath(), "picSave");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存为 缓存目录/picSave/name.jpg
     */
    public static void saveFile(Bitmap bitmap, String name) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getPhotoFile(name));
            // Saves at quality 100 and overwrites any existing file of the same name; write
            // failures are only printed, so the caller gets no signal.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getPhotoFile(String name) {
        return new File(getPicDir(), name + ".jpg");
    }

    /**
     * 拍照用的新文件（由相机写入）
     */
    public static File generatePhotoFile() {
        // Named by the current millisecond, so two calls within the same millisecond return the
        // same file.
        return new File(getPicDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
