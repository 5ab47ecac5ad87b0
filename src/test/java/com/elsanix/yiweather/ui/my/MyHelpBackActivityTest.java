/*
 * Robolectric tests drive the help-and-feedback screen against the test server behind AppTestCase.
 * They type into the feedback field, read the remaining-character counter, tap submit, then wait
 * on the toast or on the screen finishing. NotificationTest.logIn supplies a valid session. Saving
 * a SessionId the server never issued makes the submit request fail.
 */
package com.elsanix.yiweather.ui.my;

import android.widget.EditText;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.ui.my.activity.MyHelpBackActivity;
import com.elsanix.yiweather.util.ComplexUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.elsanix.yiweather.ui.my.NotificationTest.click;
import static com.elsanix.yiweather.ui.my.NotificationTest.logIn;
import static com.elsanix.yiweather.ui.my.NotificationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 帮助与反馈：剩余字数，提交意见后关闭；太短、太长和请求失败 */
public class MyHelpBackActivityTest extends AppTestCase {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        logIn("13920000041");
        final MyHelpBackActivity activity = Robolectric.buildActivity(MyHelpBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.my_help_back_200text)).setText("城市列表希望按拼音排序");
        // The text has 11 characters and the counter reads 189, so the counter shows 200 minus the
        // current length.
        assertEquals("189", text(activity, R.id.my_200_count));
        click(activity.findViewById(R.id.my_help_back_200commit));
        // Submitting goes over the network asynchronously, so the test polls isFinishing rather
        // than asserting right after the click.
        waitUntil("the screen to close", activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooShortTooLongOrAFailedRequest() throws Exception {
        // The server does not know this session, so the first request that reaches it fails with
        // the login-expired toast.
        ComplexUtil.saveData("YKJ", "SessionId", "expired-session");
        MyHelpBackActivity activity = Robolectric.buildActivity(MyHelpBackActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.my_help_back_200text);
        // A single character is refused locally with a toast before any request is sent.
        input.setText("好");
        click(activity.findViewById(R.id.my_help_back_200commit));
        assertEquals("请输入您的问题及意见", ShadowToast.getTextOfLatestToast());

        // 250 characters are typed but the field keeps only 200, and the counter drops to 0.
        input.setText(new String(new char[250]).replace('\0', '长'));
        assertEquals(200, input.length());
        assertEquals("0", text(activity, R.id.my_200_count));
        click(activity.findViewById(R.id.my_help_back_200commit));
        waitUntil("the failure", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A failed submit leaves the screen open so the text can be sent again.
        assertFalse(activity.isFinishing());
    }
}
