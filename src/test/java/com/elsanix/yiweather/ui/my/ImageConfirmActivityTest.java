/*
 * Robolectric tests of the picture confirmation screen, which is reached from the notifications
 * list. Each test logs in a test account and follows the first message's detail page to the
 * screen. It then answers each picture with yes or no and sends text or voice feedback. Results
 * are read back from the server through the first entry of the notification helpers' message list,
 * which is the confirmation message. Reopening the screen with the same intent shows whether the
 * answer was recorded and locked.
 */
package com.elsanix.yiweather.ui.my;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.elsanix.yiweather.ui.my.activity.ImageConfirmActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationInfoActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.RisConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.elsanix.yiweather.ui.my.NotificationTest.click;
import static com.elsanix.yiweather.ui.my.NotificationTest.logIn;
import static com.elsanix.yiweather.ui.my.NotificationTest.messages;
import static com.elsanix.yiweather.ui.my.NotificationTest.openList;
import static com.elsanix.yiweather.ui.my.NotificationTest.row;
import static com.elsanix.yiweather.ui.my.NotificationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 画面确认：逐张 是/否，文字或语音反馈，提交后服务器保存回复和确认的图片 */
public class ImageConfirmActivityTest extends AppTestCase {

    /** 通知列表 → 画面确认消息的详情 → "确认画面" */
    private static ImageConfirmActivity openConfirmation() throws Exception {
        // Opens the first row of the list, which the detail page's title must show to be a picture
        // confirmation, then launches the confirm screen with the intent the detail page started.
        NotificationActivity list = openList(4);
        row(list.findViewById(R.id.my_notification_recyclerview), 0)
                .findViewById(R.id.my_notification_item).performClick();
        NotificationInfoActivity info = Robolectric.buildActivity(NotificationInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("画面确认", text(info, R.id.my_noti_info_commenttext));
        click(info.findViewById(R.id.my_noti_info_enterimage));
        return Robolectric.buildActivity(ImageConfirmActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    private static NotificationBean confirmation(String session) {
        return messages(session).get(0);
    }

    /**
     * Sends a synthetic touch at 0,0 with zero down and event times; the tests vary only the
     * action.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Yes and no each move the pager one page, from 0 to 1 to 2 of three. On the last page, no
     * then yes changes that picture's answer, so pictures 1 and 3 are confirmed, which gives the
     * comma-separated status checked below.
     */
    @Test
    public void yesNoAndTextFeedbackReachTheServer() throws Exception {
        String session = logIn("13920000011");
        ImageConfirmActivity activity = openConfirmation();
        ViewPager pager = activity.findViewById(R.id.my_image_confirm_pager);
        RadioButton yes = activity.findViewById(R.id.my_notiinfo_yes_text);
        assertEquals(3, pager.getAdapter().getCount());
        click(yes);
        assertEquals(1, pager.getCurrentItem());
        RadioButton no = activity.findViewById(R.id.my_notiinfo_no_text);
        click(no);
        assertEquals(2, pager.getCurrentItem());
        click(no);
        click(yes);   // 最后一张改选
        ((EditText) activity.findViewById(R.id.my_notiinfo_feedback_text)).setText("第二张看不清");
        click(activity.findViewById(R.id.my_confirm_image_button));
        waitUntil("the confirmation", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        NotificationBean answered = confirmation(session);
        assertEquals("第二张看不清", answered.getReText());
        assertEquals("message/confirm1.png,message/confirm3.png", answered.getStatus());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_confirm_image_button).getVisibility());

        // 再打开：答过的状态锁定
        ImageConfirmActivity again = Robolectric.buildActivity(ImageConfirmActivity.class, activity.getIntent()).setup().get();
        // Reopened with the same intent, the screen shows the stored answer checked and disabled,
        // with the feedback text restored.
        RadioButton yesAgain = again.findViewById(R.id.my_notiinfo_yes_text);
        assertTrue(yesAgain.isChecked());
        assertFalse(yesAgain.isEnabled());
        assertEquals("第二张看不清", text(again, R.id.my_notiinfo_feedback_text));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.my_confirm_image_button).getVisibility());
    }

    /**
     * Holding the speak button a little over a second must record a file named after the message
     * id and show a one-second length. Submitting then uploads the file and stores its relative
     * path with the reply.
     */
    @Test
    public void voiceFeedbackIsUploadedAndSentWithTheReply() throws Exception {
        String session = logIn("13920000012");
        ImageConfirmActivity activity = openConfirmation();
        View holdToSpeak = activity.findViewById(R.id.my_hold_speak);
        click(activity.findViewById(R.id.my_notiinfo_microphone));
        assertEquals(View.VISIBLE, holdToSpeak.getVisibility());
        touch(holdToSpeak, MotionEvent.ACTION_DOWN);
        Thread.sleep(1100);
        touch(holdToSpeak, MotionEvent.ACTION_UP);
        assertEquals("录音成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1″", text(activity, R.id.my_voice_record));
        File recording = new File(ComplexUtil.getCachePath() + "/YKJRecrod/audio"
                + confirmation(session).getMessageId() + ".mp3");
        assertTrue(recording.length() > 44);

        click(activity.findViewById(R.id.my_confirm_image_button));
        waitUntil("the confirmation", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String audio = confirmation(session).getReAudio();
        assertTrue(audio, audio.startsWith("audio/"));
        HttpURLConnection served = (HttpURLConnection) new URL(RisConstants.IMAGE_BASE_URL + audio).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, served.getResponseCode());
        // The served length must equal the local file's length, so the whole recording arrived.
        assertEquals(recording.length(), served.getContentLengthLong());
    }

    /**
     * With an answer but no text, submit is refused before any request is sent. The stored session
     * is then replaced, so the next request fails with the expired-login toast.
     */
    @Test
    public void emptyFeedbackIsRefusedAndAFailedReplyIsShown() throws Exception {
        String session = logIn("13920000013");
        ImageConfirmActivity activity = openConfirmation();
        click(activity.findViewById(R.id.my_notiinfo_yes_text));
        click(activity.findViewById(R.id.my_confirm_image_button));
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());

        ComplexUtil.saveData("YKJ", "SessionId", "expired-session");
        ((EditText) activity.findViewById(R.id.my_notiinfo_feedback_text)).setText("清楚");
        click(activity.findViewById(R.id.my_confirm_image_button));
        waitUntil("the failure", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // These server reads use the original session, so they still succeed, and they show the
        // reply text and the status unchanged as empty strings.
        assertEquals("", confirmation(session).getReText());
        assertEquals("", confirmation(session).getStatus());
        // 没送到的反馈不算答过：再打开还能提交
        ImageConfirmActivity again = Robolectric.buildActivity(ImageConfirmActivity.class, activity.getIntent()).setup().get();
        // A failed submit does not lock the answer, so the reopened screen still offers the submit
        // button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.my_confirm_image_button).getVisibility());
    }
}
