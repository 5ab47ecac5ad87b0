/*
 * Shows the signed-in user's notifications in a list. onCreate binds the views, builds the adapter
 * and, only when a session id exists, loads messages through MyApi on an IO thread, handling the
 * result on the main thread. The title's right-hand text reveals a confirm bar when the list has
 * rows. Confirming sends the ids of the flagged items in one delete request. On success it empties
 * the list and reloads it, and the adapter is the shared state that these steps read and replace.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.NotificationAdapter;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.ui.RisRecycleViewDivider;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知列表
 */
public class NotificationActivity extends BaseActivity {


    @BindView(R.id.vNavigationBar)
    View vNavigationBar;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.my_notification_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Created in initrecycler. The title click, onResume and the request callbacks all use it, so
     * it must exist before any of them run.
     */
    private NotificationAdapter notificationAdapter;
    /**
     * Read once in onCreate. A null value skips the first load, so the list stays empty.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        ComplexUtil.setNavigationBarHeight(vNavigationBar);

        showTitle("通知").withBack().isTransparent().setBg(R.mipmap.ic_title_bg).withRightText("清空", new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                // With no rows there is nothing to delete, so the confirm bar stays hidden.
                if (notificationAdapter.getItemCount() > 0)
                    llDelete.setVisibility(View.VISIBLE);
            }
        });

        llDelete.setVisibility(View.GONE);
        // This must run before netWork so the adapter exists when the response arrives.
        initrecycler();
        sessionId = ComplexUtil.getSessionID();
        if (sessionId != null) {
            netWork();
        }
    }

    private void initrecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(this);
        recyclerView.setAdapter(notificationAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new RisRecycleViewDivider(this, 0, 3, getResources().getColor(R.color.colorLine)));
    }

    private void netWork() {
        // Hiding the empty-state label first means a reload after a deletion does not keep an old
        // "no data" state while the new request runs.
        tvNoData.setVisibility(View.GONE);
        showProgressDialog("加载中", false);
        // The request runs on an IO thread, and the callbacks run on the main thread because they
        // change views.
        RisHttp.createApi(MyApi.class).
                getMessage(sessionId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RisSubscriber<List<NotificationBean>>() {
                    @Override
                    public void onSuccess(List<NotificationBean> data) {
                        // A null or empty list only shows the empty label. The adapter is not
                        // refreshed, so a caller that wants the old rows gone must clear them
                        // first.
                        if (data != null && data.size() > 0) {
                            notificationAdapter.freshData(data);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        // The dialog is dismissed on both success paths and on failure, so it
                        // never stays on screen.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        tvNoData.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with onPageStart in onResume under the same page name, so the analytics
        // tool can time each visit.
        MobclickAgent.onPageEnd("通知");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This redraws the rows from the adapter's current data each time the screen returns. It
        // does not fetch again.
        notificationAdapter.notifyDataSetChanged();
        MobclickAgent.onPageStart("通知");

        MobclickAgent.onResume(this);
    }


    /**
     * This builds a comma-joined id list from the items whose red-dot flag is set. Example: ids 5,
     * 7 and 9 with 5 and 9 flagged give "5,9,", which is sent as "5,9".
     */
    @OnClick(R.id.usemicro_yes_text)
    public void Delete(View view) {
        List<NotificationBean> notificationBeans = notificationAdapter.getData();
        String ids = "";
        for (NotificationBean notificationBean : notificationBeans) {
            if (notificationBean.isReddotBoolean()) {
                ids += notificationBean.getMessageId() + ",";
            }
        }
        // nothing selected: no trailing comma to strip
        if (ids.length() == 0) {
            return;
        }
        // Dropping the last character removes the trailing comma added by the loop.
        netWorkDel(ids.substring(0, ids.length() - 1));

    }

    @OnClick(R.id.usemicro_no_text)
    public void noDelete(View view) {
        // Cancelling only hides the bar. The items' flags are left as they are.
        llDelete.setVisibility(View.GONE);
    }

    private void netWorkDel(String messageID) {
        // The session id is read again here instead of using the field. If it is null, no request
        // is made and the bar stays open.
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null)
            RisHttp.createApi(MyApi.class).
                    delMessage(sessionId, messageID).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // A null body leaves the bar and the list unchanged.
                            if (result != null) {
                                ToastUtils.show(getBaseContext(), result);
                                llDelete.setVisibility(View.GONE);
                                // Clearing the rows before reloading matters because an empty
                                // reload result leaves the adapter untouched.
                                notificationAdapter.freshData(new ArrayList<NotificationBean>());
                                netWork();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // On failure the bar stays visible and the list is unchanged, so the
                            // user can confirm again.
                            ToastUtils.show(getBaseContext(), message);
                        }
                    });

    }

}
