/*
 * Robolectric tests for the settings screen. They check the cache size label before and after
 * clearing, and they follow the intents started by the "about us" and "help" entries. The help
 * entry checks the stored session each time it is tapped. Logging in between two taps changes
 * where it leads without recreating the activity.
 */
package com.elsanix.yiweather.ui.my;

import android.app.Activity;
import android.content.Intent;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.YiWeatherApplication;
import com.elsanix.yiweather.ui.my.activity.AboutUsActivity;
import com.elsanix.yiweather.ui.my.activity.MyHelpBackActivity;
import com.elsanix.yiweather.ui.my.activity.MySettingsActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static com.elsanix.yiweather.ui.my.NotificationTest.click;
import static com.elsanix.yiweather.ui.my.NotificationTest.logIn;
import static com.elsanix.yiweather.ui.my.NotificationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置：缓存大小和清除缓存；关于我们；帮助与反馈要先登录 */
public class MySettingsActivityTest extends AppTestCase {

    /**
     * Returns the class name of the next intent the activity started and consumes that intent. If
     * nothing was started, getNextStartedActivity returns null and this throws a
     * NullPointerException.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void cacheSizeDropsAfterClearing() throws Exception {
        // The file is written before the activity is built, so the size shown on first display
        // already includes it.
        File cached = new File(YiWeatherApplication.getContext().getCacheDir(), "image.cache");
        FileOutputStream out = new FileOutputStream(cached);
        // 2 × 1024 × 1024 = 2,097,152 bytes is shown as "2.0M", which means the label is in
        // megabytes with one decimal.
        out.write(new byte[2 * 1024 * 1024]);
        out.close();
        MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertEquals("2.0M", text(activity, R.id.tvCacheSize));
        click(activity.findViewById(R.id.my_clear_cache));
        // Clearing updates the label at once to "0K" and deletes the file itself.
        assertEquals("0K", text(activity, R.id.tvCacheSize));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsAndHelpWhichNeedsALogin() throws Exception {
        MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        click(activity.findViewById(R.id.my_about_us));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the captured intent so it gets the same extras the
        // settings screen put in it.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(text(aboutUs, R.id.my_about_us_text).contains("PM2.5"));

        // With no stored session, the help entry opens the login screen instead.
        click(activity.findViewById(R.id.my_help_back));
        assertEquals(LoginActivity.class.getName(), next(activity));
        // logIn writes SessionId and phone to shared storage, and the next tap on the same
        // activity reads them.
        logIn("13920000031");
        click(activity.findViewById(R.id.my_help_back));
        assertEquals(MyHelpBackActivity.class.getName(), next(activity));
    }
}
