/*
 * Robolectric tests of the KLineView chart in Main2Activity for terminal 22's PM2.5 over one day.
 * Each test builds the activity, waits until the chart draws that day's label, and then checks the
 * texts it draws. Expected values are either fetched by the test through the same RegulationApi
 * call or set on the chart directly with setListMinutely. drawn() collects the texts by drawing
 * the view into a Canvas whose drawText records strings and draws nothing.
 */
package com.elsanix.yiweather.ui.regulation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.RegulationApi;
import com.elsanix.yiweather.dto.regulation.MinutelyAvgDto;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.regulation.activity.Main2Activity;
import com.elsanix.yiweather.view.KLineView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class Main2ActivityTest extends AppTestCase {

    @Test
    public void showsTerminal22sPm25ForMarch31st2017() throws Exception {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        final View chart = activity.findViewById(R.id.klvTest);
        waitUntil("the day's chart", () -> drawn(chart).contains("03-31"));
        assertTrue(drawn(chart).contains("μg/m³"));
        // The scale starts 5 under the day's lowest average.
        double lowest = Double.MAX_VALUE;
        // toBlocking().first() turns the Observable into a blocking call and takes its first
        // emission, which is the whole list of days. The loop keeps the lowest average over every
        // item of every day.
        for (MinutelyAvgDto day : YiWHttp.createApi(RegulationApi.class)
                .getMinutelyAvgData("22", "pm25", "2017-03-31 00:00:00", "2017-04-01 00:00:00").toBlocking().first()) {
            for (MinutelyAvgDto.MinutelyAvgItemBean item : day.getMinutelyAvgItem()) {
                lowest = Math.min(lowest, item.getAvg());
            }
        }
        // The cast truncates before the subtraction. A lowest average of 12.7 gives 12 - 5, so the
        // expected label is "7". List.contains needs a drawn string equal to that label, not one
        // that only contains it.
        assertTrue(drawn(chart).contains(String.valueOf((int) lowest - 5)));
    }

    @Test
    public void dayChartSkipsDaysWithoutAverages() throws Exception {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        final KLineView chart = activity.findViewById(R.id.klvTest);
        waitUntil("the day's chart", () -> drawn(chart).contains("03-31"));
        // A day without minutely averages before the server's day: the line starts on the later day.
        List<MinutelyAvgDto> days = new ArrayList<>(YiWHttp.createApi(RegulationApi.class)
                .getMinutelyAvgData("22", "pm25", "2017-03-31 00:00:00", "2017-04-01 00:00:00").toBlocking().first());
        MinutelyAvgDto empty = new MinutelyAvgDto();
        empty.setDate("2017-03-30");
        days.add(0, empty);
        chart.setListMinutely(days);
        assertTrue(drawn(chart).contains("03-31"));
        // Only a day without averages: an empty chart.
        empty.setMinutelyAvgItem(new ArrayList<MinutelyAvgDto.MinutelyAvgItemBean>());
        chart.setListMinutely(Collections.singletonList(empty));
        // An empty list means not even the unit or the scale is drawn.
        assertTrue(drawn(chart).isEmpty());
    }

    /** The texts the chart draws (scale, unit, time and date labels). */
    private static List<String> drawn(View chart) {
        final List<String> texts = new ArrayList<>();
        // The 1x1 bitmap only gives the Canvas a target. Texts drawn through any other drawText
        // overload are not recorded.
        chart.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
