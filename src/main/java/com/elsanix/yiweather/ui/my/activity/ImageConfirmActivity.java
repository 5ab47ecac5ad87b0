/*
 * Lets the user review a pushed notification's images one page at a time, mark each as yes or no,
 * and reply with typed text, a recorded MP3 clip or both. onCreate reads the NotificationBean from
 * the intent, builds the pager and dot indicator from its comma-separated content, and restores
 * earlier answers through showView. A hold-to-talk touch listener, two Runnables posted on
 * mHandler and a CountDownTimer share the recording and playback state: recordStartTime,
 * recordTime and the file at voicePath + audioName. Submitting chains three requests,
 * netWorkUpload then netWork then netWorkOKImage, each run on the io scheduler with callbacks on
 * the main thread. Each step saves answer state under message-id keys that showView reads back.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.ImageConfirmAdapter;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.MediaPlayUtil;
import com.risenbsy.risenbsylib.RisConstants;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.risenbsy.risenbsylib.view.RisPopUpView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 画面确认界面
 */
public class ImageConfirmActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; none of them may be used before that call.
     */
    @BindView(R.id.my_image_confirm_pager)ViewPager viewPager;
    @BindView(R.id.my_confirm_redimage)ImageView imagereddot;
    @BindView(R.id.my_image_confirm_layout)LinearLayout linearLayout;
    @BindView(R.id.my_noti_paper_dots_ll) LinearLayout dotslayout;
    @BindView(R.id.my_notiinfo_feedback_text)  EditText editFeedbackText;//反馈文本
    @BindView(R.id.my_notiinfo_yesno_group)RadioGroup yesOrNo;
    @BindView(R.id.my_notiinfo_yes_text) RadioButton textViewYes;
    @BindView(R.id.my_notiinfo_no_text) RadioButton textViewNo;
    @BindView(R.id.my_confirm_image_button) TextView my_confirm_image_button;//提交按钮
    @BindView(R.id.my_notiinfo_microphone)TextView textViewMicro;//录音按钮
    @BindView(R.id.my_hold_speak)  TextView textViewHoldSpeak;//点击录音按钮
    @BindView(R.id.my_voice_record)  TextView textViewRecord;//录音
    /**
     * Shared popup that asks whether to use the microphone or whether to delete the recording;
     * longclick tells its yes button which question was asked.
     */
    private RisPopUpView popupWindow;
    private Bundle mBundle;
    /**
     * Feedback kind for this message: 0 not yet answered, 1 text only, 2 audio only, 3 both,
     * matching the values netWork saves.
     */
    private int reType;//这一条推送的反馈类型
    //消息推送集合
    private NotificationBean bean;
    private int currentItem;
    private int distance;
    /**
     * Recordings live in one folder under the cache path, one file per message, so re-recording
     * the same message overwrites or deletes the same file.
     */
    private String voicePath=ComplexUtil.getCachePath()+"/YKJRecrod/";
    private MP3Recorder appRecorder;// 录音文件
    /**
     * Set when the popup is opened as a delete prompt, so its yes button deletes the current
     * recording before showing the hold-to-talk view.
     */
    private boolean longclick;
    private long recordStartTime;//开始录音时间
    private long recordEndTime;//录音结束时间
    /**
     * Length in whole seconds of the current clip; it sets the playback timer, the playrun cut-off
     * and the label shown after playback.
     */
    private int recordTime;//录音时间
    private boolean isStop = true;


    private MediaRecorder mRecorder;
    private String audioName;//录音文件名
    /**
     * Image paths from splitting the bean's content on commas; imageStates holds one entry per
     * path at the same index.
     */
    private String[] imagePaths;//图片id
    private int[] imageStates;

    private String audioURL;

    /**
     * Used only to post recordrun and playrun on the main thread; since it is built during
     * construction, the runnables can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private MediaPlayUtil mMediaPlayUtil;

    /**
     * Order matters here: views must be bound before showView checks radio buttons, bean must be
     * read before audioName is built, and initpath must assign mMediaPlayUtil before initMP3 uses
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_confirm);
        ButterKnife.bind(this);
        showTitle("画面确认").withBack()
                .isTransparent().setBg(R.mipmap.ic_title_bg);
        mBundle=getIntent().getExtras();
        bean= (NotificationBean) mBundle.getSerializable("Notification");
        // With message id 42 the clip path is voicePath + "audio42.mp3".
        audioName = "audio"+bean.getMessageId()+".mp3";
        appRecorder = new MP3Recorder( new File(voicePath, audioName));
        initpath();

        initMP3();
        initpager();//初始化画面确认viewPager
        //录音pop
        initpop();
        //录音开始以及结束
        textViewHoldSpeak.setOnTouchListener(new VoiceTouch());
        textViewRecord.setOnLongClickListener(new LongClick());
    }

    /**
     * When the server already holds a reply clip, prepares it from the image base URL, shows the
     * clip view and takes recordTime from the player's reported length.
     */
    private void initMP3() {
        if (!TextUtils.isEmpty(bean.getReAudio())) {
            mMediaPlayUtil.playUrl(RisConstants.IMAGE_BASE_URL.concat(bean.getReAudio()), false);
            textViewRecord.setVisibility(View.VISIBLE);
            recordTime = mMediaPlayUtil.getMp3Szie();
            textViewRecord.setText( recordTime + "″");
        }
    }

    /**
     * Builds the microphone popup once; clicking either choice dismisses it.
     */
    private void initpop() {
        popupWindow = new RisPopUpView(this, R.layout.pop_my_micro);
        // Only SDK levels 19 through 21 get the navigation-bar spacer sized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            ComplexUtil.setNavigationBarHeight(popupWindow.getInsideViewById(R.id.vNavigationBar));
        }
        popupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Yes: if opened as a delete prompt, hide the clip view, clear the flag and
                    // delete the file, then show the hold-to-talk view either way.
                    case R.id.usemicro_yes_text:
                        //删除本地录音文件
                        if (longclick) {
                            textViewRecord.setVisibility(View.INVISIBLE);
                            longclick = false;
                            delOldVoice();
                        }
                        //使用麦克风
                        textViewHoldSpeak.setVisibility(View.VISIBLE);
                        break;
                    case R.id.usemicro_no_text:
                        textViewHoldSpeak.setVisibility(View.GONE);
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }





    /**
     * Builds one ImageView and one indicator dot per image, sets each image's starting state from
     * showView, then wires the red dot and radio buttons to page changes.
     */
    private void initpager() {

        // showView must run first: it sets reType and may check and lock the radio buttons for an
        // already answered message.
        String[] ivType= showView();
        imagePaths=bean.getContent().split(",");
        imageStates=new int[imagePaths.length];
        currentItem = 0;
        List<ImageView> imagelist = new ArrayList<>();//存放ImageView的集合
        for (int i = 0; i < imagePaths.length; i++) {
            // imageStates holds one state per image: 0 is unanswered, 1 is yes and 2 is no.
            if (ivType[0].equals("4")) {
                imageStates[i]=0;//默认状态
            } else {
                imageStates[i]=Integer.valueOf(ivType[i]);
            }
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(RisConstants.IMAGE_BASE_URL.concat(imagePaths[i]), imageView, ComplexUtil.displayImageOptions);
            imagelist.add(imageView);
            //添加小圆点
            View point = new View(this);
            //正常白色小圆点
            point.setBackgroundResource(R.mipmap.ic_my_image_whitedot_2x);
            // Each white dot is sized to the red dot bitmap, so the red dot can sit exactly over
            // any white dot.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_my_image_reddot_2x);
            //设置这些view的宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            //第一个view左外边距为0dp,其他都有左外边距
            if (i != 0) {
                params.leftMargin =getResources().getDimensionPixelSize(R.dimen.x25);
            }
            point.setLayoutParams(params);
            //将view添加到layout中
            dotslayout.addView(point);
        }
        // The dot spacing is only known after layout, so it is measured from the left edges of the
        // first two dots; with fewer than two images distance stays 0 and the red dot never moves.
        imagereddot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dotslayout.getChildAt(1) != null && dotslayout.getChildAt(0) != null) {
                    distance = dotslayout.getChildAt(1).getLeft() - dotslayout.getChildAt(0).getLeft();
                }
            }
        });
        viewPager.setAdapter(new ImageConfirmAdapter(imagelist));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the red dot in step with the swipe; with distance 45 px, position 1 and
                // offset 0.5 the margin is round(45 * 1.5) = 68 px.
                float pointdistance = distance * (position + positionOffset);
                RelativeLayout.LayoutParams redparams = (RelativeLayout.LayoutParams) imagereddot.getLayoutParams();
                redparams.leftMargin = Math.round(pointdistance);
                imagereddot.setLayoutParams(redparams);
            }
            @Override
            public void onPageSelected(int position) {
                //position代表界面滑到了几号界面
                currentItem = position;
                if (imageStates[currentItem] != 0) {
                    if (imageStates[currentItem]==1) {
                        //说明当前是yes
                        textViewYes.setChecked(true);
                    }else {
                        textViewNo.setChecked(true);
                    }
                } else {
                    //清空radioButton的选中状态
                    yesOrNo.clearCheck();
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //返回值首项为"4"时一切为默认状态，否则为各图片的确认状态
    private String[] showView() {
        // Reads what netWorkOKImage and netWork pass to saveData under this message's keys, with
        // "4" and 0 as the defaults for nothing saved.
        String status = (String) ComplexUtil.getData("YKJ", bean.getMessageId() + "newIsStatus", "4");
        reType = (int) ComplexUtil.getData("YKJ",bean.getMessageId()+"newReType",0);
        String[] imStatus;
        // A saved status such as "1,2,2," splits to {"1","2","2"} because split drops trailing
        // empty strings; the buttons show the first image's answer and are disabled.
        if (!status.equals("4")) {
            imStatus = status.split(",");
            if (imStatus[0].equals("1")) {
                textViewYes.setChecked(true);
            } else {
                textViewNo.setChecked(true);
            }
            textViewYes.setEnabled(false);
            textViewNo.setEnabled(false);

        } else if (TextUtils.isEmpty(bean.getReText()) && TextUtils.isEmpty(bean.getReAudio())) {
            imStatus = status.split(",");
        }else{
            // The server has a reply but nothing was saved locally: it counts as text feedback,
            // and an image is yes only if its path appears in the bean's status list.
            reType=1;
            String[] okImageUrl = bean.getStatus().split(",");
            String[] imageUrl = bean.getContent().split(",");
            imStatus = new String[imageUrl.length];
            boolean found = false;
            // For content "a,b,c" and status "a,c" this yields {"1","2","1"}; found is reset after
            // each image so one match does not mark later images.
            for (int i = 0; i < imageUrl.length; i++) {
                for (int j = 0; j < okImageUrl.length; j++) {
                    if (imageUrl[i].equals(okImageUrl[j])) {
                        imStatus[i] = "1";
                        found = true;
                    }
                }
                if (!found) {
                    imStatus[i] = "2";
                }
                found=false;
                continue;
            }
            if (imStatus[0].equals("1")) {
                textViewYes.setChecked(true);
            } else {
                textViewNo.setChecked(true);
            }
            textViewYes.setEnabled(false);
            textViewNo.setEnabled(false);
        }
        // Any answered message hides the submit and microphone buttons and shows the saved text
        // and/or clip length read-only, according to reType.
        if(reType!=0){
            my_confirm_image_button.setVisibility(View.INVISIBLE);
            textViewMicro.setVisibility(View.INVISIBLE);
            if(reType==1){
                String reText = (String) ComplexUtil.getData("YKJ",bean.getMessageId()+"Text","已反馈");
                editFeedbackText.setText(reText);
                editFeedbackText.setFocusable(false);
            }else if(reType==2){

                editFeedbackText.setFocusable(false);
                editFeedbackText.setText("已反馈");
                textViewRecord.setVisibility(View.VISIBLE);
                // The clip length comes from the "radio" key that netWork saves from recordTime.
                recordTime =(int)ComplexUtil.getData("YKJ",bean.getMessageId()+"radio",0);
                textViewRecord.setText(recordTime+"″");
            }else{
                String reText = (String) ComplexUtil.getData("YKJ",bean.getMessageId()+"Text","已反馈");
                editFeedbackText.setText(reText);
                editFeedbackText.setFocusable(false);
                textViewRecord.setVisibility(View.VISIBLE);
                recordTime =(int)ComplexUtil.getData("YKJ",bean.getMessageId()+"radio",0);
                textViewRecord.setText(recordTime+"″");
            }

        }


        return imStatus;
    }

    /**
     * One handler for submit, the yes and no buttons, clip playback, clip deletion and the
     * microphone toggle.
     */
    @OnClick({R.id.my_confirm_image_button,R.id.my_notiinfo_yes_text,R.id.my_notiinfo_no_text,R.id.my_voice_record,R.id.my_delete_record,R.id.my_notiinfo_microphone})
    public void clickMyImageConfirm(View v) {
        switch (v.getId()) {
            case R.id.my_confirm_image_button:
                //把它们都发到服务器上，
                File old = new File(voicePath + audioName);
                String text = editFeedbackText.getText().toString();
                if (old.exists()) {
                    //上传录音图片 然后广播 录音图片文本
                   netWorkUpload(text);
                } else if(text!=null){
                    if(!text.trim().equals("")){
                        netWork(null,text);
                    }else
                    {
                        ToastUtils.show(getBaseContext(),"请输入您的反馈意见");
                    }

                }else
                    ToastUtils.show(getBaseContext(),"请输入您的反馈意见");

                break;
            case R.id.my_notiinfo_yes_text:
                //说明这是yes
                currentItem = viewPager.getCurrentItem();
                if (currentItem < imagePaths.length) {
                    imageStates[currentItem] = 1;
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                }
                break;
            case R.id.my_notiinfo_no_text:
                currentItem = viewPager.getCurrentItem();
                if (currentItem < imagePaths.length) {
                    imageStates[currentItem] = 2;
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                }
                break;
            case R.id.my_voice_record:
                /**
                 * 录音文件开始播放，然后启动一个handler按1S一跳的速度
                 * 让录音文本也为1S一跳
                 */
                if (mMediaPlayUtil.isPlaying()) {
                    stopPlay();
                    textViewRecord.setText(recordTime + "″");
                    timer.onFinish();
                } else {
                    // The server clip is played when present, else the local recording; the icon
                    // animation runs for recordTime seconds and the label starts updating one
                    // second later.
                    if (!TextUtils.isEmpty(bean.getReAudio())) {
                        mMediaPlayUtil.playUrl(RisConstants.IMAGE_BASE_URL.concat(bean.getReAudio()), true);
                    } else
                        mMediaPlayUtil.startMP3(voicePath + audioName);
                    setTimer(recordTime * 1000);
                    mHandler.postDelayed(playrun, 1000);
                }
                break;
            case R.id.my_delete_record:
                // Playback is stopped before deletion; recordTime goes back to 0 and the clip view
                // is hidden.
                stopPlay();
                //删除录音文件,然后重置隐藏录音界面按钮
                delOldVoice();
                recordTime = 0;
                textViewRecord.setVisibility(View.INVISIBLE);
                break;
            case R.id.my_notiinfo_microphone:
                // With a clip showing, the microphone button asks whether to delete it; with none,
                // it toggles the hold-to-talk view.
                if (textViewRecord.isShown()) {
                    longclick = true;
                    popupWindow.getInsideViewById(R.id.micro_pop_yesno).setVisibility(View.VISIBLE);
                    ((TextView)popupWindow.getInsideViewById(R.id.micro_pop_layout_title)).setText("是否删除录音？");
                    popupWindow.show(linearLayout);

                } else {
                    /**
                     * startRecord()
                     * 录音按钮
                     * 按住开始录音
                     * stopRecord
                     * 松开停止录音
                     * 如果录音时间小于1秒 抛弃此次录音
                     * 大于1S
                     */
                    if (textViewHoldSpeak.getVisibility() == View.VISIBLE)
                        textViewHoldSpeak.setVisibility(View.GONE);
                    else
                        textViewHoldSpeak.setVisibility(View.VISIBLE);
                }
        }
    }

    private int num=0;
    private CountDownTimer timer;
    /**
     * Cycles the clip icon through three frames every 500 ms; for a 3-second clip that is about
     * six ticks, ending on the third frame with num reset so the next playback starts at the
     * first.
     */
    private void setTimer(long time) {
        timer = new CountDownTimer(time, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
               int ty=num%3;
                if(ty==0){
                    textViewRecord.setBackgroundResource(R.mipmap.ic_voice1);
                }else if(ty==1){
                    textViewRecord.setBackgroundResource(R.mipmap.ic_voice2);
                }else{
                    textViewRecord.setBackgroundResource(R.mipmap.ic_voice3);
                }
                num++;
            }
            @Override
            public void onFinish() {
                textViewRecord.setBackgroundResource(R.mipmap.ic_voice3);
                num=0;
                timer.cancel();
            }
        }.start();
    }

    /**
     * Stops the player and removes any pending playrun, so the label stops updating; also called
     * from onStop.
     */
    private void stopPlay() {
        mMediaPlayUtil.stop();
        mHandler.removeCallbacks(playrun);
        System.gc();
    }


    /**
     * If start throws IOException it is only printed, while the touch handler still times the
     * recording.
     */
    private void startRecord() {
        try {
            appRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Length is whole seconds, truncated; a 0.8-second hold gives 0 and the file is deleted with a
     * retry message.
     */
    private void stopRecord() {

        textViewHoldSpeak.setVisibility(View.GONE);
        long endTime = System.currentTimeMillis();
        int time = (int) ((endTime - recordStartTime) / 1000);
        if (time < 1) {
            //时间太短 不存储录音
            delOldVoice();
            textViewRecord.setVisibility(View.INVISIBLE);
            recordTime = 1;
            textViewRecord.setText(recordTime + "″");
            Toast.makeText(this, "录音时间太短,请重新录音", Toast.LENGTH_SHORT).show();
        } else {
            //存储录音文件
            textViewRecord.setVisibility(View.VISIBLE);
            // A 60-second stop comes from recordrun, which already set recordTime and the label,
            // so only shorter clips update them here.
            if (time < 60) {
                recordTime = time;
                textViewRecord.setText(recordTime + "″");
                Toast.makeText(this, "录音成功", Toast.LENGTH_SHORT).show();
            }

        }
        // The tick is removed before the recorder stops, so the label is not updated after
        // recording ends.
        mHandler.removeCallbacks(recordrun);
        appRecorder.stop();
    }

    private void delOldVoice() {
        File old = new File(voicePath + audioName);
        if (old.exists())
            old.delete();
    }

    /**
     * Press deletes any old clip, starts recording, notes the start time and schedules the
     * one-second label tick; release or cancel restores the background and stops recording.
     */
    class VoiceTouch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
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
            // Returns true so this view keeps receiving events and gets the ACTION_UP (or
            // ACTION_CANCEL) that stops recording.
            return true;
        }
    }
    /**
     * Updates the elapsed-seconds label each second; once it passes 59, say at 60, it sets
     * recordTime and stops recording itself.
     */
    Runnable recordrun=new Runnable(){
        @Override
        public void run() {
            try{
                long endTime = System.currentTimeMillis();
                int time = (int) ((endTime - recordStartTime) / 1000);
                textViewRecord.setVisibility(View.VISIBLE);
                textViewRecord.setText(time+"″");
                if ( time >59) {
                    recordTime = time;
                    Toast.makeText(ImageConfirmActivity.this,"时间过长",Toast.LENGTH_SHORT).show();
                    stopRecord();
                } else {
                    System.out.println("recordtime = "+recordTime);
                    mHandler.postDelayed(this,1000);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Each second shows the player position in seconds while it is non-zero and under one second
     * past the clip length, 6000 ms for a 5-second clip; otherwise playback stops and the full
     * length is shown again.
     */
    Runnable playrun=new Runnable(){
        @Override
        public void run() {
            if (mMediaPlayUtil.getCurrentPosition() < (recordTime+1)*1000 && mMediaPlayUtil.getCurrentPosition() != 0) {
                textViewRecord.setText((mMediaPlayUtil.getCurrentPosition()) / 1000 + "″");
                mHandler.postDelayed(this, 1000);
            } else {
                stopPlay();
                textViewRecord.setText(recordTime + "″");
            }
        }
    };
    /**
     * Long-pressing the clip offers deletion only while the saved reply kind is still 0; returning
     * true consumes the press so no click follows.
     */
    class LongClick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            int reType=(int) ComplexUtil.getData("YKJ",bean.getMessageId()+"newReType",0);
            if(reType==0){
                //长按删除
                longclick = true;
                popupWindow.getInsideViewById(R.id.micro_pop_yesno).setVisibility(View.VISIBLE);
                ((TextView)popupWindow.getInsideViewById(R.id.micro_pop_layout_title)).setText("是否删除录音？");
                popupWindow.show(linearLayout);
            }
            return true;
        }
    }

    /**
     * 初始化path
     */
    private void initpath() {
        // Creates the recording folder if needed, before MP3Recorder writes into it.
        File folder = new File(voicePath);
        if (!folder.exists()) {
            System.out.println("mkdirs");
            folder.mkdirs();
        }
        mMediaPlayUtil =MediaPlayUtil.getInstance();
    }



    //上传录音图片 然后广播 录音图片文本
    private void netWorkUpload(final String text) {
        // Sends the session id and the clip as multipart parts; without a session id nothing is
        // sent and no message is shown.
        File voiceFile = new File(voicePath + audioName);
        String sessionId=ComplexUtil.getSessionID();
        if(sessionId!=null){
            MultipartBody.Part filePart =
                    MultipartBody.Part.createFormData("file", voiceFile.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), voiceFile));
            List<MultipartBody.Part> parts=new ArrayList<>();
            parts.add(MultipartBody.Part.createFormData("sessionid",sessionId));
            parts.add(filePart);
            showProgressDialog("语音上传中", false);
            RisHttp.createApi(MyApi.class).uploadAudio(parts).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<List<String>>() {
                        @Override
                        public void onSuccess(List<String> t) {
                            // The first returned string is taken as the clip's server URL and
                            // passed to netWork; an empty or null list ends the chain without
                            // sending the reply, and the progress dialog closes in every case.
                            if(t!=null&&t.size()>0){
                                audioURL = t.get(0);
                                netWork(audioURL, text);
                            }else
                                audioURL=null;

                            dismissProgressDialog();
                        }
                        @Override
                        public void onFail(String msg) {
                            dismissProgressDialog();
                            audioURL=null;
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });
        }
    }

    /**
     * Sends the reply with the clip URL, null for text only, and the text; on success it saves the
     * reply kind, clip length and text, then sends the yes list.
     */
    private void netWork(final String audioURL, final String text) {
        String sessionId=ComplexUtil.getSessionID();
        if(sessionId!=null) {
            RisHttp.createApi(MyApi.class).replay(sessionId,""+bean.getMessageId(),audioURL,text)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String t) {
                            // Kind 3 needs both a URL and non-empty text; otherwise a missing URL
                            // saves 1 and empty text saves 2, so text "ok" with no URL saves 1.
                            if(audioURL!=null&&text!=null&&text.length()>0){
                                ComplexUtil.saveData("YKJ",bean.getMessageId()+"newReType",3);
                            }else{
                                //只有文本
                                if(audioURL==null)
                                    ComplexUtil.saveData("YKJ",bean.getMessageId()+"newReType",1);
                               if(text==null||text.length()<=0)
                                    ComplexUtil.saveData("YKJ",bean.getMessageId()+"newReType",2);
                            }

                            // These are saved only once the server holds the reply, so showView
                            // treats the message as answered only then.
                            ComplexUtil.saveData("YKJ",bean.getMessageId()+"radio",recordTime);
                            ComplexUtil.saveData("YKJ",bean.getMessageId()+"Text", text);

                            String url = "";
                            // Builds the comma list of images answered yes. With imagePaths {a,b,c} and
                            // imageStates {1,0,1} it sends "a,c", and with no yes answers it sends "".
                            for (int i = 0; i < imagePaths.length; i++) {
                                if (imageStates[i] == 1) {
                                    url = url + imagePaths[i] + ",";
                                }
                            }
                            // Removes the trailing comma; an empty list stays "".
                            if (url.length() > 1) {
                                url = url.substring(0, url.length() - 1);
                            }
                            netWorkOKImage(url);
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });
        }
    }

    /**
     * Sends the yes list; on success shows the server's string, reruns showView to lock the
     * controls for the now-saved reply kind, then saves every image's state.
     */
    private void netWorkOKImage(String url) {
        String sessionId=ComplexUtil.getSessionID();
        if (sessionId != null) {
            RisHttp.createApi(MyApi.class).isStatus(sessionId, "" + bean.getMessageId(), url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String t) {
                            ToastUtils.show(getBaseContext(), t);
                            showView();
                            String st = "";
                            // Unanswered images are saved as no, so states {1,0,2} are stored as
                            // "1,2,2,", which showView splits back to three entries.
                            for (int i = 0; i < imageStates.length; i++) {
                                if (imageStates[i] == 0) {
                                    imageStates[i] = 2;
                                }
                                st = st + imageStates[i] + ",";
                            }
                            ComplexUtil.saveData("YKJ",bean.getMessageId()+"newIsStatus",st);
                        }
                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(getBaseContext(), msg);
                        }
                    });

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is checked; a denial shows a message asking the user to
        // re-enable recording.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(getBaseContext(),"录音权限被禁止，请重新打开");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops any playback and its label updates when the screen is no longer visible.
        stopPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end and pause analytics calls pair with the start and resume calls in onResume.
        MobclickAgent.onPageEnd("画面确认");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("画面确认");
        MobclickAgent.onResume(this);
    }
}
