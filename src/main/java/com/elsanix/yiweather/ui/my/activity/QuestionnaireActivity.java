/*
 * Walks the user through a questionnaire one question at a time, then collects text and optional
 * voice feedback and submits everything. onCreate binds views, registers on the question event bus
 * and loads the questions. netWork groups the returned rows by question id into map, and
 * HandleData shows the rows of question map[questionIndex]. Each QuestionEvent from the adapter
 * appends to the comma-terminated questionId and answerId strings and calls HandleData to move on.
 * Voice feedback is recorded by press-and-hold into one MP3 file under voicePath and replayed by
 * tapping. On commit that file is uploaded and its URL sent with the feedback, while the answers
 * are posted alongside.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.QuestionnaireAdapter;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.my.QuestionDto;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.QuestionEvent;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.MediaPlayUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.risenbsy.risenbsylib.view.RisPopUpView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionnaireActivity extends BaseActivity {
    @BindView(R.id.my_quesnaire_rv)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.my_quesnaire_commit)
    TextView my_quesnaire_commit;
    @BindView(R.id.my_quesnaire_feedback_text)
    EditText my_quesnaire_feedback_text;
    @BindView(R.id.my_quesnaire_voice_record)
    TextView textViewRecord;
    @BindView(R.id.my_quesnaire_hold_speak)
    TextView textViewHoldSpeak;
    @BindView(R.id.quesnaire_edit_rl)
    RelativeLayout quesnaire_edit_rl;
    @BindView(R.id.my_quesnaire_layout)
    LinearLayout linearLayout;
    private QuestionnaireAdapter questionnaireAdapter;
    private List<QuestionDto> questionList;
    /**
     * Directory for the recording, created by initpath. The recorder, playback, upload and delete
     * code all use the one path voicePath + fileName.
     */
    private String voicePath = ComplexUtil.getCachePath() + "/YKJRecord/";
    private MP3Recorder appRecorder;
    private RisPopUpView popupWindow;

    private boolean firstmicro = true;

    private String audioURL;
    private String fileName;
    /**
     * Length in seconds of the last kept recording. It sets the playback icon timer and the cutoff
     * in playrun.
     */
    private int recordTime;
    private CountDownTimer timer;
    private MediaRecorder mRecorder;
    private MediaPlayUtil mMediaPlayUtil;
    private long recordStartTime;
    private long recordEndTime;
    /**
     * Id of the most recently answered question, sent with the feedback by netWorkFeedback.
     */
    private String questionIdStrig = "";
    /**
     * Both strings grow as "id," per answer, for example "3,5,"; netWorkSubmit strips the trailing
     * comma.
     */
    private String questionId = "";
    private String answerId = "";
    /**
     * Maps a 0-based display position to a distinct question id; HandleData and refreshPageEvent
     * compare questionIndex against its size.
     */
    private Map<Integer, Integer> map;
    private Set<Integer> mSet;
    /**
     * Runs the one-second recordrun and playrun ticks on the main thread; handleMessage adds
     * nothing to the default behaviour.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Position in map of the next question to show. It goes one past map.size() after the last
     * answer, which switches refreshPageEvent to replacing the last choice.
     */
    private int questionIndex = 0;
    /**
     * Read once when the activity is built; each network call does nothing when it is null.
     */
    private String sessionId = ComplexUtil.getSessionID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        // Views must be bound before anything below touches them, and the bus registration must
        // exist before the adapter can post answers.
        ButterKnife.bind(this);
        EventBusFactory.questionEvent.register(this);
        showTitle("问卷调查").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        questionList = new ArrayList<>();
        mSet = new HashSet<>();
        map = new HashMap<>();
        // initpath runs before the MP3Recorder is built so the target directory exists.
        initpath();
        initpop();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionnaireAdapter = new QuestionnaireAdapter(this);
        recyclerView.setAdapter(questionnaireAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setNestedScrollingEnabled(false);
        textViewRecord.setOnLongClickListener(new QuesLongClick());
        textViewHoldSpeak.setOnTouchListener(new QuesVoiceTouch());
        fileName = "ykjvoice.mp3";
        // Every recording is written to this same file, so at most one recording exists at a time.
        appRecorder = new MP3Recorder(new File(voicePath, fileName));
        netWork();
    }

    /**
     * Builds the microphone popup. "No" hides the hold-to-speak button. "Yes" shows it, and when
     * the popup was opened as a delete prompt (longclick) it first hides the recording and deletes
     * the file.
     */
    private void initpop() {
        popupWindow = new RisPopUpView(this, R.layout.pop_my_micro);
        // The navigation bar spacer is sized only on API 19 through 22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ComplexUtil.setNavigationBarHeight(popupWindow.getInsideViewById(R.id.vNavigationBar));
        }
        popupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.usemicro_no_text:
                        textViewHoldSpeak.setVisibility(View.GONE);
                        break;
                    case R.id.usemicro_yes_text:
                        firstmicro = false;
                        if (longclick) {
                            textViewRecord.setVisibility(View.INVISIBLE);
                            longclick = false;
                            delOldVoice();
                        }
                        textViewHoldSpeak.setVisibility(View.VISIBLE);
                        break;
                }
                // The popup closes after any click inside it, whichever case matched.
                popupWindow.dismiss();
            }
        });
    }

    private boolean longclick;

    @OnClick({R.id.my_quesnaire_microphone, R.id.my_quesnaire_voice_record, R.id.my_quesnaire_commit})
    public void clickQuestionnaire(View view) {
        switch (view.getId()) {
            case R.id.my_quesnaire_commit:

                String content = my_quesnaire_feedback_text.getText().toString();
                File old = new File(voicePath + fileName);
                if (old.exists()) {
                    netWorkUpload(content);
                } else if (content != null && !content.trim().equals("")) {
                    netWorkFeedback(content, null);
                }
                netWorkSubmit();
                break;
            case R.id.my_quesnaire_voice_record:
                if (mMediaPlayUtil.isPlaying()) {
                    stopPlay();
                    // Calling onFinish directly resets the icon and cancels the timer at once.
                    timer.onFinish();
                    textViewRecord.setText(recordTime + "″");
                } else {
                    // Playback starts the playrun label ticker and an icon animation timer lasting
                    // recordTime seconds.
                    mMediaPlayUtil.startMP3(voicePath + fileName);
                    mHandler.postDelayed(playrun, 1000);
                    setTimer(recordTime * 1000);
                }
                break;
            case R.id.my_quesnaire_microphone:
                // When a recording is showing, the microphone asks whether to delete it; otherwise
                // it only toggles the hold-to-speak button.
                if (textViewRecord.isShown()) {
                    longclick = true;
                    popupWindow.getInsideViewById(R.id.micro_pop_yesno).setVisibility(View.VISIBLE);
                    ((TextView) popupWindow.getInsideViewById(R.id.micro_pop_layout_title)).setText("是否删除录音？");
                    popupWindow.show(linearLayout);
                } else {
                    if (textViewHoldSpeak.getVisibility() == View.VISIBLE) {
                        textViewHoldSpeak.setVisibility(View.GONE);
                    } else
                        textViewHoldSpeak.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private int num;

    /**
     * Cycles three voice icons every 500 ms, picking the frame by num % 3 (0, 1, 2, 0, …). A
     * 3-second clip gets about six ticks. onFinish leaves the third frame and resets num so the
     * next playback starts at frame one.
     */
    private void setTimer(long time) {
        timer = new CountDownTimer(time, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                int ty = num % 3;
                if (ty == 0) {
                    textViewRecord.setBackgroundResource(R.mipmap.ic_voice1);
                } else if (ty == 1) {
                    textViewRecord.setBackgroundResource(R.mipmap.ic_voice2);
                } else {
                    textViewRecord.setBackgroundResource(R.mipmap.ic_voice3);
                }
                num++;
            }

            @Override
            public void onFinish() {
                textViewRecord.setBackgroundResource(R.mipmap.ic_voice3);
                num = 0;
                timer.cancel();
            }
        }.start();
    }

    class QuesVoiceTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Pressing down deletes the previous file, starts writing a new one and stamps the
                // start time that recordrun and stopRecord measure from.
                case MotionEvent.ACTION_DOWN:
                    delOldVoice();
                    textViewHoldSpeak.setBackgroundResource(R.drawable.shape_my_info_text2);
                    startRecord();
                    recordStartTime = System.currentTimeMillis();
                    mHandler.postDelayed(recordrun, 1000);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    textViewHoldSpeak.setBackgroundResource(R.drawable.shape_my_info_text);
                    stopRecord();
                    break;
            }
            // Returning true keeps this view receiving the rest of the gesture, including
            // ACTION_UP or ACTION_CANCEL.
            return true;
        }
    }

    /**
     * Elapsed time uses integer division, so 1999 ms shows as 1. At 60 s the check passes, the
     * length is stored and recording stops; until then the runnable reposts itself every second.
     */
    Runnable recordrun = new Runnable() {
        public void run() {// 每1秒 更新UI,更新录音时间
            try {
                long timeSpace = System.currentTimeMillis();
                int recordTime = (int) ((timeSpace - recordStartTime) / 1000); //录音时间
                textViewRecord.setVisibility(View.VISIBLE);
                textViewRecord.setText(recordTime + "″");
                if (recordTime > 59) {// 超过1分钟 停止录音
                    QuestionnaireActivity.this.recordTime = recordTime;
                    Toast.makeText(QuestionnaireActivity.this, "时间过长", Toast.LENGTH_SHORT).show();
                    stopRecord();
                } else { // 循环执行
                    System.out.println("recordtime = " + QuestionnaireActivity.this.recordTime);
                    mHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void startRecord() {
        try {
            appRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the held time to whole seconds to decide what is kept. 800 ms gives 0, which hides
     * the recording, warns and leaves recordTime at 1. 1 to 59 seconds stores the length and shows
     * it. The ticker is removed before the recorder stops so no late tick shows the recording view
     * again.
     */
    private void stopRecord() {
        textViewHoldSpeak.setVisibility(View.GONE);
        long timeSpace = System.currentTimeMillis();
        int recordTime = (int) ((timeSpace - recordStartTime) / 1000); // 录音时间
        if (recordTime < 1) { // 录音不足一秒
            textViewRecord.setVisibility(View.INVISIBLE);
            this.recordTime = 1;
            textViewRecord.setText(this.recordTime + "″");
            Toast.makeText(this, "录音时间太短,请重新录音", Toast.LENGTH_SHORT).show();
        } else {
            textViewRecord.setVisibility(View.VISIBLE);
            if (recordTime < 60) {

                this.recordTime = recordTime;
                textViewRecord.setText(this.recordTime + "″");
                Toast.makeText(this, "录音成功", Toast.LENGTH_SHORT).show();
            }
        }
        mHandler.removeCallbacks(recordrun); // 停止录音刷新UI
        appRecorder.stop();
        // A press shorter than one second keeps no file, so a commit does not upload it.
        if (recordTime < 1) delOldVoice();
    }

    private void stopPlay() {
        mMediaPlayUtil.stop();
        mHandler.removeCallbacks(playrun);
        System.gc();
    }

    /**
     * Deletes the same file the recorder writes and the upload reads.
     */
    private void delOldVoice() {
        File old = new File(voicePath + fileName);
        if (old.exists()) {
            old.delete();
        }
    }

    private void initpath() {
        File folder = new File(voicePath);
        if (!folder.exists()) {
            System.out.println("mkdirs");
            folder.mkdirs();
        }
        // The player is fetched here, so clickQuestionnaire and stopPlay rely on initpath having
        // run in onCreate.
        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }

    private void netWork() {
        if (sessionId != null) {
            showProgressDialog("加载中", false);
            RisHttp.createApi(MyApi.class).question(sessionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<List<QuestionDto>>() {
                        @Override
                        public void onSuccess(List<QuestionDto> t) {
                            // The rows are kept whole in questionList, while the distinct ids are
                            // numbered 0 to n-1 in the HashSet's iteration order, not arrival
                            // order. For example ids 7, 7, 9 give mSet {7, 9} and map {0: 7, 1:
                            // 9}. An empty or null result shows a no-questionnaire notice instead.
                            if (t != null && t.size() > 0) {
                                questionList.addAll(t);

                                for (int i = 0; i < t.size(); i++) {
                                    mSet.add(t.get(i).getQuestionId());
                                }
                                int m = 0;
                                for (int i : mSet) {
                                    map.put(m, i);
                                    m++;
                                }
                                HandleData();
                            } else {
                                tvTitle.setText("暂无问卷或您已提交问卷,敬请参与下次问卷活动");
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFail(String msg) {
                            dismissProgressDialog();
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });
        }
    }

    /**
     * Loads the rows of question map[questionIndex] into the adapter. Rows of the last question get status
     * "1" and all others get "0". Once questionIndex passes the last question, the feedback area is shown
     * instead.
     */
    private void HandleData() {
        if (questionIndex < map.size()) {
            List<QuestionDto> list = new ArrayList<>();
            for (int i = 0; i < questionList.size(); i++) {
                // Picks every row whose question id equals the id at the current position.
                if (map.get(questionIndex) == questionList.get(i).getQuestionId()) {
                    if (questionIndex == map.size() - 1) {
                        questionList.get(i).setStatus("1");
                    } else {
                        questionList.get(i).setStatus("0");
                    }
                    questionList.get(i).setCreateTime("0");
                    list.add(questionList.get(i));
                }
            }
            // questionIndex is incremented before the title is built, so the first question is titled "1.".
            questionIndex++;
            if (list.size() > 0) {
                questionnaireAdapter.freshData(list);
                tvTitle.setText(questionIndex + "." + list.get(0).getRemark());
            }
        } else {
            // Past the last question, the feedback editor and commit button are shown.
            quesnaire_edit_rl.setVisibility(View.VISIBLE);
            my_quesnaire_commit.setVisibility(View.VISIBLE);
        }
    }

    private void netWorkFeedback(String content, String voiceurl) {
        if (sessionId != null) {
            // Sends the text, the uploaded voice URL (null for text only) and the last answered
            // question id. A successful reply is ignored.
            RisHttp.createApi(MyApi.class).advice("1", sessionId, voiceurl, content, questionIdStrig)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String t) {
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });
        }
    }

    private void netWorkUpload(String content) {
        File voiceFile = new File(voicePath + fileName);
        if (sessionId != null) {
            // The multipart request carries a sessionid field and the MP3 under the "file" part.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), voiceFile);
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", voiceFile.getName(), requestBody);
            List<MultipartBody.Part> files = new ArrayList<>();
            files.add(MultipartBody.Part.createFormData("sessionid", sessionId));
            files.add(file);
            showProgressDialog("语音上传中", false);
            RisHttp.createApi(MyApi.class).uploadAudio(files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<List<String>>() {
                        @Override
                        public void onSuccess(List<String> t) {
                            // The first returned URL goes out with the feedback and the local file
                            // is then deleted. An empty result sends no feedback. The progress
                            // dialog closes on both paths.
                            if (t != null && t.size() > 0) {
                                netWorkFeedback(content, t.get(0));
                                delOldVoice();
                            } else {
                                audioURL = null;
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFail(String msg) {
                            dismissProgressDialog();
                            audioURL = null;
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });
        }
    }

    private void netWorkSubmit() {
        if (sessionId != null) {
            // The trailing comma of each list is cut off, so "3,5," is sent as "3,5".
            RisHttp.createApi(MyApi.class)
                    .anwser(sessionId, questionId.substring(0, questionId.length() - 1), answerId.substring(0, answerId.length() - 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String t) {
                            // On success the server's message is shown and the activity closes.
                            ToastUtils.show(getBaseContext(), t);
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });
        }
    }

    Runnable playrun = new Runnable() {
        public void run() {
            // The label follows playback while the position is above 0 and under recordTime + 1
            // seconds. For recordTime 5 it stops at 6000 ms, or as soon as the position reads 0,
            // and then restores the full length.
            if (mMediaPlayUtil.getCurrentPosition() < (recordTime + 1) * 1000
                    && mMediaPlayUtil.getCurrentPosition() != 0) {
                textViewRecord.setText(mMediaPlayUtil.getCurrentPosition() / 1000 + "″");
                mHandler.postDelayed(this, 1000);
            } else {
                stopPlay();
                textViewRecord.setText(recordTime + "″");
            }
        }
    };

    class QuesLongClick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Long-pressing the recording opens the same delete prompt as the microphone.
            // Returning true consumes the press, so no click follows to start playback.
            longclick = true;
            popupWindow.getInsideViewById(R.id.micro_pop_yesno).setVisibility(View.VISIBLE);
            ((TextView) popupWindow.getInsideViewById(R.id.micro_pop_layout_title)).setText("是否删除录音？");
            popupWindow.show(linearLayout);
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPageEvent(QuestionEvent event) {
        // HandleData has already advanced questionIndex, so while it is at most map.size() the
        // event answers the question on screen and is appended.
        if (questionIndex <= map.size()) {
            questionId += event.getQuestionDto().getQuestionId() + ",";
            answerId += event.getQuestionDto().getChoiceId() + ",";
            questionIdStrig = event.getQuestionDto().getQuestionId() + "";
            // Answering the last question moves questionIndex past map.size(). Later events on that question
            // then refresh the list and replace the last choice id with the new one.
            if (questionIndex == map.size()) {
                questionnaireAdapter.notifyDataSetChanged();
                questionIndex += 1;
            }
        } else {
            // Replaces the last entry of answerId. For "3,5," and new choice 8, lastIndexOf(",",
            // 2) is 1, so the result is "3," + "8," = "3,8,".
            answerId = answerId.substring(0, answerId.lastIndexOf(",", answerId.length() - 2) + 1) + event.getQuestionDto().getChoiceId() + ",";
            questionnaireAdapter.notifyDataSetChanged();
        }
        // Always called. Before the end it loads the next question; past it, it keeps the feedback
        // area showing.
        HandleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is recorded before the session pause, mirroring onResume, which starts the page
        // after resuming the session.
        MobclickAgent.onPageEnd("问卷调查");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("问卷调查");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder, its ticker, playback and the icon timer are stopped, and the bus
        // registration from onCreate is released.
        appRecorder.stop();
        mHandler.removeCallbacks(recordrun);
        stopPlay();
        if (timer != null) timer.cancel();
        if (EventBusFactory.questionEvent.isRegistered(this)) {
            EventBusFactory.questionEvent.unregister(this);
        }
    }
}
