/*
 * Signs a new user in, sets a name and intro on the server, and opens ResetUserInfoActivity from
 * the profile tab header using the intent that tab started. Gallery and camera results are then
 * delivered by hand, because Robolectric only records started activities. Success is judged by the
 * activity's path field and the avatar the server reports, and the failure case goes offline. The
 * last test drives the nickname and introduction editors and checks both the server and the
 * profile tab's reload.
 */
package com.dorvivia.caijing;

import static com.dorvivia.caijing.ProfileTest.click;
import static com.dorvivia.caijing.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.userinfo.ModifyJianJieActivity;
import com.dorvivia.caijing.userinfo.modifyNicknameActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Editing the profile from the profile tab: a new avatar from the gallery or the camera, save,
 * back with the values, and the nickname and introduction editors.
 */
public class EditProfileTest extends AppTestBase {

    /**
     * main and editorStart are kept so the editor's result can later be delivered back to the
     * profile tab that started it.
     */
    private MainActivity main;
    private IntentForResult editorStart;

    /** Signs a new user in with a name and intro, and opens the editor from the profile tab's header. */
    private ResetUserInfoActivity openEditor(String phone) throws Exception {
        signIn(phone);
        Map<String, String> map = new HashMap<>();
        map.put("realname", "老张");
        map.put("introductions", "旧简介");
        // The name and intro are saved before the tab opens, so the header and the editor have
        // known values to show.
        RetrofitUtils.getInstance().saveIntro(Application.getApp().getCJToken(), map).execute();
        main = ProfileTest.profileTab();
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_user_name).equals("老张"));
        click(main.getWindow().getDecorView(), R.id.head_ll);
        // The editor is built from the captured intent, because Robolectric records the start
        // instead of launching the activity.
        editorStart = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ResetUserInfoActivity.class, editorStart.intent).setup().get();
    }

    /** Picks camera or gallery in the picture dialog and returns the request it starts. */
    private static IntentForResult choose(ResetUserInfoActivity edit, int viewId) {
        // relative1 opens the picture dialog, and viewId picks its camera or gallery entry.
        click(edit.getWindow().getDecorView(), R.id.relative1);
        ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    private static void picture(File file) throws Exception {
        // A blank 40 by 40 PNG is enough to give the app a readable image file.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** A picture in the media store, as the gallery hands it back: a content uri whose file holds it. */
    private static Intent galleryPicture() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.png");
        // The inserted row's DATA column gives a file path. Its parent folder is created and the
        // file written, so the picture behind the uri can be read.
        Uri uri = Application.getApp().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor cursor = Application.getApp().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        file.getParentFile().mkdirs();
        picture(file);
        return new Intent().setData(uri);
    }

    private static UserInfo onServer() {
        try {
            return RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken()).execute().body().getValue();
        } catch (IOException e) {
            // The IOException is rethrown unchecked so the waitFor conditions and asserts can call
            // this helper without handling it.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void aGalleryPictureIsUploadedAndSaveSendsTheProfile() throws Exception {
        ResetUserInfoActivity edit = openEditor("13566000001");
        assertEquals("老张", text(edit.getWindow().getDecorView(), R.id.tv_nick));
        assertEquals("旧简介", text(edit.getWindow().getDecorView(), R.id.tv_jianjie_content));

        IntentForResult pick = choose(edit, R.id.tv_gallery);
        // Gallery picks use request code 3, and the result is delivered back with the same intent.
        assertEquals(3, pick.requestCode);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, galleryPicture());
        // Uploaded to file/uu, then saved as the avatar.
        waitFor(() -> edit.path.contains("/uploads/") && onServer().getAvatar().equals(edit.path));

        // button_forward saves the profile. The editor must finish, show the success toast, and
        // leave the earlier name on the server.
        click(edit.getWindow().getDecorView(), R.id.button_forward);
        waitFor(edit::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老张", onServer().getRealname());
    }

    @Test
    public void aCameraPictureIsUploadedAndBackReturnsTheValuesToTheProfileTab() throws Exception {
        ResetUserInfoActivity edit = openEditor("13566000002");
        IntentForResult shot = choose(edit, R.id.tv_camera);
        // Camera shots use request code 1.
        assertEquals(1, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri's path must start with /download/. The shot is written into external
        // storage under the uri's last segment, and success is then reported with no data intent.
        assertEquals("/download/", output.getPath().substring(0, 10));
        picture(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> edit.path.contains("/uploads/") && onServer().getAvatar().equals(edit.path));

        // Back finishes with result code 100. Delivering its result intent to the profile tab must
        // set UserFragment's path to the new avatar.
        edit.onBackPressed();
        assertEquals(100, shadowOf(edit).getResultCode());
        shadowOf(main).receiveResult(editorStart.intent, 100, shadowOf(edit).getResultIntent());
        assertEquals(edit.path, ((UserFragment) main.getSupportFragmentManager().getFragments().get(0)).path);
    }

    @Test
    public void anUploadAndASaveWithoutNetworkAreReportedAndKeepTheAvatar() throws Exception {
        ResetUserInfoActivity edit = openEditor("13566000004");
        // The avatar path from before the failed upload must survive unchanged.
        String avatar = edit.path;
        IntentForResult pick = choose(edit, R.id.tv_gallery);
        server.setOffline(true);
        try {
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, galleryPicture());
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(avatar, edit.path);
            // Saving while offline must show the network error toast and leave the progress dialog
            // closed.
            click(edit.getWindow().getDecorView(), R.id.button_forward);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.setOffline(false);
        }
    }

    @Test
    public void theNicknameAndIntroEditorsSaveAndTheProfileTabReloads() throws Exception {
        // The profile tab is opened before signing in, so the new name and intro appearing later
        // show that it reloaded.
        MainActivity main = ProfileTest.profileTab();
        signIn("13566000003");
        // The old extra fills the nickname box with the current name.
        Intent intent = new Intent(Application.getApp(), modifyNicknameActivity.class).putExtra("old", "旧名");
        modifyNicknameActivity nickname = Robolectric.buildActivity(modifyNicknameActivity.class, intent).setup().get();
        EditText box = nickname.findViewById(R.id.et_info);
        assertEquals("旧名", box.getText().toString());
        box.setText("新名");
        nickname.findViewById(R.id.button_forward).performClick();
        waitFor(nickname::isFinishing);

        // The intro editor is started with no extras, and only its save is checked.
        ModifyJianJieActivity intro = Robolectric.buildActivity(ModifyJianJieActivity.class).setup().get();
        ((EditText) intro.findViewById(R.id.et_info)).setText("新简介");
        intro.findViewById(R.id.button_forward).performClick();
        waitFor(intro::isFinishing);

        assertEquals("新名", onServer().getRealname());
        assertEquals("新简介", onServer().getIntroductions());
        View root = main.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_user_name).equals("新名") && text(root, R.id.tv_jianjie).equals("新简介"));
    }
}
