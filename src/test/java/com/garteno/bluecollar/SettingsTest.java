/*
 * Drives a logged-in team leader's settings screen through its four entries. Each test opens the
 * screen, clicks one row and follows the screen or dialog it leads to. Clicks start intents that
 * are taken from the settings screen and used to build the next activity. Checks read the visible
 * texts, the latest toast or dialog, the recorded shares and the stub server's store. The update
 * test also runs the download service by hand and reads the file it writes.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.bluecollar.activity.AboutUsActivity;
import com.garteno.bluecollar.activity.OpinionFeedbackActivity;
import com.garteno.bluecollar.activity.SetUpActivity;
import com.garteno.bluecollar.activity.ShareSoftwareActivity;
import com.garteno.bluecollar.service.UpdateService;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Settings, from the personal centre's 设置 row: about the app, feedback, sharing the app and checking for a newer
 * version (whose package the update service downloads).
 */
public class SettingsTest extends AppTestCase {

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        loggedIn("13900000001", 3, "王班长");
        SetUpActivity settings = open(SetUpActivity.class, new Intent());
        // The same version, 1.0, is expected in two spellings: 当前版本:1.0 on the settings screen
        // here and 版本 1.0 on the about screen below.
        assertTrue(texts(settings.getWindow().getDecorView()).contains("当前版本:1.0"));
        settings.findViewById(R.id.about).performClick();
        // next yields the intent the about click started, so the about screen is built exactly as
        // that click asked.
        AboutUsActivity about = open(AboutUsActivity.class, next(settings));
        List<String> shown = texts(about.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("关于我们") && shown.contains("版本 1.0"));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneIsNotSent() {
        String me = loggedIn("13900000001", 3, "王班长").getUserid();
        SetUpActivity settings = open(SetUpActivity.class, new Intent());
        settings.findViewById(R.id.opinion).performClick();
        OpinionFeedbackActivity feedback = open(OpinionFeedbackActivity.class, next(settings));
        // Sending with the content box still empty must be refused on the device: a 不能为空 toast,
        // and the stub server's call list stays empty.
        feedback.findViewById(R.id.button_blue).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().isEmpty());

        ((EditText) feedback.findViewById(R.id.Content)).setText("希望能按城市筛选工人");
        feedback.findViewById(R.id.button_blue).performClick();
        // The screen is awaited until it finishes, and only then are the toast and the stored row
        // checked.
        waitUntil("the answer", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored feedback is looked up by the logged-in user's id, so the row must carry both
        // the text and its sender.
        assertEquals("希望能按城市筛选工人", server.store.first("feedback", "userid", me).get("content"));
    }

    @Test
    public void sharingTheAppGoesToTheChosenPlatform() {
        loggedIn("13900000001", 3, "王班长");
        // Clearing the record first makes indexes 0 and 1 below the WeChat and QQ clicks of this
        // test, in click order.
        ShareSDK.clearRecordedShares();
        SetUpActivity settings = open(SetUpActivity.class, new Intent());
        settings.findViewById(R.id.software).performClick();
        ShareSoftwareActivity share = open(ShareSoftwareActivity.class, next(settings));
        assertTrue(texts(share.getWindow().getDecorView()).contains("设置"));
        share.findViewById(R.id.weixin).performClick();
        share.findViewById(R.id.qq).performClick();
        List<ShareSDK.Share> shares = ShareSDK.getRecordedShares();
        assertEquals(Wechat.NAME, shares.get(0).getPlatformName());
        // WeChat gets a web-page share, and for QQ the title link must equal the shared URL.
        assertEquals(Platform.SHARE_WEBPAGE, shares.get(0).getParams().getShareType());
        assertEquals(QQ.NAME, shares.get(1).getPlatformName());
        assertEquals(shares.get(1).getParams().getUrl(), shares.get(1).getParams().getTitleUrl());
    }

    @Test
    public void aNewerVersionIsDownloadedAndTheSameOneIsUpToDate() throws Exception {
        loggedIn("13900000001", 3, "王班长");
        SetUpActivity settings = open(SetUpActivity.class, new Intent());
        settings.findViewById(R.id.update_to_new).performClick();
        // With no row in the versions table the check ends in the 当前版本已为最新 dialog, which is
        // dismissed before the next dialog wait.
        Dialog upToDate = dialog("当前版本已为最新");
        upToDate.dismiss();

        // A versions row with version 2 and name 1.1 makes the next check offer an update whose
        // dialog shows that row's content text.
        server.store.insert("versions", StubServer.row("version", "2", "vname", "1.1", "content", "新增评价排行"));
        settings.findViewById(R.id.version).performClick();
        Dialog update = dialog("新增评价排行");
        update.findViewById(R.id.positiveButton).performClick();
        Intent download = shadowOf(settings).getNextStartedService();
        // getBooleanExtra defaults to true here, so reading false proves the started intent set
        // ifForce to false explicitly.
        assertFalse(download.getBooleanExtra("ifForce", true));

        // The service is built from the started intent and its onStartCommand is called by hand
        // with start id 1. The test then waits until the service stops itself, which marks the end
        // of the download.
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        waitUntil("the download", () -> shadowOf(service).isStoppedBySelf());
        File apk = new File(service.getExternalFilesDir(null), "bluecollar.apk");
        // The package is read whole and compared as UTF-8 text, so the entire file must match, not
        // just its start.
        assertEquals("bluecollar 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** Waits for the dialog that shows this message. */
    private Dialog dialog(final String message) {
        // Polls until the latest dialog is showing and one of its texts equals the message, then
        // returns that latest dialog.
        waitUntil(message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(message);
        });
        return ShadowDialog.getLatestDialog();
    }
}
