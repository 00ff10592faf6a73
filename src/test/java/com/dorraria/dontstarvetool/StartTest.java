/*
 * Checks start-up with the game and archive in place. Every card title is shown, no toast appears,
 * obbpath and the extraction folder are set, and the about card opens. Without the game, a toast
 * tells the user and obbpath stays null.
 */
package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheMainScreenWithEveryCard() throws Exception {
        Device.installGame();
        Device.layArchive();
        Activity main = Device.start();
        String screen = Device.screen(main);
        // The card titles in the order of MainActivity's names array.
        for (String card : new String[]{"角色属性", "游戏属性", "还原数据", "下载游戏", "检查更新", "关于"}) {
            assertTrue(screen, screen.contains(card));
        }
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Device.obb().getPath(), GameData.obbpath);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DontStarveTool").isDirectory());

        String about = Device.screen(Device.click(main, 5));
        assertTrue(about, about.startsWith("About") && about.contains("饥荒修改工具") && about.contains("版本 1.1"));
    }

    @Test
    public void withoutTheGameTheUserIsTold() {
        // Neither installGame nor layArchive runs here.
        Activity main = Device.start();
        assertEquals(main.getString(R.string.not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(GameData.obbpath);
    }
}
