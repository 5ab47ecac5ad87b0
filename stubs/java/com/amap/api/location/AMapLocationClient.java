package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK (not served here: the served SDK needs its own positioning
 * servers and never answers on this machine).
 * startLocation 在后台线程取 Android LocationManager 记录的最近位置，用 Android 的 Geocoder 转成省份和城市，
 * 然后在主线程回调监听器：成功时错误码为 0，没有权限、没有位置或转换不出城市时为非 0 错误码和说明。
 * 未设置只定位一次时，按 interval 重复定位，直到 stopLocation。
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final AMapLocation location = locate();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!started) {
                                return;
                            }
                            if (listener != null) {
                                listener.onLocationChanged(location);
                            }
                            if (option.isOnceLocation()) {
                                started = false;
                            } else {
                                handler.postDelayed(locate, option.getInterval());
                            }
                        }
                    });
                }
            }, "AMapLocationClient").start();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        locate.run();
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The AMap SDK computes a fresh position; this stub only takes the newest last-known location
     * among enabled providers, which may be old or absent, and turns it into province and city
     * with Android's Geocoder.
     */
    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限", null, null);
        }
        if (last == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_LOCATION, "没有可用的位置信息，请打开定位后重试", null, null);
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                if (city != null) {
                    return new AMapLocation(0, "success", address.getAdminArea(), city);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_ADDRESS, "无法获取所在城市：" + e.getMessage(), null, null);
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_NO_ADDRESS, "无法获取所在城市", null, null);
    }
}
