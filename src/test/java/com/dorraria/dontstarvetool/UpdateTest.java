/*
 * Checks the update card against the local server. A version text equal to the app's ends in a
 * toast. A newer one brings a question dialog and a full download of the package. The package is
 * then deleted or handed to the installer, depending on whether its signer matches the app's.
 */
package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.dorraria.dontstarvetool.Tool.UpdataMain;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void theSameVersionIsAlreadyNewest() throws Exception {
        // The served text is version, note and link joined by +. The 1.1 here matches the app, so
        // no dialog opens and no nnj.txt stays in the external cache.
        server = Device.serve(Collections.singletonMap("/updata.txt", "1.1+说明+http://127.0.0.1/x.apk".getBytes("UTF-8")));
        Activity main = Device.start();
        Device.click(main, 4);
        Device.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(main.getExternalCacheDir(), "nnj.txt").exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** From the update card to the end of the package's download: the stand-in server's text names 1.2. */
    private static Activity update() throws Exception {
        Activity main = Device.start();
        Device.click(main, 4);
        // Waits, running the main queue, until the question dialog is the latest one shown.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getTitle().toString().contains("1.2"));
        // Accepting starts the download that UpdataMain.mdialog tracks.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> UpdataMain.mdialog != null && !UpdataMain.mdialog.isShowing());
        int size = (int) new File("stubs/server/update.apk").length();
        // Max and progress both equal the served file's length, so the whole package was counted.
        assertEquals(size, UpdataMain.mdialog.getMax());
        assertEquals(size, UpdataMain.mdialog.getProgress());
        return main;
    }

    @Test
    public void aPackageNotSignedLikeTheAppIsDeleted() throws Exception {
        server = Device.serve(Collections.emptyMap());
        Activity main = update();
        // With no signatures set up, the package does not match the app: it is deleted and the
        // user is told to install by hand.
        assertEquals("安装APP失败,请手动安装\n", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(main.getExternalCacheDir(), "nnj.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPackageSignedLikeTheAppGoesToTheInstaller() throws Exception {
        server = Device.serve(Collections.emptyMap());
        // Robolectric's package manager reports the same signer for the archive and the app.
        Activity app = Device.start();
        PackageManager pm = app.getPackageManager();
        // One signer is set on both the installed app and the archive path the download writes to,
        // before the update runs, so the check finds them.
        Signature[] signer = {new Signature("0123456789abcdef")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signer;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signer;
        shadowOf(pm).setPackageArchiveInfo(new File(app.getExternalCacheDir(), "nnj.apk").getPath(), archive);

        Activity main = update();
        assertTrue(new File(main.getExternalCacheDir(), "nnj.apk").exists());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI from the app's file provider, not a file path.
        assertEquals("content://com.dorraria.dontstarvetool.fileprovider/update/nnj.apk", install.getData().toString());
    }
}
