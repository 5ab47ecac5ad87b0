/*
 * Shows the fixed text in aboutText under a transparent title bar with a back button and
 * background image, and reports this page to Umeng analytics while it is in the foreground.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们的界面
 **/
public class AboutUsActivity extends BaseActivity {
    String aboutText = "        细颗粒物又称为细粒、细颗粒、PM2.5。细颗粒物指环境空气中空气动力学当量直径小于等于2.5微米的颗粒物。它能较长时间悬浮于空气中，" +
            "其在空气中含量浓度越高，就代表空气污染越严重。虽然PM2.5只是地球大气成分中含量很少的组分，但它对空气质量和能见度等有重要的影响。" +
            "与较粗的大气颗粒物相比，PM2.5粒径小，面积大，活性强，易附带有毒、有害物质（例如、重金属、微生物等），且在大气中的停留时间长、输送距离远，" +
            "因而对人体健康和大气环境质量的影响更大。";
    @BindView(R.id.my_about_us_text)
    TextView textViewus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView so that the TextView exists before its text is set
        // two lines later.
        ButterKnife.bind(this);
        showTitle("关于我们").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        textViewus.setText(aboutText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart so that the two calls pair up.
        MobclickAgent.onPageEnd("关于我们");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(this);
    }

}
