/*
 * Prints Device.screen for the activity the splash opens: its class name and title, then each
 * shown text or hint on its own line.
 */
package com.dorraria.dontstarvetool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): does the device's part (the game installed, its archive laid from
 * stubs/), starts SplashActivity, lets the splash delay pass and prints the screen shown. Left out
 * of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Device.installGame();
        Device.layArchive();
        System.out.println(Device.screen(Device.start()));
    }
}
