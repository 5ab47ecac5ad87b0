/*
 * Robolectric tests walk the questionnaire screen one question at a time. They record a voice
 * note, submit the answers, and check the screen shown when no questionnaire is left or the load
 * fails. The screen registers on a static EventBus, so each built controller is kept in a list and
 * destroyed after every test. Otherwise a live screen from an earlier test could also receive the
 * next test's clicks.
 */
package com.elsanix.yiweather.ui.my;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.ui.my.activity.QuestionnaireActivity;
import com.elsanix.yiweather.util.ComplexUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.elsanix.yiweather.ui.my.NotificationTest.click;
import static com.elsanix.yiweather.ui.my.NotificationTest.logIn;
import static com.elsanix.yiweather.ui.my.NotificationTest.row;
import static com.elsanix.yiweather.ui.my.NotificationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 问卷：逐题作答，最后的文字和语音意见，提交；已提交或请求失败时的提示 */
public class QuestionnaireActivityTest extends AppTestCase {

    /**
     * Holds every controller open built, in order, so closeScreens can tear each one down.
     */
    private final List<ActivityController<QuestionnaireActivity>> opened = new ArrayList<>();

    /** 问卷页登记在静态的 EventBus 上：每个测试结束时关掉，免得下一个测试的点击传给它 */
    @After
    public void closeScreens() {
        for (ActivityController<QuestionnaireActivity> controller : opened) {
            // Runs the lifecycle to destroy in order, which unregisters the screen from the bus.
            controller.pause().stop().destroy();
        }
    }

    private QuestionnaireActivity open(final String title) throws Exception {
        ActivityController<QuestionnaireActivity> controller = Robolectric.buildActivity(QuestionnaireActivity.class).setup();
        opened.add(controller);
        final QuestionnaireActivity activity = controller.get();
        // A null title skips the wait, for cases where the title is not expected to appear.
        if (title != null) {
            waitUntil(title, () -> title.equals(text(activity, R.id.tvTitle)));
        }
        return activity;
    }

    private static void choose(QuestionnaireActivity activity, int choice) {
        // Taps the option view in row choice of the current question's list, which answers the
        // question and advances to the next one.
        row(activity.findViewById(R.id.my_quesnaire_rv), choice).findViewById(R.id.my_ques_readbook).performClick();
    }

    @Test
    public void answersAndFeedbackAreSubmitted() throws Exception {
        logIn("13920000021");
        QuestionnaireActivity activity = open("1.您对所在楼层的空气质量是否满意？");
        choose(activity, 1);
        assertEquals("2.您每天在室内的时间大约有多久？", text(activity, R.id.tvTitle));
        choose(activity, 2);
        assertEquals("3.您最关心哪一项室内指标？", text(activity, R.id.tvTitle));
        // Until the last question is answered, the text and voice feedback area stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.quesnaire_edit_rl).getVisibility());
        choose(activity, 0);
        // A second tap on question 3 replaces the first answer, and the screen stays on the last
        // question.
        choose(activity, 3);   // 改选
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quesnaire_edit_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_quesnaire_commit).getVisibility());

        click(activity.findViewById(R.id.my_quesnaire_microphone));
        View holdToSpeak = activity.findViewById(R.id.my_quesnaire_hold_speak);
        // Pressing, holding for 1100 ms and releasing records a note. Its label "1″" shows the
        // length in whole seconds.
        holdToSpeak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        holdToSpeak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("1″", text(activity, R.id.my_quesnaire_voice_record));
        final File recording = new File(ComplexUtil.getCachePath() + "/YKJRecord/ykjvoice.mp3");
        assertTrue(recording.length() > 44);
        ((EditText) activity.findViewById(R.id.my_quesnaire_feedback_text)).setText("希望增加夜间的数据");

        click(activity.findViewById(R.id.my_quesnaire_commit));
        waitUntil("the answer", activity::isFinishing);
        assertEquals("提交成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
        // 录音上传成功后才删掉本地文件
        waitUntil("the upload", () -> !recording.exists());

        // 已提交过：没有问卷了
        open("暂无问卷或您已提交问卷,敬请参与下次问卷活动");
    }

    @Test
    public void aFailedLoadIsShown() throws Exception {
        ComplexUtil.saveData("YKJ", "SessionId", "expired-session");
        // No title is waited for because the load fails; the expired session is reported by a
        // toast instead.
        open(null);
        waitUntil("the failure", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
