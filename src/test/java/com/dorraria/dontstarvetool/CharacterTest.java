/*
 * Drives the character screen through Device. The fields load multiples of GameData's base values
 * from the archive, and saving rewrites both tuning entries while every other entry stays
 * untouched. Reopening reads the saved values back, an empty field stops the save, and a missing
 * archive ends in a failure toast. swap and times build the expected text from the stub tuning
 * files.
 */
package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {
    /**
     * The ids in this order read 1, 1, 1, 1 and 0 on the untouched archive, as the first assertion
     * expects.
     */
    private static final int[] FIELDS = {R.id.Hp_edittext, R.id.speed_edittext, R.id.die_edittext, R.id.attach_edittext, R.id.brain_edittext};

    /** The stub's text with each name's value changed from one to the other. */
    static String swap(String text, String[] name, Object[] from, Object[] to) {
        for (int i = 0; i < name.length; i++) {
            // Only a value followed by a comma or a line end is replaced, so a value that is
            // merely the start of a longer number stays. Each name is joined straight to its
            // value, so the name must carry the text's own separator.
            text = text.replace(name[i] + from[i] + ",", name[i] + to[i] + ",").replace(name[i] + from[i] + "\n", name[i] + to[i] + "\n");
        }
        return text;
    }

    static Integer[] times(int[] count, int n) {
        Integer[] values = new Integer[count.length];
        for (int i = 0; i < count.length; i++) {
            // With counts {100, 50} and n = 2 this gives {200, 100}; n = 1 gives the base values,
            // which are what a field showing 1 stands for.
            values[i] = count[i] * n;
        }
        return values;
    }

    @Test
    public void savedValuesReachBothEntriesAndShowOnReopen() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity main = Device.start();
        Activity screen = Device.open(main, 0);
        String[] shown = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            shown[i] = Device.field(screen, FIELDS[i]).getText().toString();
        }
        assertArrayEquals(new String[]{"1", "1", "1", "1", "0"}, shown);

        Device.field(screen, R.id.Hp_edittext).setText("2");
        Device.field(screen, R.id.speed_edittext).setText("3");
        Device.save(screen, "保存成功");
        Map<String, byte[]> archive = Device.readArchive();
        // Key order is compared as text, so the rewrite must keep the entries in their original
        // order.
        assertEquals(original.keySet().toString(), archive.keySet().toString());
        for (String entry : original.keySet()) {
            String text = new String(original.get(entry), "UTF-8");
            if (entry.endsWith("tuning.lua")) {
                text = swap(text, GameData.HpName, times(GameData.HpCount, 1), times(GameData.HpCount, 2));
                text = swap(text, GameData.RunName, times(GameData.RunCount, 1), times(GameData.RunCount, 3));
            }
            assertEquals(entry, text, new String(archive.get(entry), "UTF-8"));
        }

        // A second open extracts the written archive again, so these fields prove the save
        // round-trips.
        Activity again = Device.open(main, 0);
        assertEquals("2", Device.field(again, R.id.Hp_edittext).getText().toString());
        assertEquals("3", Device.field(again, R.id.speed_edittext).getText().toString());
    }

    @Test
    public void anEmptyFieldWritesNothing() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity screen = Device.open(Device.start(), 0);
        Device.field(screen, R.id.die_edittext).setText("");
        Device.field(screen, R.id.Hp_edittext).setText("5");
        Device.save(screen, "请填写所有数值");
        assertNull(Character.mdialog);
        // The stopped save leaves no tuning.lua1 in the extraction folder, and the DLC entry keeps
        // its bytes.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DontStarveTool/tuning.lua1").exists());
        assertArrayEquals(original.get(Device.DLC), Device.readArchive().get(Device.DLC));
    }

    @Test
    public void withoutTheArchiveTheUserIsTold() throws Exception {
        // No layArchive here, so there is no .obb and the fields stay empty.
        Device.installGame();
        Activity screen = Device.open(Device.start(), 0);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", Device.field(screen, R.id.Hp_edittext).getText().toString());
    }
}
