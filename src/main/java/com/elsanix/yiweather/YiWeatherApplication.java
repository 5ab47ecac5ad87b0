/*
 * Runs at process start: stores the application context in a static field, then initializes the
 * ActiveAndroid database layer and the ImageLoader with its default configuration.
 */
package com.elsanix.yiweather;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化数据库、图片加载器，并保存供工具类使用的全局 Context。
 */
public class YiWeatherApplication extends Application {

    /**
     * Null until onCreate has run; it holds the application context rather than an activity.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return context;
    }
}
