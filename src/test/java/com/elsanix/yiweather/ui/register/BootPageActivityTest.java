/*
 * Robolectric tests cover the start screen's two paths. The first launch shows a three-page guide
 * whose last page opens the city picker. Once the first-start flag is cleared, the screen goes
 * straight to the main screen.
 */
package com.elsanix.yiweather.ui.register;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.CitysActivity;
import com.elsanix.yiweather.util.ComplexUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BootPageActivityTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenTheCityPicker() {
        BootPageActivity activity = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpBootPage);
        // The guide has three pages. The enter button shows on the last page, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        View enter = activity.findViewById(R.id.btLogin);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitysActivity.class.getName(), next.getComponent().getClassName());
        // The boot screen finishes after starting the city picker, so back does not return to the
        // guide.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartsOpenTheMainScreen() {
        // Clearing the first-start flag before building the activity makes onCreate skip the guide
        // and start MainActivity at once.
        ComplexUtil.appNoFirstStart();
        BootPageActivity activity = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
