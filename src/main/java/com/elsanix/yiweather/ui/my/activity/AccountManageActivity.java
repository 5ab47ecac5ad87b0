/*
 * Lets a signed-in user view and edit profile data (avatar, nickname, sex, birthday with its
 * derived age, signature), log out, or open the password screen. onCreate fills the views from the
 * user object cached under "userData". Click handlers open dialogs whose results are written
 * straight into the TextViews, and the isChange flag records that an edit was started. Leaving by
 * the title back arrow or the system back key calls netWorkSave, which reads the current view
 * texts and sends them in one modifydata request only when isChange is set. A new avatar goes from
 * camera or gallery through crop, is saved to disk and uploaded, and the returned URL is kept in
 * imageUrl for the next save.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsanix.select_time_lib.BaseDialog;
import com.elsanix.select_time_lib.DateChooseWheelViewDialog;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.my.UserDto;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.view.CircleImageView;
import com.risenbsy.risenbsylib.RisConstants;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.StringUtils;
import com.risenbsy.risenbsylib.util.TimeUtils;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.risenbsy.risenbsylib.view.RisPopUpView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改账号管理信息界面
 */
public class AccountManageActivity extends BaseActivity {


    /**
     * The camera writes its photo into this file, and result 0x03 reads it back. It is only set
     * once the camera option has been picked, and kept when the activity is recreated.
     */
    private File cameraFile;
    /**
     * Stays null until an avatar upload returns a URL. While null, netWorkSave sends the head path
     * already stored on the cached user, if there is one.
     */
    private String imageUrl;//头像路径地址


    @BindView(R.id.tvNick)
    TextView tvNick;

    @BindView(R.id.tvSex)
    TextView tvSex;

    @BindView(R.id.tvAutograph)
    TextView tvAutograph;
    @BindView(R.id.my_birthday_tv)
    TextView my_birthday_tv;
    @BindView(R.id.my_head_cv)
    CircleImageView headcv;
    @BindView(R.id.my_age_tv)
    TextView textViewAge;


    private RisPopUpView popupWindow;
    private UserDto.User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        // A null bundle means a fresh start, so cameraFile stays null until the camera option is
        // chosen.
        if (savedInstanceState != null)
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        // The title back arrow saves before finishing, the same order as onBackPressed, so both
        // exits submit pending edits.
        showTitle("账号管理").isTransparent().setBg(R.mipmap.ic_title_bg).setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWorkSave();
                finish();
            }
        });

        // The cached user may be absent; then the views keep their layout defaults and netWorkSave
        // has no head path to fall back on.
        user = (UserDto.User) ObjectSaveUtil.readObject("userData");

        if (user != null) {
            if (user.getHeadSrc() != null) {
                // The stored head path is relative and is appended to the image base URL before
                // loading.
                String path = RisConstants.IMAGE_BASE_URL + user.getHeadSrc();
                ImageLoader.getInstance().displayImage(path, headcv, ComplexUtil.displayImageOptions);
            } else {
                headcv.setImageResource(R.mipmap.ic_my_sys_notification2x);
            }
            // Sex code 1 shows 男 and any other value, including 0, shows 女; netWorkSave maps back
            // the same way, 男 to "1" and anything else to "0".
            if (user.getSex() == 1) tvSex.setText("男");
            else tvSex.setText("女");

            tvNick.setText(user.getNick());
            my_birthday_tv.setText(user.getBir());
            // Concatenating with an empty string turns the numeric age into text.
            textViewAge.setText("" + user.getAge());
            // The signature view is filled from getNickName, with null shown as empty text.
            tvAutograph.setText(StringUtils.nullStrToEmpty(user.getNickName()));
        }

    }

    /**
     * Set when the nickname, sex, birthday or signature entry is opened and when an avatar upload
     * succeeds; netWorkSave sends nothing while it is false. It is set as the dialog opens, before
     * any value is confirmed, so opening and cancelling still counts as a change.
     */
    private boolean isChange = false;


    /**
     * 个人信息界面点击事件
     */
    @OnClick({R.id.my_change_headsrc, R.id.my_nickname, R.id.my_change_gender, R.id.my_birthday, R.id.my_change_age, R.id.my_signature, R.id.my_change_pwd, R.id.my_logout_button})
    public void clickAccountManage(View v) {
        // Each branch only changes on-screen text; nothing reaches the server until netWorkSave
        // runs on exit. Logout and password change leave isChange as it is.
        switch (v.getId()) {
            case R.id.my_logout_button://退出应用
                loginOut();
                break;
            case R.id.my_change_headsrc://更换头像弹出对话框
                showPop(0);
                break;
            case R.id.my_nickname://更改昵称,弹出对话框
                isChange = true;
                showPop(1);
                break;
            case R.id.my_change_gender://更改性别
                isChange = true;
                showPop(2);
                break;
            case R.id.my_birthday://更改生日
                isChange = true;
                // The chosen date replaces the birthday text and the age is recomputed from it by
                // TimeUtils.getYouAge, so both fields go to the server together.
                DateChooseWheelViewDialog birthdayDialog = new DateChooseWheelViewDialog(this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {
                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                my_birthday_tv.setText(time);
                                textViewAge.setText(TimeUtils.getYouAge(time));
                            }

                        });
                // Date only, no dates after today, preset to the birthday currently shown.
                birthdayDialog.setTimePickerGone(true);
                birthdayDialog.setGreaterThanNowDate(false);
                birthdayDialog.setDateDialogTitle("请选择生日");
                birthdayDialog.setInitData("" + my_birthday_tv.getText());
                birthdayDialog.showDateChooseDialog();
                break;
            case R.id.my_signature://更改个性签名
                isChange = true;
                showPop(3);
                break;
            case R.id.my_change_pwd://更改密码
                startActivity(new Intent(this, ChangePWDActivity.class));
                break;
        }
    }

    /**
     * Sends the session id to the logout endpoint on an IO thread and handles the reply on the
     * main thread. Only the exact reply 退出成功 counts as success: the stored SessionId is
     * overwritten with "0", the login screen opens, analytics signs the profile off, and this
     * activity finishes. Any other reply shows a generic server error toast, and a request failure
     * shows its message. Pending profile edits are not submitted on this path.
     */
    private void loginOut() {
        String sessionId = ComplexUtil.getSessionID();
        RisHttp.createApi(RegisterApi.class)
                .loginOut(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {


                    @Override
                    public void onSuccess(String t) {
                        Log.e("out", t);
                        if (t.equals("退出成功")) {
                            ComplexUtil.saveData("YKJ", "SessionId", "0");
                            startActivity(new Intent(AccountManageActivity.this, LoginActivity.class));
                            MobclickAgent.onProfileSignOff();
                            finish();
                        } else {
                            ToastUtils.show(getBaseContext(), "服务器出现异常，稍后再试");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(getBaseContext(), msg);
                    }
                });
    }


    /**
     * 对话框更改头像，昵称，性别，签名
     */
    private void showPop(final int type) {
        // type selects the dialog: 0 avatar source, 1 nickname, 2 sex, 3 signature; any other
        // value shows nothing.
        if (type == 0) {//更换头像
            BaseDialog dialog = new BaseDialog(this, R.layout.pop_head_select, new int[]{R.id.usemicro_yes_text, R.id.usemicro_no_text, R.id.sure_btn}, true);
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.usemicro_yes_text:
                            // The camera writes its photo to a fresh file from ImageUtil, and
                            // cameraFile keeps that path so the result handler for 0x03 can read
                            // the photo from it.
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraFile = ImageUtil.generatePhotoFile();
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                            startActivityForResult(cameraIntent, 0x03);
                            break;
                        case R.id.usemicro_no_text:
                            // The gallery returns the chosen image's Uri as the result intent's
                            // data, handled under request 0x6666.
                            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(galleryIntent, 0x6666);
                            break;
                    }

                }
            });
            dialog.show();
        } else if (type == 1) {//更改昵称
            BaseDialog dialog = new BaseDialog(this, R.layout.pop_my_nickname, new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, true);
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.sure_btn:
                            TextView text = (TextView) dialog.findViewById(R.id.tvPopNick);
                            String nick = text.getText().toString();
                            // Empty input leaves the current nickname unchanged; this branch does
                            // not dismiss the dialog.
                            if (nick != null && !nick.equals("")) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = nick;
                                // handleMessage is called directly, so the message is handled at
                                // once on this thread instead of being queued; what 0 writes it
                                // into tvNick.
                                mHandler.handleMessage(message);
                            }
                            break;
                    }
                }
            });
            dialog.show();
            // The edit box is looked up after show() and prefilled with the current nickname,
            // cursor at the end; the null check covers a layout without that id.
            EditText mEditText = (EditText) dialog.findViewById(R.id.tvPopNick);
            if (mEditText != null) {
                mEditText.requestFocus();
                mEditText.setText(tvNick.getText());
                mEditText.setSelection(tvNick.getText().length());
            }

        } else if (type == 2) {//更改性别
            BaseDialog dialog = new BaseDialog(this, R.layout.pop_my_gender, new int[]{R.id.usemicro_yes_text, R.id.usemicro_no_text, R.id.sure_btn}, true);
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.usemicro_yes_text:
                            // Picking a sex updates the label at once; netWorkSave later turns it
                            // into "1" or "0".
                            tvSex.setText("男");
                            break;
                        case R.id.usemicro_no_text:
                            tvSex.setText("女");
                            break;
                    }
                }
            });
            dialog.show();

        } else if (type == 3) {//更改签名
            BaseDialog dialog = new BaseDialog(this, R.layout.pop_my_signature, new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, true);
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.sure_btn:
                            TextView text = (TextView) dialog.findViewById(R.id.tvPopNick);
                            String signature = text.getText().toString();
                            // Unlike the nickname, an empty signature is accepted and clears the
                            // text.
                            tvAutograph.setText(signature);
                            dialog.dismiss();
                            break;
                    }
                }
            });
            dialog.show();
            EditText mEditText = (EditText) dialog.findViewById(R.id.tvPopNick);
            if (mEditText != null) {
                mEditText.requestFocus();
                // The current signature prefills the box, with the cursor placed after its last
                // character.
                String text = (String) tvAutograph.getText();
                mEditText.setText(text);
                mEditText.setSelection(text.length());
            }

        }
    }


    /**
     * 资料被修改时提交修改后的资料
     */
    private void netWorkSave() {
        // Sends every profile field in one request, taken from the current view texts rather than
        // from the cached user, so the on-screen edits are what the server receives. With no
        // session id or no recorded change it does nothing.
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null) {
            if (isChange) {//判断数据是否被修改
                String age = textViewAge.getText().toString();
                String birthday = my_birthday_tv.getText().toString();
                String autograph = tvAutograph.getText().toString();
                String sex;
                if (tvSex.getText().toString().equals("男"))
                    sex = "1";
                else
                    sex = "0";
                String nick = tvNick.getText().toString();
                // Without a new upload, the head path from the cached user is sent so the existing
                // avatar is kept; this also stores it in imageUrl.
                if (imageUrl == null && user != null)
                    imageUrl = user.getHeadSrc();
                // A successful reply is ignored and the cached user object is not updated; a
                // failure shows a toast.
                RisHttp.createApi(MyApi.class)
                        .modifydata(sessionId, nick, imageUrl, birthday, age, sex, autograph)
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
    }

    /**
     * Maps message what codes to fields: 0 nickname, 1 sex, 2 signature, 3 birthday, with obj as
     * the text. In this activity only code 0 is sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    tvNick.setText(data);
                    break;
                case 1:
                    tvSex.setText(data);
                    break;
                case 2:
                    tvAutograph.setText(data);
                    break;
                case 3:
                    my_birthday_tv.setText(data);
                    break;
            }

        }
    };


    /**
     * 更换头像，上传图片操作
     */
    private void netWorkUpload() {

        // Reads the cropped avatar that onActivityResult saved under newHeadPotol, so it has to
        // run after ImageUtil.saveFile.
        File imageFile = ImageUtil.getPhotoFile("newHeadPotol");
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null) {
            // The multipart body holds the image as part "file", plus "sessionid" and "imagetype"
            // set to 1.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                    imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));

            List<MultipartBody.Part> list = new ArrayList<>();
            list.add(part);

            list.add(MultipartBody.Part.createFormData("sessionid", sessionId));
            list.add(MultipartBody.Part.createFormData("imagetype", "1"));
            // The progress dialog shown here is dismissed in both the success and the failure
            // callback.
            showProgressDialog("头像上传中", false);
            RisHttp.createApi(MyApi.class)
                    .formUpload(list)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<List<String>>() {
                        @Override
                        public void onSuccess(List<String> t) {
                            // The first returned URL becomes imageUrl and isChange is set so the
                            // next save submits it; an empty list clears imageUrl, letting
                            // netWorkSave fall back to the cached head path.
                            if (t != null && t.size() > 0) {
                                imageUrl = t.get(0);

                            } else {
                                imageUrl = null;
                            }
                            isChange = true;
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFail(String s) {
                            dismissProgressDialog();
                            // On failure imageUrl is cleared, so a later save falls back to the
                            // cached head path.
                            imageUrl = null;
                            ToastUtils.show(getBaseContext(), s);
                        }
                    });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes form the avatar chain: 0x6666 for gallery and 0x03 for camera both
        // feed crop, whose result arrives as 0x5. Only the gallery branch checks RESULT_OK; the
        // camera branch checks that the photo file exists, and the crop branch that data is
        // present.
        if (resultCode == RESULT_OK && (requestCode == 0x6666)) {
            if (data != null) {
                Uri uri = data.getData();
                crop(uri);

            }
        } else if (requestCode == 0x03) {
            if (cameraFile.exists()) {
                crop(Uri.fromFile(cameraFile));
            }
        } else if (requestCode == 0x5) {
            if (data != null) {
                // With return-data set, the crop result carries the 250x250 bitmap in the "data"
                // extra; it is saved to disk for the upload and shown at once.
                Bitmap bm = data.getParcelableExtra("data");
                ImageUtil.saveFile(bm, "newHeadPotol");
                headcv.setImageBitmap(bm);
                netWorkUpload();
            }
        }

    }

    /**
     * Requests a square 1:1 crop scaled to 250 by 250 pixels and returned inline as a bitmap, with
     * the result coming back under request 0x5.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，结果在onActivityResult中处理
        startActivityForResult(intent, 0x5);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; the new one reads the photo from the same file.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    public void onBackPressed() {
        // Pending edits are submitted first, then the default back handling finishes the activity.
        netWorkSave();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts analytics timing for the 账号管理 page and onPause ends it, so the two calls
        // have to stay paired.
        MobclickAgent.onPageEnd("账号管理");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("账号管理");
        MobclickAgent.onResume(this);
    }
}
