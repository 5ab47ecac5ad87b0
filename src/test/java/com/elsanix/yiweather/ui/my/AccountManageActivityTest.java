/*
 * Robolectric tests of the account screen run against the backend. Each test registers a fresh
 * phone number, logs in, changes the profile, the avatar or the session through dialogs, and then
 * checks both the views and what the server returns. selectMy reads the profile from the server
 * synchronously. Saving happens only after the screen is left, so the tests poll the server with
 * waitUntil instead of reading it once. openAccount and openDialog follow the screen's expected
 * flow: the My page launches the account screen and is paused meanwhile, and each field is edited
 * in the dialog its row opens.
 */
package com.elsanix.yiweather.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.elsanix.select_time_lib.widget.WheelView;
import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.dto.my.UserDto;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.my.activity.AccountManageActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.RisConstants;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisHttpResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.Callable;

import static com.elsanix.yiweather.ui.my.MyFragmentTest.myView;
import static com.elsanix.yiweather.ui.my.MyFragmentTest.openMyTab;
import static com.elsanix.yiweather.ui.my.MyFragmentTest.text;
import static com.elsanix.yiweather.ui.my.MyFragmentTest.waitText;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.click;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.logIn;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.register;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号管理：改昵称、性别、生日（滚轮日期对话框）、签名，离开时保存；上传头像；退出登录。
 */
public class AccountManageActivityTest extends AppTestCase {

    /**
     * Blocks on the API observable until its first result, so each call made inside waitUntil sees
     * the server's state at that poll.
     */
    private static RisHttpResult<UserDto> selectMy(String session) {
        return RisHttp.createApi(MyApi.class).selectMy(session).toBlocking().first();
    }

    /** 从“我的”页面点“账号管理”进入（主页面先暂停） */
    private static AccountManageActivity openAccount(ActivityController<MainActivity> main) {
        // Builds the account screen from the intent the My page really started, so it receives
        // whatever extras that page passes.
        click(myView(main.get()).findViewById(R.id.my_account_manage));
        main.pause();
        return Robolectric.buildActivity(AccountManageActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the newest dialog, which is the one this click opened only if the click shows a
     * dialog; otherwise it is an older dialog.
     */
    private static Dialog openDialog(Activity activity, int id) {
        click(activity.findViewById(id));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The fresh account starts with a nickname carrying the phone's last four digits and shows as
     * male. Four edits are then made in dialogs; they show on the page at once but must reach the
     * server only after the screen is left.
     */
    @Test
    public void editedProfileIsSavedOnLeavingAndShownOnMyPage() throws Exception {
        register("13910000031", "abc123");
        final String session = logIn("13910000031", "abc123");
        ActivityController<MainActivity> main = openMyTab();
        View my = myView(main.get());
        waitText(my, R.id.tvNick, "用户0031");
        AccountManageActivity account = openAccount(main);
        View page = account.getWindow().getDecorView();
        assertEquals("男", text(page, R.id.tvSex));

        Dialog dialog = openDialog(account, R.id.my_nickname);
        EditText field = dialog.findViewById(R.id.tvPopNick);
        assertEquals("用户0031", field.getText().toString());
        field.setText("小明");
        click(dialog.findViewById(R.id.sure_btn));
        // In the gender dialog the no option switches to female, which the server stores as sex 0.
        click(openDialog(account, R.id.my_change_gender).findViewById(R.id.usemicro_no_text));
        dialog = openDialog(account, R.id.my_birthday);
        WheelView year = dialog.findViewById(R.id.date_choose_year);
        // Wheel items are zero-based offsets: year 1990 - 1900 gives item 90, and month item 4 and
        // day item 19 give the 1990-05-20 checked below.
        year.setCurrentItem(1990 - 1900);
        // The year wheel draws its numbers inside its width.
        Canvas canvas = new Canvas(Bitmap.createBitmap(year.getWidth(), year.getHeight(), Bitmap.Config.ARGB_8888));
        year.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue("the year wheel draws no numbers", drawn.getTextHistoryCount() > 0);
        // Every drawn text's x must lie left of the wheel's right edge. The empty-history check
        // runs first so that this loop cannot pass with nothing drawn.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            assertTrue("a year is drawn off the wheel", drawn.getDrawnTextEvent(i).x < year.getWidth());
        }
        ((WheelView) dialog.findViewById(R.id.date_choose_month)).setCurrentItem(4);
        ((WheelView) dialog.findViewById(R.id.date_choose_day)).setCurrentItem(19);
        click(dialog.findViewById(R.id.sure_btn));
        // The expected age is the number of whole years elapsed since the birthday, so it goes up
        // by one on each May 20.
        String age = "" + Period.between(LocalDate.of(1990, 5, 20), LocalDate.now()).getYears();
        dialog = openDialog(account, R.id.my_signature);
        ((EditText) dialog.findViewById(R.id.tvPopNick)).setText("每天好心情");
        click(dialog.findViewById(R.id.sure_btn));
        assertEquals("小明", text(page, R.id.tvNick));
        assertEquals("女", text(page, R.id.tvSex));
        assertEquals("1990-05-20", text(page, R.id.my_birthday_tv));
        assertEquals(age, text(page, R.id.my_age_tv));

        // Leaving the screen is what sends the profile. The server is polled until the nickname
        // arrives, and then the other fields are read in a single request.
        account.onBackPressed();
        waitUntil("the saved profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明".equals(selectMy(session).getData().getUser().getNick());
            }
        });
        UserDto.User user = selectMy(session).getData().getUser();
        assertEquals(0, user.getSex());
        assertEquals("1990-05-20", user.getBir());
        assertEquals(age, user.getAge());
        // Resuming the paused main screen must refresh the My page header with the new nickname
        // and signature.
        main.resume();
        waitText(my, R.id.tvNick, "小明");
        assertEquals("每天好心情", text(my, R.id.tvAutograph));
    }

    /**
     * The no option of the avatar dialog takes the gallery route. A picked content URI must lead
     * to a crop request, and the cropped 250×250 bitmap returned in the data extra is uploaded
     * behind a progress dialog.
     */
    @Test
    public void avatarFromGalleryIsCroppedUploadedAndSaved() throws Exception {
        register("13910000032", "abc123");
        final String session = logIn("13910000032", "abc123");
        final AccountManageActivity account = openAccount(openMyTab());
        click(openDialog(account, R.id.my_change_headsrc).findViewById(R.id.usemicro_no_text));
        ShadowActivity shadow = shadowOf(account);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        // The newest dialog is captured right after the crop result, and the upload counts as done
        // once that dialog stops showing.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });

        account.onBackPressed();
        waitUntil("the saved head", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return selectMy(session).getData().getUser().getHeadSrc() != null;
            }
        });
        // The saved path is relative; joined to IMAGE_BASE_URL, it must serve a non-empty image
        // with HTTP 200.
        String head = selectMy(session).getData().getUser().getHeadSrc();
        assertTrue(head, head.startsWith("upload/"));
        HttpURLConnection image = (HttpURLConnection) new URL(RisConstants.IMAGE_BASE_URL + head).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, image.getResponseCode());
        assertTrue(image.getContentLength() > 0);
    }

    /** 没经过“我的”页面（没有缓存的资料），相机拍照时页面被重建：照片照样去裁剪，改的昵称照样保存 */
    @Test
    public void cameraPhotoSurvivesRecreationAndEditsSaveWithoutCachedProfile() throws Exception {
        // The screen is built without the My page, so no profile was handed to it. The yes option
        // goes to the camera, and the screen is recreated while the camera holds it.
        register("13910000034", "abc123");
        final String session = logIn("13910000034", "abc123");
        ActivityController<AccountManageActivity> controller = Robolectric.buildActivity(AccountManageActivity.class).setup();
        // 目标版本低于 30 时，系统把相机的 file:// 输出地址交给媒体库（Robolectric 里没有）换成 content://
        ApplicationInfo app = controller.get().getApplicationInfo();
        // The original target is kept and restored right after the click, so the override covers
        // only the building of the camera intent.
        int target = app.targetSdkVersion;
        app.targetSdkVersion = 30;
        click(openDialog(controller.get(), R.id.my_change_headsrc).findViewById(R.id.usemicro_yes_text));
        app.targetSdkVersion = target;
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // createNewFile returns false if the file already exists, so this assert also checks that
        // the output path is fresh.
        assertTrue(new File(photo.getPath()).createNewFile());   // 相机写下照片
        // The result reaches the recreated instance with request code 0x03 and no data. The crop
        // can point at the photo only if the screen kept its output URI across the recreation.
        AccountManageActivity account = controller.recreate().get();
        shadowOf(account).callOnActivityResult(0x03, Activity.RESULT_OK, null);
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());

        // Even without a handed-over profile, a nickname edit made after the recreation must still
        // reach the server when the screen is left.
        Dialog dialog = openDialog(account, R.id.my_nickname);
        ((EditText) dialog.findViewById(R.id.tvPopNick)).setText("小红");
        click(dialog.findViewById(R.id.sure_btn));
        account.onBackPressed();
        waitUntil("the saved nickname", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小红".equals(selectMy(session).getData().getUser().getNick());
            }
        });
    }

    /**
     * Logging out must finish the screen, open login and clear the stored session. The server must
     * answer the old session with status 0, and the resumed My page then shows the logged-out
     * header.
     */
    @Test
    public void logOutEndsTheSessionAndMyPageShowsLoggedOut() throws Exception {
        register("13910000033", "abc123");
        String session = logIn("13910000033", "abc123");
        ActivityController<MainActivity> main = openMyTab();
        View my = myView(main.get());
        waitText(my, R.id.tvNick, "用户0033");
        AccountManageActivity account = openAccount(main);
        click(account.findViewById(R.id.my_logout_button));
        waitFinishing(account);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertNull(ComplexUtil.getSessionID());
        assertEquals(0, selectMy(session).getStatus());
        main.resume();
        waitText(my, R.id.tvNick, "登录/注册");
    }
}
