/*
 * Runs the download card against the local server. The saved apk must equal the served file and
 * reach the installer, while a 404 leaves no file and no started activity.
 */
package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.dorraria.dontstarvetool.Tool.DownFile;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Set by every test and stopped after it, so the port is free for the next test.
     */
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Card 3 opens the download screen. DownFile's static dialog shows while fetching and hides at
     * the end, and that is the only sign of completion used.
     */
    private Activity download() throws Exception {
        Device.installGame();
        Activity screen = Device.click(Device.start(), 3);
        screen.findViewById(R.id.down_button).performClick();
        assertTrue(DownFile.mdialog.isShowing());
        Device.waitFor(() -> !DownFile.mdialog.isShowing());
        return screen;
    }

    @Test
    public void theButtonFetchesTheGameWholeAndHandsItToTheInstaller() throws Exception {
        server = Device.serve(Collections.emptyMap());
        Activity screen = download();
        File saved = new File(Environment.getExternalStorageDirectory(), "DontStarveTool/DontStarve.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/DontStarve.apk")), Files.readAllBytes(saved.toPath()));
        // The installer intent can arrive after the dialog hides, so it is waited for too.
        Device.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aLinkTheServerLacksLeavesNoDialogAndNoFile() throws Exception {
        // A null mapping makes the server answer 404 even though stubs/server has the file.
        server = Device.serve(Collections.singletonMap("/DontStarve.apk", null));
        Activity screen = download();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DontStarveTool/DontStarve.apk").exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
