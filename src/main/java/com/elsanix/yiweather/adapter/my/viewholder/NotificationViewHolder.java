/*
 * Renders one notification row and handles its two actions. bindData picks the icon, heading and
 * summary from the type code, shows the creation date, and shows a red dot while the item is
 * unread. Tapping the row marks an unread item as read on the server and opens the detail screen
 * with the bean. Tapping the menu text asks the server to delete the item. Both requests run on an
 * IO thread and deliver their result on the main thread, where they change the row through the
 * shared adapter.
 */
package com.elsanix.yiweather.adapter.my.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.NotificationAdapter;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.elsanix.yiweather.ui.my.activity.NotificationInfoActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.util.TimeUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationViewHolder extends RisViewHolder<NotificationBean> {


    @BindView(R.id.my_sys_notification_image)
    ImageView imageViewImage;
    @BindView(R.id.my_notiinfo_reddot_image)
    ImageView imageViewReddot;
    @BindView(R.id.my_notification_maintext)
    TextView textViewMain;
    @BindView(R.id.my_notification_commenttext)
    TextView textViewComment;
    @BindView(R.id.my_notification_timetext)
    TextView textViewTime;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.my_notification_item)
    RelativeLayout my_notification_item;
    /**
     * Adapter whose list holds this row; the network callbacks refresh or remove the row through
     * it.
     */
    private  NotificationAdapter notificationAdapter;


    public NotificationViewHolder(View itemView,NotificationAdapter notificationAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.notificationAdapter=notificationAdapter;
    }


    @Override
    public void bindData(final NotificationBean data) {

        // Type codes "1", "0" and "2" each set the icon, heading and summary; only "1" uses the
        // title, the others use the content. Any other code sets nothing here, so a recycled
        // holder keeps the previous row's views. getType and getIsRead must not return null, since
        // equals is called on them.
        if (data.getType().equals("1")){
            //图像确认消息
            imageViewImage.setImageResource(R.mipmap.ic_my_image_notification2x);
            textViewMain.setText("画面确认消息");
            textViewComment.setText(data.getTitle());
        }else if (data.getType().equals("0")){
            //系统消息
            imageViewImage.setImageResource(R.mipmap.ic_my_sys_notification2x);
            textViewMain.setText("系统消息");
            textViewComment.setText(data.getContent());

        }else if (data.getType().equals("2")){
            //预警消息
            imageViewImage.setImageResource(R.mipmap.ic_warning_new);
            textViewMain.setText("预警消息");
            textViewComment.setText(data.getContent());
        }


        textViewTime.setText(TimeUtils.getTimeYMD(data.getCreateTime()));

        // "0" means unread and shows the dot; any other value hides it.
        if (data.getIsRead().equals("0")){
            imageViewReddot.setVisibility(View.VISIBLE);
        }else {
            imageViewReddot.setVisibility(View.GONE);
        }
      // The listener is set again on every bind, so it captures the bean currently shown rather
      // than an earlier one.
      my_notification_item.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // The read request is only started here; the detail screen opens without waiting for
              // it, even if the request later fails.
              if (data.getIsRead().equals("0")){
                  netWorkRead(data.getMessageId()+"",data);
              }
              Intent intent = new Intent(getContext(), NotificationInfoActivity.class);
              Bundle bundle = new Bundle();
              // The bean travels under the key "Notification" as a Serializable extra, which the
              // detail activity must read with the same key.
              bundle.putSerializable("Notification", data);
              intent.putExtras(bundle);
              getContext().startActivity(intent);
          }
      });

        tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is not removed here; netWorkDel removes it only after the server
                // answers.
                netWorkDel(data.getMessageId()+"",data);
            }
        });


    }

    /**
     * 标记为已读
     *
     * @param messageID
     * @param data
     */
    private void netWorkRead(String messageID,final NotificationBean data) {
        // Without a session id no request is made and the row stays unchanged; onFail is empty, so
        // a failed request also leaves it as it was.
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null){
            RisHttp.createApi(MyApi.class)
                    .isRead(sessionId,messageID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Any non-null reply counts as success. The bean is changed before
                            // update, so the redrawn row hides the red dot.
                            if (result != null){
                                data.setIsRead("1");
                                notificationAdapter.update(data);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    });
        }
    }

    /**
     * 删除
     * @param messageID
     * @param data
     */
    private void netWorkDel(String messageID,final NotificationBean data) {
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null){
            RisHttp.createApi(MyApi.class)
                    .delMessage(sessionId,messageID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (result != null){
                                // The item leaves the list only after the server has answered the
                                // delete request.
                                notificationAdapter.remove(data);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                        }
                    });
        }
    }
}
