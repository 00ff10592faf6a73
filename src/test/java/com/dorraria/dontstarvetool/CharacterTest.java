package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {
    private static final int[] HEALTH = {R.id.Hp_edittext, R.id.speed_edittext, R.id.die_edittext, R.id.attach_edittext, R.id.brain_edittext};

    static Activity open(Activity main, int card) throws InterruptedException {
        Activity screen = Device.click(main, card);
        Device.waitFor(() -> Character.mdialog == null && GamepProperties.mdialog == null);
        return screen;
    }

    static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /** The stub's text with each name's value changed from one to the other. */
    static String swap(String text, String[] name, int[] from, int[] to) {
        for (int i = 0; i < name.length; i++) {
            text = text.replace(name[i] + from[i] + ",", name[i] + to[i] + ",").replace(name[i] + from[i] + "\n", name[i] + to[i] + "\n");
        }
        return text;
    }

    static int[] times(int[] count, int n) {
        int[] values = new int[count.length];
        for (int i = 0; i < count.length; i++) {
            values[i] = count[i] * n;
        }
        return values;
    }

    static void save(Activity screen, String message) throws InterruptedException {
        screen.findViewById(R.id.serve_button).performClick();
        Device.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedValuesReachBothEntriesAndShowOnReopen() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity main = Device.start();
        Activity screen = open(main, 0);
        String[] shown = new String[HEALTH.length];
        for (int i = 0; i < HEALTH.length; i++) {
            shown[i] = field(screen, HEALTH[i]).getText().toString();
        }
        assertArrayEquals(new String[]{"1", "1", "1", "1", "0"}, shown);

        field(screen, R.id.Hp_edittext).setText("2");
        field(screen, R.id.speed_edittext).setText("3");
        save(screen, "保存成功");
        Map<String, byte[]> archive = Device.readArchive();
        assertEquals(original.keySet().toString(), archive.keySet().toString());
        for (String entry : original.keySet()) {
            String text = new String(original.get(entry), "UTF-8");
            if (entry.endsWith("tuning.lua")) {
                text = swap(text, GameData.HpName, GameData.HpCount, times(GameData.HpCount, 2));
                text = swap(text, GameData.RunName, GameData.RunCount, times(GameData.RunCount, 3));
            }
            assertEquals(entry, text, new String(archive.get(entry), "UTF-8"));
        }

        Activity again = open(main, 0);
        assertEquals("2", field(again, R.id.Hp_edittext).getText().toString());
        assertEquals("3", field(again, R.id.speed_edittext).getText().toString());
    }

    @Test
    public void anEmptyFieldWritesNothing() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity screen = open(Device.start(), 0);
        field(screen, R.id.die_edittext).setText("");
        field(screen, R.id.Hp_edittext).setText("5");
        save(screen, "请填写所有数值");
        assertNull(Character.mdialog);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DontStarveTool/tuning.lua1").exists());
        assertArrayEquals(original.get(Device.DLC), Device.readArchive().get(Device.DLC));
    }

    @Test
    public void withoutTheArchiveTheUserIsTold() throws Exception {
        Device.installGame();
        Activity screen = open(Device.start(), 0);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(screen, R.id.Hp_edittext).getText().toString());
    }
}
