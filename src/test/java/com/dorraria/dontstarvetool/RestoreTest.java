/*
 * Restore puts back the backup made at start-up. Both tuning entries are overwritten, the restore
 * card is clicked, and every entry must match its original bytes.
 */
package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    @Test
    public void restorePutsTheBackedUpEntriesBack() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity main = Device.start();
        // This file in the app's data folder marks the finished backup; waiting for it keeps the
        // backup from catching the changed archive.
        File backup = new File(main.getCacheDir().getParent(), "BackupsSuccess");
        Device.waitFor(backup::exists);

        Map<String, byte[]> changed = new LinkedHashMap<>(original);
        changed.put(Device.BASE, "changed".getBytes("UTF-8"));
        changed.put(Device.DLC, "changed too".getBytes("UTF-8"));
        Device.writeArchive(changed);
        Device.click(main, 2);
        Device.waitFor(() -> "还原成功".equals(ShadowToast.getTextOfLatestToast()));
        // The restore leaves no progress dialog behind.
        assertNull(Character.mdialog);
        Map<String, byte[]> archive = Device.readArchive();
        assertEquals(original.keySet(), archive.keySet());
        for (String entry : original.keySet()) {
            assertArrayEquals(entry, original.get(entry), archive.get(entry));
        }
    }

    @Test
    public void withoutABackupTheArchiveStaysAsItIs() throws Exception {
        Device.installGame();
        Activity main = Device.start();
        // The archive is laid only after start-up, so no backup was made, and the restore must
        // refuse and leave the archive as it is.
        Map<String, byte[]> original = Device.layArchive();
        Device.click(main, 2);
        assertEquals("备份失败", ShadowToast.getTextOfLatestToast());
        assertNull(Character.mdialog);
        assertArrayEquals(original.get(Device.DLC), Device.readArchive().get(Device.DLC));
    }
}
