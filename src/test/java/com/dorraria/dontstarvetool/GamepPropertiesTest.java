/*
 * Drives the game-properties screen. One number field and four switches are saved into both tuning
 * entries, and reopening shows them back. Turning everything off with the field at 1 must give
 * back every entry byte for byte. An empty field stops the save before anything is written.
 */
package com.dorraria.dontstarvetool;

import static com.dorraria.dontstarvetool.CharacterTest.swap;
import static com.dorraria.dontstarvetool.CharacterTest.times;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GamepPropertiesTest {
    private static final int[] SWITCHES = {R.id.shutdown_switch, R.id.upshutdown_switch, R.id.delhp_switch, R.id.equipment_switch};

    /**
     * Asserts that each switch is in the opposite state first, so one call both checks what the
     * screen loaded and flips it.
     */
    private static void switches(Activity screen, boolean on) {
        for (int id : SWITCHES) {
            Switch view = screen.findViewById(id);
            assertEquals(!on, view.isChecked());
            view.setChecked(on);
        }
    }

    @Test
    public void fieldAndSwitchesReachBothEntriesAndTurnBack() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity main = Device.start();
        Activity screen = Device.open(main, 1);
        assertEquals("1", Device.field(screen, R.id.lamp_edittext).getText().toString());
        Device.field(screen, R.id.lamp_edittext).setText("2");
        switches(screen, true);
        Device.save(screen, "保存成功");

        String[] tenfold = new String[GameData.equipmentYuan.length];
        for (int i = 0; i < tenfold.length; i++) {
            // Each base value times ten, written without exponent or trailing zeros: 1 becomes 10,
            // which stripTrailingZeros makes 1E+1 and toPlainString turns back into 10.
            tenfold[i] = new BigDecimal(GameData.equipmentYuan[i]).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString();
        }
        Map<String, byte[]> archive = Device.readArchive();
        assertEquals(original.keySet().toString(), archive.keySet().toString());
        for (String entry : original.keySet()) {
            String text = new String(original.get(entry), "UTF-8");
            if (entry.endsWith("tuning.lua")) {
                // The lamp field's value stands at LANTERN_LIGHTTIME, which equipment names too.
                text = swap(text, GameData.lampName, times(GameData.lampCount, 1), times(GameData.lampCount, 2));
                text = swap(text, GameData.equipmentName, GameData.equipmentYuan, tenfold);
                // The switches set fixed values rather than multiples, so the expected text names
                // them outright.
                text = swap(text, GameData.shutdownName, GameData.shutdownYuan, new String[]{"1", "1"});
                text = swap(text, GameData.upshutdownName, GameData.upshutdownYuan, new String[]{"2.5"});
                text = swap(text, GameData.delhpName, GameData.delhpYuan, new String[]{"99", "99", "99", "99", "0.99", "99", "99"});
                // The lantern line, written as a formula, must still be in the expected text after
                // all the swaps.
                assertTrue(text.contains("LANTERN_LIGHTTIME = (night_time+dusk_time)*6,"));
            }
            assertEquals(entry, text, new String(archive.get(entry), "UTF-8"));
        }

        Activity again = Device.open(main, 1);
        assertEquals("2", Device.field(again, R.id.lamp_edittext).getText().toString());
        // Passing false also asserts that all four switches come back on after the reopen.
        switches(again, false);
        Device.field(again, R.id.lamp_edittext).setText("1");
        Device.save(again, "保存成功");
        archive = Device.readArchive();
        // Off switches and a field of 1 must give back the original bytes of every entry, not
        // merely equal text.
        for (String entry : original.keySet()) {
            assertArrayEquals(entry, original.get(entry), archive.get(entry));
        }
    }

    @Test
    public void anEmptyFieldWritesNothing() throws Exception {
        Device.installGame();
        Map<String, byte[]> original = Device.layArchive();
        Activity screen = Device.open(Device.start(), 1);
        Device.field(screen, R.id.def_edittext).setText("");
        ((Switch) screen.findViewById(R.id.delhp_switch)).setChecked(true);
        Device.save(screen, "请填写所有数值");
        // The stopped save leaves no tunings.lua1, and the base tuning entry keeps its bytes.
        assertFalse(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DontStarveTool/tunings.lua1").exists());
        assertArrayEquals(original.get(Device.BASE), Device.readArchive().get(Device.BASE));
    }
}
