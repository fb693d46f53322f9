/*
 * Opens the legacy upload page in edit mode the way the player does, passing the video's info as
 * JSON in the bundle. The test then changes the text, taps upload and checks the backend's video
 * record. Location permissions are granted before the page opens.
 */
package cn.norterex.uiframe.fragment.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.obteza.Pages;

/** The legacy upload page, editing one of my videos. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Test
    public void myVideoEditedWithATopic() throws Exception {
        JSONObject me = TestSupport.loginAs("13900000031");
        // The video record is created on the server and given a title, media paths and a place, so
        // the page has fields to show and send back.
        JSONObject video = IssueApi.video(server, me, 10).fluentPut("videoTitle", "旧标题").fluentPut("videoUrl", "v.mp4")
                .fluentPut("videoImage", "v.jpg").fluentPut("province", "广东省").fluentPut("city", "深圳市")
                .fluentPut("region", "深南大道").fluentPut("lat", 22.5431).fluentPut("lge", 114.0579);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // as the player's edit action opens it, with the video's info (VideoInfo) as JSON
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_INFO", video.toJSONString());
        XPageActivity host = Pages.host();
        // setNewActivity(true) opens the page in its own activity, which Pages.next then picks up
        // from the host.
        host.openPage(new CoreSwitchBean(UploadFragment2.class).setBundle(bundle).setNewActivity(true));
        XPageActivity page = Pages.next(host);
        EditText content = page.findViewById(R.id.etContent);
        assertEquals("旧标题", content.getText().toString());

        // The text after # becomes a topic. The title keeps the part before it, including the
        // trailing space, and 保洁 is sent as a tag.
        content.setText("上门保洁 #保洁 ");
        Pages.tap(page.findViewById(R.id.upload));
        TestSupport.until(page::isFinishing);
        assertEquals("上门保洁 ", video.getString("videoTitle"));
        assertEquals("保洁", video.getJSONArray("titles").getJSONObject(0).getString("tagName"));
        // The longitude set on the record is unchanged after the save.
        assertEquals(114.0579, video.getDoubleValue("lge"), 0);
    }
}
