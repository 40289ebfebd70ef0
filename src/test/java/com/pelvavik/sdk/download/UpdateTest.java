/*
 * Checks the SDK update path: with an update offered, a started host opens UpdateDialogActivity,
 * the file downloads with visible progress into the files folder and a restart dialog follows;
 * with none, nothing starts.
 */
package com.pelvavik.sdk.download;

import static com.android.sdk.example.Robo.await;
import static com.android.sdk.example.Robo.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.android.sdk.example.Robo;
import com.pelvavik.sdk.ui.UpdateDialogActivity;
import com.pelvavik.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void offeredUpdateIsDownloadedAndOffersRestart() throws Exception {
        byte[] file = new byte[300 * 1024];
        // Seed 7 gives the same 300 KiB of random bytes each run, so the byte comparison below
        // checks the real content.
        new Random(7).nextBytes(file);
        SdkServer server = Robo.server();
        server.offerUpdate("1.1", file);
        try {
            // The host is started inside the expression so dialog stays a single final value the
            // lambdas can use.
            UpdateDialogActivity dialog = (Robo.host() != null ? next(UpdateDialogActivity.class) : null);
            // Some percentage from 1 to 99 must show, proving progress was reported before
            // completion.
            await(() -> Robo.text(dialog, "pelvavik_id_download_tv_status").matches("下载中 [1-9][0-9]?%"));
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("SDK更新完成，是否重启应用", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertArrayEquals(file, Files.readAllBytes(new File(dialog.getFilesDir(), "atmp/patch_dex.jar").toPath()));
            assertEquals("下载完成", Robo.text(dialog, "pelvavik_id_download_tv_status"));
            assertEquals("SDK 更新 1.1", Robo.text(dialog, "pelvavik_id_download_tv_name"));
        } finally {
            // The offer is withdrawn and the download queue emptied even on failure; Robo keeps
            // one server for all tests.
            server.offerUpdate(null, null);
            DownloadControl.getImpl().getDownloadQueue().clear();
        }
    }

    @Test
    public void noUpdateOpensNoDialog() throws Exception {
        Robo.host();
        long end = System.currentTimeMillis() + 1000;
        // await is used here as a one-second wait that keeps the main looper running.
        await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
