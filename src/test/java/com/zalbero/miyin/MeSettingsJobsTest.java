/*
 * Drives the app's own-profile screens end to end under Robolectric against a local test server:
 * tests open the app as a given user, tap views by id or by visible text, and check both the
 * screen and what the server stored, read back through direct API calls. Screens are chained by
 * hand: open() starts whatever the parent launched last, and back() hands a finished child's
 * result to its parent, so each open must be paired with the matching back in the order the
 * screens expect. Toasts, dialogs and the main looper are read through Robolectric shadows. idle()
 * runs queued main-thread work after each tap, so listeners and callbacks have fired before the
 * test asserts. Several tests stop the server to reach failure paths, and one restarts it and
 * points the app at the new address.
 */
package com.zalbero.miyin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbero.miyin.activity.AboutMeActivity;
import com.zalbero.miyin.activity.EditPersonActivity;
import com.zalbero.miyin.activity.EditPersonBannerActivity;
import com.zalbero.miyin.activity.MainActivity;
import com.zalbero.miyin.activity.MyFocusActivity;
import com.zalbero.miyin.activity.MyStoreActivity;
import com.zalbero.miyin.activity.PersonAnchorActivity;
import com.zalbero.miyin.activity.PersonCenterActivity;
import com.zalbero.miyin.activity.StartAnchorActivity;
import com.zalbero.miyin.activity.StepRelurActivity;
import com.zalbero.miyin.activity.SuggestInfoActivity;
import com.zalbero.miyin.activity.VideoDetailsActivity;
import com.zalbero.miyin.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.miyin.activity.circle.activity.PhotoActivity;
import com.zalbero.miyin.activity.circle.activity.TestPicActivity;
import com.zalbero.miyin.activity.circle.photo.ImageGridActivity;
import com.zalbero.miyin.activity.common.SelectLoginActivity;
import com.zalbero.miyin.base.BaseSharePreferences;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.base.UserPreferences;
import com.zalbero.miyin.utils.FileUtils;
import com.zalbero.miyin.view.CustomProgress;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.NimIntent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.MiyinServer;

import java.util.Collections;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page, profile editing, becoming an anchor, settings, push, album pictures. */
public class MeSettingsJobsTest extends AppTestCase {

    /**
     * Runs before every test, so screens that check camera and storage permissions find them
     * already granted and show no prompt.
     */
    @Before
    public void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    /** The screen that parent started last, run as Android would. */
    private Activity open(Activity parent) throws Exception {
        // getNextStartedActivity removes the recorded intent, so a second open for the same launch
        // gets null and fails with a NullPointerException.
        Intent next = shadowOf(parent).getNextStartedActivity();
        // The class is looked up from the intent's component name, and the same intent is passed
        // on so the child sees the parent's extras. asSubclass fails early with a
        // ClassCastException if the component is not an activity.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Hands the finished child's result back to the screen that started it. */
    private void back(Activity parent, Activity child) {
        // A child that never called finish() has no result to hand back, so the test fails here
        // rather than delivering a default result code.
        assertTrue(child.isFinishing());
        // The child's launch intent tells Robolectric which startActivityForResult request this
        // answers. It must therefore be the very intent the parent started, which holds when the
        // child came from open().
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs any work that onActivityResult posts, such as view updates or the next screen's
        // start, before the caller asserts.
        idle();
    }

    /**
     * Runs only the tasks already due on the main looper; delayed tasks stay queued, which is why
     * clearTheCache advances the clock with idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the text, or the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        // When no view shows the text, the failure message lists the visible texts, so the
        // screen's actual state can be seen.
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + visibleTexts(root));
        }
        // Climbs from a text label to the first ancestor with a click listener, such as a row
        // layout around its TextView. If no ancestor has one, the loop leaves the view tree and
        // ends in an exception rather than looping forever.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // performClick only calls the listener; the idle after it lets a dialog, toast or started
        // activity follow before the next step.
        v.performClick();
        idle();
    }

    private static View root(Activity activity) {
        // The decor view is the whole window's tree, not only the content view, so texts anywhere
        // in the window are searched.
        return activity.getWindow().getDecorView();
    }

    /** The dialog shown last (a chooser, a picker or a confirmation). */
    private static View dialog() {
        // Only the latest dialog can be reached, so each chooser must be handled before the next
        // opens. getLatestDialog gives null when no dialog was shown, which ends here in a
        // NullPointerException.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void tapRow(RecyclerView list, int position) {
        // Rows of a RecyclerView exist only once they are laid out and bound, so the helper waits
        // for a holder at that adapter position before clicking it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Runs the action and returns the toast it leads to. */
    private String toast(Runnable action) {
        // The reset comes first so the returned text comes from this action and not an earlier
        // toast; the wait also covers toasts shown after a network reply.
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        // Works for EditText fields too, since EditText extends TextView; a view of another type
        // fails with a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BaseSharePreferences prefs() {
        // The app-wide preferences that screens read and write, for example the coin count and the
        // uuid stored at login.
        return MyApplication.getInstance().getBaseSharePreference();
    }

    /** A real JPEG picture in the public Pictures folder, where the album and the picker find it. */
    private static File picture(String name, int w, int h) throws Exception {
        // The picture goes in the public Pictures folder, so the album lists it under a folder
        // named Pictures with its count, as in "Pictures(1)".
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists; the result is ignored, and a folder
        // that could not be made would fail at the FileOutputStream.
        dir.mkdirs();
        File file = new File(dir, name);
        // A solid red bitmap saved as JPEG at quality 90. Its size carries through to the uploaded
        // file's name: a 600x400 picture is later matched by the suffix _600x400.jpg.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Adds the newest picture in the picture picker stand-in and confirms the selection of that many. */
    private void pickPicture(Activity picker, int selected) {
        // The click goes to position 1, which per the helper's contract is the newest picture, so
        // the grid must hold more than one item first. The clicked view is passed as null, so the
        // listener must work from the position alone.
        GridView grid = find(root(picker), GridView.class);
        waitUntil(() -> grid.getAdapter().getCount() > 1);
        grid.performItemClick(null, 1, 1);
        // The confirm label shows the running count against a limit of eight, so selected is the
        // total including pictures already in the editor: with two banner pictures on the server,
        // adding one gives "完成(3/8)".
        tap(root(picker), "完成(" + selected + "/8)");
        // Waits for the picker to finish, so that back() finds it finishing.
        waitUntil(picker::isFinishing);
    }

    private JSONObject profile(String uid, String uuid) throws Exception {
        // Reads the stored profile straight from the server's user.countpage method, so assertions
        // check what was saved and not what the screen shows.
        return call("user.countpage", "memberid", uid, "uuid", uuid).getJSONObject("rst");
    }

    private List<String> bannerUrls(String uuid) throws Exception {
        // Asks user.homepage with the same uuid as viewer and owner and collects each image url in
        // the server's order, the order the banner and anchor tests compare.
        JSONArray imgs = call("user.homepage", "uuid", uuid, "uuid2", uuid).getJSONObject("rst").getJSONArray("imgs");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            urls.add(imgs.getJSONObject(i).getString("url"));
        }
        return urls;
    }

    // ---- my page ----

    /** The 我的 tab shows the signed-in user's summary; the switch turns call taking off and on. */
    @Test
    public void myPageShowsMySummaryAndTheOnlineSwitch() throws Exception {
        Activity main = mine("13900000001");
        List<String> texts = visibleTexts(main.findViewById(R.id.fl_main_container));
        // containsAll ignores order and any extra texts; the full list is printed on failure.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阿杰", "白银", "一级代理商", "一起开黑", "4851", "2", "我关注的")));
        // Loading the page also stores the coin count in preferences as a string.
        assertEquals("4851", prefs().readCoin());
        ImageView avatar = main.findViewById(R.id.civ_head);
        // Waits until the avatar view holds a BitmapDrawable, the form the loaded image takes
        // here.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // Each tap on ll_status flips the switch and writes it to the server: the first tap shows
        // img_off and stores "0", the second shows img_on again and stores "1".
        click(main, R.id.ll_status);
        waitUntil(() -> main.findViewById(R.id.img_off).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.img_on).getVisibility());
        assertEquals("0", profile("10005", "u10005").getString("onlineStatus"));
        click(main, R.id.ll_status);
        waitUntil(() -> main.findViewById(R.id.img_on).getVisibility() == View.VISIBLE);
        assertEquals("1", profile("10005", "u10005").getString("onlineStatus"));
    }

    /** An anchor's page counts followers and offers 编辑资料; the avatar opens the own profile, not the editor. */
    @Test
    public void anchorsPageCountsFollowersAndOpensTheOwnProfile() throws Exception {
        Activity main = mine("13800000001");
        assertEquals("关注我的", text(main, R.id.tv_focus_name));
        // The follower figure on screen must match fansNum as the server reports it.
        assertEquals(profile("10001", "u10001").getString("fansNum"), text(main, R.id.tv_focus));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_daili_tag).getVisibility());

        click(main, R.id.ll_focus);
        Intent focus = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFocusActivity.class.getName(), focus.getComponent().getClassName());
        // The follow row opens MyFocusActivity with a list url that ends in m=user.fansList.
        assertTrue(focus.getStringExtra("url").endsWith("m=user.fansList"));
        // On this page the avatar opens PersonCenterActivity for uuid u10001, while on a
        // non-anchor's page the same tap opens EditPersonActivity, as the next test shows.
        click(main, R.id.civ_head);
        Intent own = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("u10001", own.getStringExtra("uuid"));
        click(main, R.id.tv_edit);
        assertEquals(EditPersonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- edit my profile, album pictures ----

    /** A new avatar from the album (cropped, uploaded), name, gender and constellation saved. */
    @Test
    public void editProfileWithAnAlbumAvatar() throws Exception {
        picture("me.jpg", 400, 300);
        Activity main = mine("13900000001");
        click(main, R.id.civ_head);
        Activity edit = open(main);
        assertEquals(EditPersonActivity.class, edit.getClass());
        assertEquals("阿杰", text(edit, R.id.edt_name));

        // The avatar chooser runs editor, album, folder grid; the results go back in reverse
        // order, grid to album and then album to editor, before the editor starts the cropper.
        click(edit, R.id.img_thumb);
        tap(dialog(), "从手机相册选择");
        Activity album = open(edit);
        assertEquals(TestPicActivity.class, album.getClass());
        tap(root(album), "Pictures(1)");
        Activity grid = open(album);
        tapRow(grid.findViewById(R.id.activity_image_grid_rv), 0);
        back(album, grid);
        back(edit, album);
        // The cropper is started by the editor only once the album's result has arrived, so it is
        // opened after both back() calls.
        Activity crop = open(edit);
        assertEquals(CropImageActivity.class, crop.getClass());
        tap(root(crop), "确定");
        back(edit, crop);

        type(edit, R.id.edt_name, "杰哥");
        click(edit, R.id.tv_sex);
        tap(dialog(), "女");
        click(edit, R.id.tv_star);
        // The picker's 确定 button is waited for before it is tapped; accepting the default
        // constellation gives 白羊座.
        waitUntil(() -> withText(dialog(), "确定") != null);
        tap(dialog(), "确定");
        assertEquals("白羊座", text(edit, R.id.tv_star));
        // The save click runs inside toast(), so the toast reset happens before the click.
        assertEquals("保存成功", toast(() -> click(edit, R.id.btn_save)));
        assertTrue(edit.isFinishing());

        JSONObject me = profile("10005", "u10005");
        assertEquals("杰哥", me.getString("nickname"));
        // Choosing 女 in the gender picker is stored as sex "2".
        assertEquals("2", me.getString("sex"));
        String avatar = me.getString("avatar");
        // The 400x300 album picture is cropped square, so the stored path under /var/upload/image
        // ends in _300x300.jpg.
        assertTrue(avatar, avatar.matches("/var/upload/image/.*_300x300\\.jpg"));
        // Uploads are served under /static, so a 200 shows the file itself was written, not only
        // its path stored.
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/static" + avatar).build()).execute().code());
    }

    /** A new avatar from the camera: the photo is compressed, cropped square and uploaded; an empty name is refused first. */
    @Test
    public void editProfileWithACameraAvatarAndTheNameCheck() throws Exception {
        Activity main = mine("13900000002");
        String before = profile("10006", "u10006").getString("avatar");
        click(main, R.id.civ_head);
        Activity edit = open(main);
        type(edit, R.id.edt_name, "");
        // An empty name is refused with a toast before anything is saved.
        assertEquals("请填写姓名", toast(() -> click(edit, R.id.btn_save)));

        click(edit, R.id.img_thumb);
        tap(dialog(), "拍照");
        // The camera never runs; the test checks only that the intent is a capture request and
        // then writes the photo itself.
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its photo where the app asked
        File photo = new File(FileUtils.SDPATHCAMERA + "avatars.jpg");
        // A 1600x1200 shot is compressed and cropped square, so it ends up stored as _960x960.jpg,
        // which the final assertion checks.
        Bitmap shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result carries an empty intent, so the editor has to read the photo from the file it
        // named and not from the result data.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The cropper is not started at once when the result arrives, so the test polls until a
        // started activity is recorded.
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Activity crop = open(edit);
        tap(root(crop), "确定");
        back(edit, crop);

        type(edit, R.id.edt_name, "小明同学");
        assertEquals("保存成功", toast(() -> click(edit, R.id.btn_save)));
        JSONObject me = profile("10006", "u10006");
        assertEquals("小明同学", me.getString("nickname"));
        // The gender was not touched, so the stored sex stays "1".
        assertEquals("1", me.getString("sex"));
        String avatar = me.getString("avatar");
        assertNotEquals(before, avatar);
        assertTrue(avatar, avatar.endsWith("_960x960.jpg"));
    }

    /** A new avatar, photo not taken: after a cancelled camera the avatar stays as it was; the save's dialog goes. */
    @Test
    public void editProfileKeepsTheAvatarAfterACancelledCamera() throws Exception {
        // Emptying the app folders first means no photo from an earlier run can be taken for this
        // one.
        FileUtils.deleteAllDir(); // as the editor leaves them when it closes
        Activity main = mine("13900000002");
        String before = profile("10006", "u10006").getString("avatar");
        click(main, R.id.civ_head);
        Activity edit = open(main);
        click(edit, R.id.img_thumb);
        tap(dialog(), "拍照");
        // A cancelled capture with null data must not start the cropper or leave a new avatar
        // pending.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();

        // The save still succeeds and closes the editor. The progress dialog it opened must be
        // gone, and the stored avatar must be unchanged.
        assertEquals("保存成功", toast(() -> click(edit, R.id.btn_save)));
        assertTrue(edit.isFinishing());
        assertFalse(CustomProgress.dialogIshowing());
        assertEquals(before, profile("10006", "u10006").getString("avatar"));
    }

    // ---- banner pictures ----

    /** Pictures already on the server keep their paths; a new one is uploaded and added. */
    @Test
    public void bannerKeepsServerPicturesAndUploadsNewOnes() throws Exception {
        picture("banner.jpg", 600, 400);
        // Read before any edit, so the test can check later that the existing paths stay in place
        // and in order.
        List<String> before = bannerUrls("u10001");
        Activity main = mine("13800000001");
        click(main, R.id.civ_head);
        Activity own = open(main);
        waitUntil(() -> text(own, R.id.tv_name).length() > 0); // the profile, whose pictures the editor gets
        // The background edit button shows on the user's own profile.
        assertEquals(View.VISIBLE, own.findViewById(R.id.img_edit_background).getVisibility());
        click(own, R.id.img_edit_background);
        Activity banner = open(own);
        assertEquals(EditPersonBannerActivity.class, banner.getClass());
        RecyclerView grid = banner.findViewById(R.id.activity_release_dynamic_rv);
        // Position before.size() is the slot after the existing pictures, the one that opens the
        // picker.
        tapRow(grid, before.size());
        Activity picker = open(banner);
        pickPicture(picker, before.size() + 1);
        back(banner, picker);
        // The adapter holds one item more than there are pictures, so the picture count is the
        // item count minus one.
        assertEquals(before.size() + 1, grid.getAdapter().getItemCount() - 1);

        click(banner, R.id.btn_insure);
        waitUntil(banner::isFinishing);
        back(own, banner);
        // The ViewPager inside the banner widget is found by type; its page count grows to the new
        // total once the editor's result is handled.
        ViewPager pages = find(own.findViewById(R.id.conbanner_index), ViewPager.class);
        waitUntil(() -> pages.getAdapter().getCount() == before.size() + 1);
        List<String> after = bannerUrls("u10001");
        // The old urls must be an unchanged prefix of the new list, and the added picture's name
        // must end with its 600x400 size.
        assertEquals(before, after.subList(0, before.size()));
        assertEquals(before.size() + 1, after.size());
        assertTrue(after.get(before.size()), after.get(before.size()).endsWith("_600x400.jpg"));
    }

    /**
     * Banner pictures without a connection: the failed upload is told and its dialog goes, the editor stays; on a
     * profile that could not load, the edit button does nothing.
     */
    @Test
    public void bannerUploadFailureAndAnEditTapBeforeTheProfileLoads() throws Exception {
        picture("banner.jpg", 600, 400);
        int before = bannerUrls("u10001").size();
        Activity main = mine("13800000001");
        click(main, R.id.civ_head);
        Activity own = open(main);
        waitUntil(() -> text(own, R.id.tv_name).length() > 0);
        click(own, R.id.img_edit_background);
        Activity banner = open(own);
        tapRow(banner.findViewById(R.id.activity_release_dynamic_rv), before);
        Activity picker = open(banner);
        pickPicture(picker, before + 1);
        back(banner, picker);

        // With the server stopped, the upload fails when it tries to connect.
        server.stop();
        assertEquals("图片上传失败，请重试", toast(() -> click(banner, R.id.btn_insure)));
        assertFalse(CustomProgress.dialogIshowing());
        // The editor stays open after the failure, so the pictures can be sent again.
        assertFalse(banner.isFinishing());

        // Started directly while the server is down, so the profile request fails and the page has
        // no pictures loaded.
        Activity unloaded = start(PersonCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonCenterActivity.class).putExtra("memberid", "10001").putExtra("uuid", "u10001"));
        // Waits for the failed request to finish, so the tap lands on the unloaded page.
        waitForRequests();
        click(unloaded, R.id.img_edit_background);
        // null means the tap started no activity.
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    // ---- become an anchor ----

    /**
     * From 成为大V the form is filled step by step, each missing item refused in the form's order;
     * a cover from the library stays as it is on the server, a local one is uploaded; the server makes
     * the user an anchor.
     */
    @Test
    public void becomeAnAnchorWithTheFormsChecks() throws Exception {
        picture("cover.jpg", 720, 960);
        Activity main = mine("13900000001");
        click(main, R.id.ll_mine_message_center);
        Activity intro = open(main);
        assertEquals(PersonAnchorActivity.class, intro.getClass());
        click(intro, R.id.btn_begin_anchor);
        StartAnchorActivity form = (StartAnchorActivity) open(intro);
        assertEquals("13900000001", text(form, R.id.tv_phone));
        // The phone number is filled in already, so the first thing refused is the missing cover.
        assertEquals("请设置个人封面图", toast(() -> click(form, R.id.btn_insure)));

        // a cover from the library (ActivityCover2Activity, 精选推荐图片), looked at in the preview first
        RecyclerView covers = form.findViewById(R.id.activity_release_dynamic_rv);
        // Row 0 opens a chooser between the picture library and the device.
        tapRow(covers, 0);
        tap(dialog(), "图片库");
        Activity library = open(form);
        assertEquals(ActivityCover2Activity.class, library.getClass());
        RecyclerView images = library.findViewById(R.id.fragment_recommend_image_rv);
        // Two library images are picked, row 1 and then row 0, so the preview counts them as 1/2.
        tapRow(images, 1);
        tapRow(images, 0);
        tap(root(library), "预览");
        Activity preview = open(library);
        assertEquals(PhotoActivity.class, preview.getClass());
        assertEquals("1/2", text(preview, R.id.activity_photo_textview));
        click(preview, R.id.right_layout);
        // onBackPressed finishes the preview, so back() can hand its result to the library screen.
        preview.onBackPressed();
        back(library, preview);
        // a picture from the web search (网络搜图) is not on the server: it is downloaded and uploaded
        type(library, R.id.fragment_baidu_image_et, "海边");
        click(library, R.id.fragment_baidu_image_tv_search);
        tapRow(library.findViewById(R.id.fragment_baidu_image_rv), 0);
        click(library, R.id.activity_cover2_btn);
        back(form, library);
        // and one from the device
        tapRow(covers, 2);
        tap(dialog(), "从本地选择");
        Activity picker = open(form);
        pickPicture(picker, 3);
        back(form, picker);
        // Three covers plus the add slot make four items.
        assertEquals(4, covers.getAdapter().getItemCount());

        // Each missing field is refused in turn: cover, phone, nickname, height, weight,
        // constellation, city, tags and introduction. The phone format is checked only after all
        // of them.
        type(form, R.id.tv_phone, "");
        assertEquals("请设置手机号码", toast(() -> click(form, R.id.btn_insure)));
        type(form, R.id.tv_phone, "13900000001");
        assertEquals("请设置昵称", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_name);
        Activity name = open(form);
        type(name, R.id.edt_name, "阿杰主播");
        click(name, R.id.btn_insure);
        back(form, name);
        assertEquals("请设置身高", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_height);
        tap(dialog(), "确定");
        assertEquals("请设置体重", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_weight);
        tap(dialog(), "确定");
        // Accepting the pickers' defaults gives 150cm and 50kg.
        assertEquals("150cm 50kg", text(form, R.id.tv_height) + " " + text(form, R.id.tv_weight));
        assertEquals("请设置星座", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_star);
        waitUntil(() -> withText(dialog(), "确定") != null);
        tap(dialog(), "确定");
        assertEquals("请设置城市", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_city);
        waitUntil(() -> withText(dialog(), "确定") != null);
        tap(dialog(), "确定");
        // The city picker's default is 北京市 北京市 东城区.
        assertEquals("北京市 北京市 东城区", text(form, R.id.tv_city));
        assertEquals("请设置形象标签", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_label);
        // The tag screen is not started at once by the click, so the test polls until it is
        // recorded.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity tags = open(form);
        tap(root(tags), "温柔");
        tap(root(tags), "可爱");
        tap(root(tags), "幽默");
        // the other nine picked too, each of the twelve draws a background of its own (of ten colours): one
        // shared by tags of different widths would draw with the bounds of the last one laid out
        ViewGroup flow = tags.findViewById(R.id.id_flowlayout);
        // Children 3 to 11 are selected here and deselected by the second loop, leaving only the
        // three tags tapped by name.
        for (int i = 3; i < 12; i++) {
            flow.getChildAt(i).performClick();
        }
        // Drawable does not override equals, so distinct() compares identity, and a count of
        // twelve means no two tags share one drawable object.
        assertEquals(12, IntStream.range(0, 12).mapToObj(i -> flow.getChildAt(i).getBackground()).distinct().count());
        for (int i = 3; i < 12; i++) {
            flow.getChildAt(i).performClick();
        }
        click(tags, R.id.btn_insure);
        back(form, tags);
        assertEquals("请填写个人介绍", toast(() -> click(form, R.id.btn_insure)));
        click(form, R.id.tv_sign);
        Activity sign = open(form);
        type(sign, R.id.edt_name, "爱打游戏");
        click(sign, R.id.btn_insure);
        back(form, sign);

        type(form, R.id.tv_phone, "1390000");
        // A seven-digit number passes the empty check but fails the format check, and the form
        // stays open.
        assertEquals("手机号格式错误", toast(() -> click(form, R.id.btn_insure)));
        assertFalse(form.isFinishing());
        type(form, R.id.tv_phone, "13900000001");
        assertEquals("申请成功，您已成为主播", toast(() -> click(form, R.id.btn_insure)));
        assertTrue(form.isFinishing());
        JSONObject me = profile("10005", "u10005");
        // The server now reports authStatus "1" together with the new nickname.
        assertEquals("1", me.getString("authStatus"));
        assertEquals("阿杰主播", me.getString("nickname"));
        List<String> imgs = bannerUrls("u10005");
        // Covers are stored in pick order. The library picture keeps its library path, the web
        // picture is a new upload stored at 720x1280, and the device picture keeps its 720x960
        // size.
        assertEquals(3, imgs.size());
        assertEquals("/var/upload/image/library/cover01_720x1280.jpg", imgs.get(0));
        assertTrue(imgs.get(1), imgs.get(1).matches("/var/upload/image/2.*_720x1280\\..*"));
        assertTrue(imgs.get(2), imgs.get(2).endsWith("_720x960.jpg"));
        JSONObject material = call("user.material", "memberid", "10005", "uuid", "u10005").getJSONObject("rst");
        // height and weight are stored without units, and region holds the city picker's three
        // parts joined by spaces.
        assertEquals("150 50 白羊座 北京市 北京市 东城区", material.getString("height") + " " + material.getString("weight")
                + " " + material.getString("constellation") + " " + material.getString("region"));
        // Only the three tags tapped by name are saved, in tap order.
        assertEquals("[{\"tagname\":\"温柔\"},{\"tagname\":\"可爱\"},{\"tagname\":\"幽默\"}]",
                material.getJSONArray("anchor_impression").toJSONString());
    }

    /** The anchor form without a connection: the failed cover upload is told and its dialog goes, the form stays. */
    @Test
    public void anchorFormTellsAFailedCoverUpload() throws Exception {
        // Every field is filled with a single local cover, so the upload is the only thing left to
        // fail.
        picture("cover.jpg", 720, 960);
        Activity main = mine("13900000001");
        click(main, R.id.ll_mine_message_center);
        Activity intro = open(main);
        click(intro, R.id.btn_begin_anchor);
        StartAnchorActivity form = (StartAnchorActivity) open(intro);
        tapRow(form.findViewById(R.id.activity_release_dynamic_rv), 0);
        tap(dialog(), "从本地选择");
        Activity picker = open(form);
        pickPicture(picker, 1);
        back(form, picker);
        click(form, R.id.tv_name);
        Activity name = open(form);
        type(name, R.id.edt_name, "阿杰主播");
        click(name, R.id.btn_insure);
        back(form, name);
        click(form, R.id.tv_height);
        tap(dialog(), "确定");
        click(form, R.id.tv_weight);
        tap(dialog(), "确定");
        click(form, R.id.tv_star);
        waitUntil(() -> withText(dialog(), "确定") != null);
        tap(dialog(), "确定");
        click(form, R.id.tv_city);
        waitUntil(() -> withText(dialog(), "确定") != null);
        tap(dialog(), "确定");
        click(form, R.id.tv_label);
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity tags = open(form);
        tap(root(tags), "温柔");
        click(tags, R.id.btn_insure);
        back(form, tags);
        click(form, R.id.tv_sign);
        Activity sign = open(form);
        type(sign, R.id.edt_name, "爱打游戏");
        click(sign, R.id.btn_insure);
        back(form, sign);

        // The server is stopped only after the form is complete, so the cover upload is the step
        // that fails.
        server.stop();
        assertEquals("图片上传失败，请重试", toast(() -> click(form, R.id.btn_insure)));
        assertFalse(CustomProgress.dialogIshowing());
        assertFalse(form.isFinishing());
    }

    // ---- favourite videos ----

    /** 我的私藏 lists the videos I liked and opens the player on the tapped one; none liked: 暂无数据. */
    @Test
    public void myFavouriteVideos() throws Exception {
        Activity main = mine("13900000002");
        click(main, R.id.layout_my_collect);
        Activity store = open(main);
        assertEquals(MyStoreActivity.class, store.getClass());
        // the grid is out of the screen, a loading view in its place, until the reply has come
        waitUntil(() -> store.findViewById(R.id.home_list_recycler) != null
                && ((GridView) store.findViewById(R.id.home_list_recycler)).getAdapter().getCount() == 1);
        GridView grid = store.findViewById(R.id.home_list_recycler);
        assertTrue(visibleTexts(root(store)).contains("若曦"));
        // getView builds a fresh row outside the grid, and clicking it runs that row's own click
        // listener.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent player = shadowOf(store).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the list of favourite videos, which here holds one.
        assertEquals(1, ((List<?>) player.getSerializableExtra("intent_data_list")).size());

        // Removing the favourite on video 4 through the API empties the list, so the reopened
        // screen shows 暂无数据.
        call("dynamic.favour", "memberid", "10006", "uuid", "u10006", "dynamicid", "4", "status", "0");
        click(main, R.id.layout_my_collect);
        Activity empty = open(main);
        waitUntil(() -> visibleTexts(root(empty)).contains("暂无数据"));
    }

    // ---- level rules ----

    /** The level tag opens 等级规则 with my consumption and the level table in order. */
    @Test
    public void levelRules() throws Exception {
        Activity main = mine("13900000001");
        click(main, R.id.tv_tag);
        Activity rules = open(main);
        assertEquals(StepRelurActivity.class, rules.getClass());
        // The expected text is built from the server's exponent, so the test does not depend on
        // the stored figure.
        String spent = "消费J币 " + call("get.level_page", "memberid", "10005", "uuid", "u10005").getJSONObject("rst").getString("exponent");
        waitUntil(() -> visibleTexts(root(rules)).contains(spent));
        List<String> texts = visibleTexts(root(rules));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阿杰", "白银", "平民", "青铜", "500")));
        // indexOf finds the first occurrence, so the level rows must be listed from 平民 before 青铜.
        assertTrue(texts.toString(), texts.indexOf("平民") < texts.indexOf("青铜"));
    }

    /** Level rules without a network: 等级规则 offers a retry, which shows the table once the network is back. */
    @Test
    public void levelRulesWithoutNetwork() throws Exception {
        Activity main = mine("13900000001");
        // The server is stopped before the screen opens, so its first request fails.
        server.stop();
        click(main, R.id.tv_tag);
        Activity rules = open(main);
        waitUntil(() -> visibleTexts(root(rules)).contains("加载失败，点击重试"));

        // Port 0 takes any free port, so the address changes and the app is pointed at it again
        // through the miyin.server property before the retry.
        server = MiyinServer.start(0, "stubs/server/data.json");
        System.setProperty("miyin.server", server.url());
        tap(root(rules), "加载失败，点击重试");
        waitUntil(() -> visibleTexts(root(rules)).containsAll(Arrays.asList("阿杰", "平民", "青铜")));
    }

    // ---- clear the cache ----

    /** 清空缓存 asks first, then empties the cache folder and says so. */
    @Test
    public void clearTheCache() throws Exception {
        Activity main = mine("13900000001");
        // A file in the cache folder shows whether the folder was emptied.
        File cached = new File(main.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        click(main, R.id.ll_mine_setting);
        tap(dialog(), "确定");
        // The reset comes after the confirmation, so only the result toast is read; idleFor moves
        // the clock 2.5 seconds, so delayed tasks run too.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        // The file may be deleted after the toast appears, so the test polls for it.
        waitUntil(() -> !cached.exists());
    }

    // ---- about, feedback ----

    /** 关于我们 shows the version and leads to feedback, which needs a text and a contact. */
    @Test
    public void aboutAndFeedback() throws Exception {
        Activity main = mine("13900000001");
        assertEquals("版本号 1.0", text(main, R.id.tv_version));
        click(main, R.id.ll_mine_version);
        Activity about = open(main);
        assertEquals(AboutMeActivity.class, about.getClass());
        assertEquals("版本号 1.0", text(about, R.id.tv_about_version));
        click(about, R.id.tv_about_suggest);
        Activity feedback = open(about);
        assertEquals(SuggestInfoActivity.class, feedback.getClass());

        // The feedback text is checked first and the contact second, and both must be filled
        // before the submit succeeds.
        assertEquals("请填写建议", toast(() -> click(feedback, R.id.tv_commit)));
        type(feedback, R.id.ed_suggest, "希望增加夜间模式");
        assertEquals("请填写联系方式", toast(() -> click(feedback, R.id.tv_commit)));
        type(feedback, R.id.ed_phone, "13900000001");
        assertEquals("提交成功", toast(() -> click(feedback, R.id.tv_commit)));
        assertTrue(feedback.isFinishing());
    }

    // ---- push and IM notifications ----

    /**
     * A login (here with WeChat) gives JPush the user's uuid as alias; IM notifications are set to
     * open MainActivity. The stand-ins raise no notifications, so the entrance is started as a tap would.
     */
    @Test
    public void pushAliasAndNotificationEntrance() throws Exception {
        Activity select = start(SelectLoginActivity.class);
        click(select, R.id.img_wechat);
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        // The WeChat login lands on MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(prefs().readUuId().length() > 0);
        // The alias stored in the jpush preferences must equal the uuid saved at login.
        assertEquals(prefs().readUuId(), app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals(MainActivity.class, UserPreferences.getStatusConfig().notificationEntrance);
        // Starting the entrance class as a tap would shows the main screen with its 我的 tab.
        Activity entrance = start(MainActivity.class, new Intent(app, UserPreferences.getStatusConfig().notificationEntrance));
        assertTrue(visibleTexts(root(entrance)).contains("我的"));

        // a tapped message notification opens its entrance with the messages it showed: the chat with their sender
        IMMessage received = new IMMessage(new org.json.JSONObject().put("from", "u10001").put("to", prefs().readUuId()).put("content", "在吗"));
        Intent tapped = new Intent(app, MainActivity.class).putExtra(NimIntent.EXTRA_NOTIFY_CONTENT,
                new ArrayList<>(Collections.singletonList(received)));
        Intent chat = shadowOf(start(MainActivity.class, tapped)).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u10001", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    // ---- album, several pictures ----

    /** Album, several pictures: the grid counts the picks against the limit and returns them. */
    @Test
    public void albumGridPicksSeveralPicturesUpToTheLimit() throws Exception {
        File a = picture("a.jpg", 100, 100);
        File b = picture("b.jpg", 100, 100);
        login("13900000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPicActivity.class);
        // isSingle false with size 1 allows one picture, so a second pick is refused with a toast
        // and the button reads 完成(1/1).
        intent.putExtra("isSingle", false);
        intent.putExtra("size", 1);
        Activity album = start(TestPicActivity.class, intent);
        tap(root(album), "Pictures(2)");
        Activity grid = open(album);
        assertEquals(ImageGridActivity.class, grid.getClass());
        RecyclerView rows = grid.findViewById(R.id.activity_image_grid_rv);
        tapRow(rows, 0);
        assertEquals("最多只能选择1张图片", toast(() -> tapRow(rows, 1)));
        tap(root(grid), "完成(1/1)");
        back(album, grid);
        assertTrue(album.isFinishing());
        // The album finishes with result code 24 and puts the chosen paths in the drr extra.
        assertEquals(24, shadowOf(album).getResultCode());
        String drr = shadowOf(album).getResultIntent().getStringExtra("drr");
        // Either picture may come first in the grid, so the check accepts either name.
        assertTrue(drr, drr.contains(a.getName()) || drr.contains(b.getName()));
    }
}
