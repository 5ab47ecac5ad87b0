package com.elsanix.yiweather;

import com.elsanix.yiweather.server.YiWeatherServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: one replacement server (stubs/server) per test class loader, the setting
 * yiweather.server pointed at it before any app class reads it, and a wait that runs the main looper
 * while the app's requests go to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static YiWeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = YiWeatherServer.start(0);
            System.setProperty("yiweather.server", server.getBaseUrl());
        }
    }

    /**
     * ButterKnife's click debounce is a static flag turned back on by a task posted to the main looper; a test
     * that ends before that task runs leaves it off for every later test in the sandbox: turn it on again.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the app's pending requests and main-thread work finish for a while. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
