/*
 * Static helpers shared across the app, all reaching resources through the application context.
 * Preference reads and writes go through saveData and getData, which pick the typed
 * SharedPreferences call from the runtime type of the value or default; the session id and the
 * first-start flag are stored that way in the "YKJ" file. Other helpers measure and clear the
 * internal cache and, when storage is mounted, the external cache. The rest check the server for
 * unread messages, convert dp to pixels and check input, returning "ok" or a message to show.
 */
package com.elsanix.yiweather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.YiWeatherApplication;
import com.elsanix.yiweather.api.MyApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;

import java.io.File;
import java.math.BigDecimal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用工具
 */
public class ComplexUtil {

    /**
     * 图片加载的配置
     */
    public static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_default)
            .showImageForEmptyUri(R.mipmap.ic_default)
            .showImageOnFail(R.mipmap.ic_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private static Context getContext() {
        return YiWeatherApplication.getContext();
    }

    /**
     * 保存数据（按值的类型）
     */
    public static void saveData(String fileName, String key, Object object) {
        // Types other than String, Integer, Boolean and Long are ignored: nothing is put, and
        // apply() then commits an empty edit asynchronously.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        editor.apply();
    }

    /**
     * 读取数据（按默认值的类型）
     */
    public static Object getData(String fileName, String key, Object defaultObject) {
        SharedPreferences sp = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Null when the default is of an unsupported type or is null, since instanceof is false
        // for null.
        return null;
    }

    /**
     * @return 未登录（没有或已退出"0"）时为null
     */
    public static String getSessionID() {
        // The default "0" also covers a missing key, so the not-logged-in and logged-out states
        // both yield null.
        String sessionId = (String) getData("YKJ", "SessionId", "0");
        return "0".equals(sessionId) ? null : sessionId;
    }

    /**
     * 是否第一次启动
     */
    public static boolean appIsFirstStart() {
        // Defaults to true, so it stays true until appNoFirstStart writes false.
        return (boolean) getData("YKJ", "isFirstStart", true);
    }

    public static void appNoFirstStart() {
        saveData("YKJ", "isFirstStart", false);
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 缓存目录（有外部存储时为外部缓存目录，其他应用可读）
     */
    public static String getCachePath() {
        File dir = null;
        // Falls back to the internal cache dir when storage is not mounted or getExternalCacheDir
        // returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = getContext().getExternalCacheDir();
        }
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * 新消息提示：有未读消息时显示
     */
    public static void getMessageType(final ImageView imageView) {
        String sessionID = getSessionID();
        if (sessionID == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // The request runs on the io scheduler and its result arrives on the main thread, because
        // both callbacks change the view's visibility.
        RisHttp.createApi(MyApi.class).ifreadMessage(sessionID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // "1"有未读消息
                        imageView.setVisibility("1".equals(s) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(String msg) {
                        imageView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 把占位view的高度设为导航栏高度
     */
    public static void setNavigationBarHeight(View view) {
        Resources resources = getContext().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // getIdentifier returns 0 when the system has no such dimen, which sets the height to 0;
        // the view must already have layout params.
        params.height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    /**
     * 缓存大小，如"1.2M"
     */
    public static String getTotalCacheSize() throws Exception {
        // Adds the external cache only when storage is mounted, which matches what clearAllCache
        // deletes.
        long size = getFolderSize(getContext().getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(getContext().getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache() {
        deleteDir(getContext().getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(getContext().getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses into subdirectories and sums file lengths; a null directory, or one
                // whose listFiles returns null, counts as 0.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件（保留目录本身）
     */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Empties each subdirectory first because File.delete fails on a directory
                    // that is not empty.
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Under 1024 bytes the result is "0K"; otherwise it has one decimal, rounded half up, in
        // the largest unit that is at least 1: 1,572,864 bytes gives kb 1536 and mb 1.5, so
        // "1.5M".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }

    /**
     * 验证手机号
     *
     * @return "ok"或提示信息
     */
    public static String isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return "请输入手机号";
        }
        // Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit; spaces,
        // a leading + or a country code fail.
        if (!mobiles.matches("^1[3-9]\\d{9}$")) {
            return "请输入正确的手机号";
        }
        return "ok";
    }

    /**
     * 验证密码
     *
     * @return "ok"或提示信息（前面会加"新"/"旧"）
     */
    public static String PassWordIsOK(String password) {
        if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        }
        // Length 6 to 16 inclusive, with any characters allowed.
        if (password.length() < 6 || password.length() > 16) {
            return "密码长度应为6-16位";
        }
        return "ok";
    }
}
