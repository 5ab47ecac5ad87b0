/*
 * Shows one notification taken from the launching intent, and picks its text layout from the
 * bean's type. Type "1" shows a fixed prompt, puts the title below it, and shows a link that opens
 * ImageConfirmActivity with the same extras. Type "0" shows the title and the content. Any other
 * type shows only the content after a greeting.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.umeng.analytics.MobclickAgent;

public class NotificationInfoActivity extends BaseActivity {
    @BindView(R.id.my_noti_info_enterimage)
    TextView textViewEnter;
    @BindView(R.id.my_noti_info_maintext)
    TextView textViewMain;
    @BindView(R.id.my_noti_info_commenttext)
    TextView textViewComment;
    /**
     * Kept so clickEnterImage can pass exactly the extras this screen received, including the
     * notification bean.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_info);

        ButterKnife.bind(this);

        showTitle("消息详情").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        bundle = getIntent().getExtras();
        // Precondition: the intent must carry extras that hold a NotificationBean under
        // "Notification" with a non-null type.
        NotificationBean notificationBean = (NotificationBean) bundle.getSerializable("Notification");
        if (notificationBean.getType().equals("1")) {
            // Only type "1" makes the link visible here. The other types leave it as the layout
            // defines it.
            textViewEnter.setVisibility(View.VISIBLE);
            textViewMain.setText("尊敬的用户，\n请您确认一下画面。");
            textViewComment.setText(notificationBean.getTitle());
        } else if (notificationBean.getType().equals("0")) {
            textViewMain.setText(notificationBean.getTitle());
            textViewComment.setText(notificationBean.getContent());
        } else {
            textViewMain.setText("尊敬的用户，\n" + notificationBean.getContent());
        }
    }

    @OnClick(R.id.my_noti_info_enterimage)
    public void clickEnterImage() {
        Intent intent = new Intent(this, ImageConfirmActivity.class);
        // Passing the whole bundle gives ImageConfirmActivity the same "Notification" entry this
        // screen read.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("消息详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息详情");
        MobclickAgent.onResume(this);
    }
}
