/*
 * Exercises the post form in IssueActivity against a test backend shared by the class: choosing a
 * service type, picking pictures, choosing a place, publishing, a failed upload, adding a missing
 * category, and the draft box. The Media provider stands in for the device's media store and
 * answers queries from a static list of rows. Before each test, album logs in, grants permissions
 * and writes two small PNGs whose rows go into that list. The gallery shows the pictures newest
 * first, and pickPhotos waits until the chosen pictures have uploaded. Drafts are removed after
 * each test because they persist in preferences.
 */
package cn.obteza.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.container.LinkWeFragment;
import cn.obteza.Pages;
import cn.obteza.issue.entity.IssueFormEntity;
import cn.obteza.issue.fragment.DraftFragment;
import cn.obteza.issue.photo.PhotoItemFragment;
import cn.obteza.issue.service.DraftServiceImpl;

/** Publishing a service post, and keeping it as a draft. */
@RunWith(RobolectricTestRunner.class)
public class IssueTest {
    private static Backend server;

    /** The device's media as MediaStore answers for it: a row per file, by id or by media type. */
    public static class Media extends ContentProvider {
        /**
         * Fixes the layout of every row array: id, path, MIME type, width, height, duration, date
         * modified, media type.
         */
        static final List<String> COLUMNS = Arrays.asList(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                "duration", MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE);
        /**
         * Static, so it is cleared and refilled before each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the caller's columns. A null projection, or a name missing
            // from COLUMNS (indexOf returns -1), makes the query throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // A row matches if the URI's last segment is its id, so a URI ending in 2 gives
                // row 2, or if the first selection argument equals its media type, which selects
                // every image row.
                if (uri.getLastPathSegment().equals(String.valueOf(row[0])) || (args != null && args[0].equals(String.valueOf(row[7])))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Copies the values in projection order, looked up by column name.
                        values[i] = row[COLUMNS.indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    /** Two pictures in the album; the storage and location permissions granted. */
    @Before
    public void album() throws Exception {
        TestSupport.loginAs("13900000021");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Clearing keeps rows from piling up across tests.
        Media.rows.clear();
        for (int id = 1; id <= 2; id++) {
            // The files are cacheDir/DCIM/1.png and 2.png; mkdirs creates the folder the first
            // time.
            File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/" + id + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 8x8 PNG, so that uploads have content; a test that needs a failure
                // empties the file instead.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Dates 1700000001 and 1700000002 make picture 2 the newest, so it sits at grid
            // position 0.
            Media.rows.add(new Object[]{id, file.getPath(), "image/png", 8, 8, 0, 1700000000L + id, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
        }
        // Registered under "media", the authority the gallery's queries use.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** The drafts outlive the test (SPManager keeps its preferences). */
    @After
    public void noDrafts() {
        // Removes every saved draft so that the draft-box tests start empty.
        for (IssueFormEntity draft : DraftServiceImpl.instance.list()) {
            DraftServiceImpl.instance.remove(draft.getId());
        }
    }

    /** Checks the first pictures of the album (newest first) and confirms them. */
    private static void pickPhotos(IssueActivity issue, int count) {
        Pages.tap(issue.findViewById(R.id.tv_check_res_data));
        // Tab 0 of the gallery holds all the pictures.
        PhotoItemFragment all = (PhotoItemFragment) issue.galleryServiceFragment.fragmentConfigs.get(0).fragment;
        // Waits until the tab has a view and its grid shows both seeded pictures.
        TestSupport.until(() -> all.getView() != null && ((RecyclerView) all.getView().findViewById(R.id.rv_items)).getChildCount() == 2);
        RecyclerView grid = all.getView().findViewById(R.id.rv_items);
        for (int i = 0; i < count; i++) {
            // Ticks the first count cells, which are the newest pictures.
            Pages.tap(grid.getChildAt(i).findViewById(R.id.select_count));
        }
        Pages.click(issue.galleryServiceFragment.getView(), "确定");
        // For count 2 this waits for "共2个图片", and for isUpdateSuccess to be false for an empty
        // path but true for the last checked picture's path.
        TestSupport.until(() -> ("共" + count + "个图片").equals(text(issue, R.id.tv_check_photo_num))
                && !issue.isUpdateSuccess("") && issue.isUpdateSuccess(issue.galleryServiceFragment.getPhotoCheckItems().get(count - 1).getPath()));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void servicePostPublished() throws Exception {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        Pages.tap(issue.findViewById(R.id.tv_issue_submit));
        // With nothing filled in, the service type is the first thing checked.
        assertEquals("请选择服务类型 ！", Pages.toast());
        Pages.tap(issue.findViewById(R.id.ll_check_service_type));
        TestSupport.until(() -> Pages.has(issue.getWindow().getDecorView(), "家电维修"));
        Pages.click(issue.getWindow().getDecorView(), "家电维修");
        assertEquals("家电维修", text(issue, R.id.tv_check_type));
        ((EditText) issue.findViewById(R.id.et_issue_value)).setText("空调清洗上门");
        pickPhotos(issue, 2);

        // the place: nearby ones, found from the location fix
        Pages.tap(issue.findViewById(R.id.ll_check_address));
        TestSupport.until(() -> Pages.has(issue.getWindow().getDecorView(), "广东省深圳市福田区深南大道"));
        Pages.click(issue.getWindow().getDecorView(), "广东省深圳市福田区深南大道");
        // The chosen place is shown in a shortened form.
        assertEquals("深圳市.深南大道", text(issue, R.id.tv_show_address));

        Pages.tap(issue.findViewById(R.id.tv_issue_submit));
        Pages.click(Pages.dialog(), "发布");
        TestSupport.until(issue::isFinishing);
        // The new post is the last one the server added.
        JSONObject post = server.videos.get(server.videos.size() - 1);
        assertEquals("空调清洗上门", post.getString("videoTitle"));
        assertEquals("家电维修", post.getString("categoryName"));
        assertEquals("广东省", post.getString("province"));
        assertEquals(20, post.getIntValue("videoType"));
        // One URL for each of the two pictures picked.
        assertEquals(2, post.getJSONArray("urls").size());
        // The cover image must be one of the files the server received.
        assertTrue(server.profile.files.containsKey(post.getString("videoImage")));
    }

    @Test
    public void pictureWhoseUploadFailedBlocksThePost() throws Exception {
        // the newest picture is an empty file, which the server refuses to take
        new FileOutputStream(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/2.png")).close();
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        Pages.tap(issue.findViewById(R.id.ll_check_service_type));
        TestSupport.until(() -> Pages.has(issue.getWindow().getDecorView(), "家电维修"));
        Pages.click(issue.getWindow().getDecorView(), "家电维修");
        ((EditText) issue.findViewById(R.id.et_issue_value)).setText("空调清洗上门");
        Pages.tap(issue.findViewById(R.id.tv_check_res_data));
        RecyclerView grid = issue.galleryServiceFragment.fragmentConfigs.get(0).fragment.getView().findViewById(R.id.rv_items);
        TestSupport.until(() -> grid.getChildCount() == 2);
        Pages.tap(grid.getChildAt(0).findViewById(R.id.select_count));
        Pages.click(issue.galleryServiceFragment.getView(), "确定");
        // String.valueOf turns a missing toast into "null", so the check cannot throw before a
        // toast appears.
        TestSupport.until(() -> String.valueOf(Pages.toast()).startsWith("上传失败"));
        Pages.tap(issue.findViewById(R.id.ll_check_address));
        TestSupport.until(() -> Pages.has(issue.getWindow().getDecorView(), "广东省深圳市福田区深南大道"));
        Pages.click(issue.getWindow().getDecorView(), "广东省深圳市福田区深南大道");

        // the form has no picture URL: 发布 asks for one and nothing is posted
        int posts = server.videos.size();
        Pages.tap(issue.findViewById(R.id.tv_issue_submit));
        assertEquals("请上传图片 ！", Pages.toast());
        assertEquals(posts, server.videos.size());
    }

    @Test
    public void categoryAddedWhenNoneFits() throws Exception {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        // customer service is at hand from the form
        Pages.tap(issue.findViewById(R.id.iv_get_service));
        // Customer service opens in the next started activity.
        assertTrue(Pages.page(Pages.next(issue)) instanceof LinkWeFragment);

        Pages.tap(issue.findViewById(R.id.ll_check_service_type));
        View page = issue.getWindow().getDecorView();
        TestSupport.until(() -> Pages.has(page, "保洁"));
        ((EditText) page.findViewById(R.id.et_search)).setText("开锁");
        Pages.tap(page.findViewById(R.id.tv_search));
        // A search with no match shows the empty view, which offers +我要添加.
        TestSupport.until(() -> page.findViewById(R.id.ll_page_empty).getVisibility() == View.VISIBLE);
        Pages.click(page, "+我要添加");
        Pages.click(Pages.dialog(), "添加");
        // Confirming an empty name sets the error on the first field in the popup content instead
        // of adding a category.
        TestSupport.until(() -> "不能为空".equals(String.valueOf(((EditText) ((android.view.ViewGroup) Pages.dialog()
                .findViewById(R.id.app_popup_content)).getChildAt(0)).getError())));
        ((EditText) ((android.view.ViewGroup) Pages.dialog().findViewById(R.id.app_popup_content)).getChildAt(0)).setText("开锁");
        Pages.click(Pages.dialog(), "添加");
        // The added category shows in the list, and the empty view is hidden again.
        TestSupport.until(() -> Pages.has(page, "开锁") && page.findViewById(R.id.ll_page_empty).getVisibility() == View.GONE);
        Pages.click(page.findViewById(R.id.rv_items), "开锁");
        assertEquals("开锁", text(issue, R.id.tv_check_type));
    }

    @Test
    public void draftSavedReopenedAndDeleted() throws Exception {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        ((EditText) issue.findViewById(R.id.et_issue_value)).setText("搬家");
        pickPhotos(issue, 1);
        Pages.tap(issue.findViewById(R.id.iv_issue_close));
        // 保存 stores the form as a draft and closes it.
        Pages.click(Pages.dialog(), "保存");
        assertTrue(issue.isFinishing());

        XPageActivity host = Pages.host();
        new PageOption(DraftFragment.class).setNewActivity(true).open(host);
        XPageActivity drafts = Pages.next(host);
        RecyclerView grid = drafts.findViewById(R.id.rv_items);
        TestSupport.until(() -> grid.getChildCount() == 1);
        // Outside selection mode, tapping a draft reopens it in a new IssueActivity.
        Pages.tap(grid.getChildAt(0).findViewById(R.id.item));
        IssueActivity reopened = Pages.next(drafts);
        assertEquals("搬家", text(reopened, R.id.et_issue_value));
        assertEquals("共1个图片", text(reopened, R.id.tv_check_photo_num));

        // In selection mode, taps tick drafts instead of opening them.
        Pages.click(drafts.getWindow().getDecorView(), "选择");
        Pages.tap(grid.getChildAt(0).findViewById(R.id.item));
        Pages.tap(drafts.findViewById(R.id.btn_submit));
        Pages.click(Pages.dialog(), "确定");
        TestSupport.until(() -> grid.getChildCount() == 0);
        // After deletion the grid is empty, but the draft box title is still shown.
        assertTrue(Pages.has(drafts.getWindow().getDecorView(), "草稿箱"));
    }

    @Test
    public void selectAllHoldsEachDraftOnceAndTheCountFollows() throws Exception {
        for (long id = 1; id <= 2; id++) {
            IssueFormEntity post = new IssueFormEntity(2);
            post.setId(id);
            post.setVideoTitle("草稿" + id);
            // Drafts 1 and 2 are saved directly, so the newest (2) is shown first.
            DraftServiceImpl.instance.save(post);
        }
        XPageActivity host = Pages.host();
        new PageOption(DraftFragment.class).setNewActivity(true).open(host);
        XPageActivity drafts = Pages.next(host);
        RecyclerView grid = drafts.findViewById(R.id.rv_items);
        TestSupport.until(() -> grid.getChildCount() == 2);
        Pages.click(drafts.getWindow().getDecorView(), "选择");
        // the newest (2) first: ticked, then all, then 2 unticked
        Pages.tap(grid.getChildAt(0).findViewById(R.id.item));
        // Selecting all after ticking draft 2 counts 2, not 3, so each draft is held once.
        Pages.tap(drafts.findViewById(R.id.cb_check_all));
        assertEquals("删除(2)", text(drafts, R.id.btn_submit));
        // Unticking draft 2 leaves only draft 1 selected.
        Pages.tap(grid.getChildAt(0).findViewById(R.id.item));
        assertEquals("删除(1)", text(drafts, R.id.btn_submit));
        Pages.tap(drafts.findViewById(R.id.btn_submit));
        Pages.click(Pages.dialog(), "确定");
        TestSupport.until(() -> grid.getChildCount() == 1);
        // Deleting removed draft 1, so only draft 2 remains.
        assertEquals(Long.valueOf(2), DraftServiceImpl.instance.list().get(0).getId());
    }
}
