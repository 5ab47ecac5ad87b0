/*
 * Collects free-text feedback of up to maxLength characters and sends it with the user's session.
 * onCreate attaches the MyTextChange watcher, which keeps the remaining-character counter current
 * and trims input beyond the limit. clickHelpBack checks the length and calls netWork, which posts
 * the text and closes the screen on success, and page views are reported to Umeng in onResume and
 * onPause.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帮助与反馈页面
 */

public class MyHelpBackActivity extends BaseActivity {
    @BindView(R.id.my_200_count)
    TextView textViewCount;
    @BindView(R.id.my_help_back_200text)
    EditText editText200;
    /**
     * Character limit for the feedback text. The counter shows maxLength minus the current length, so
     * 150 characters shows 50.
     */
    int maxLength = 200;
    //TextWatcher内监听到输入框的变化情况
    private TextWatcher MyTextChange = new TextWatcher() {
        // temp holds the latest text from onTextChanged, and afterTextChanged compares its length
        // with maxLength.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
            System.out.println("s=" + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including deletions, so the counter also rises again when
            // text is removed.
            int number = maxLength - s.length();
            textViewCount.setText("" + number);//剩余字数显示
            selectionStart = editText200.getSelectionStart();
            selectionEnd = editText200.getSelectionEnd();
            System.out.println("start=" + selectionStart + ",end=" + selectionEnd);
            // Over the limit, the character just before the cursor is removed and the text is
            // written back. setText calls this watcher again, which refreshes the counter for the
            // shortened text.
            if (temp.length() > maxLength) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText200.setText(s);
                editText200.setSelection(tempSelection);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_back);
        ButterKnife.bind(this);
        showTitle("帮助与反馈").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        editText200.addTextChangedListener(MyTextChange);
    }

    @OnClick(R.id.my_help_back_200commit)
    public void clickHelpBack() {
        String text = editText200.getText().toString();//取出反馈字串
        // More than one character is required, so a single-character entry gets the prompt instead
        // of being sent.
        if (text != null && text.length() > 1) {
            netWork(text);
        } else {
            ToastUtils.show(getBaseContext(), "请输入您的问题及意见");
        }
    }

    /**
     * 帮助与意见反馈接口
     */
    private void netWork(String conent) {
        String session = ComplexUtil.getSessionID();
        // With no session nothing is sent and no message is shown. MySettingsActivity opens this
        // screen only when a session exists.
        if (session != null) {
            RisHttp.createApi(MyApi.class).advice("0", session, null, conent, null)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        // The server's reply text is shown either way. Only success closes the
                        // screen, so after a failure the typed text stays for another try.
                        @Override
                        public void onSuccess(String s) {
                            ToastUtils.show(getBaseContext(), s);
                            finish();
                        }

                        @Override
                        public void onFail(String s) {
                            ToastUtils.show(getBaseContext(), s);
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd must carry the same name as onPageStart in onResume for Umeng to pair the
        // visit.
        MobclickAgent.onPageEnd("帮助与反馈");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("帮助与反馈");
        MobclickAgent.onResume(this);
    }
}
