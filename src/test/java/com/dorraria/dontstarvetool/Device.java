/*
 * Every helper acts on Robolectric's shadows or on the emulated external storage, and the tests
 * call them in a fixed order. installGame and layArchive come before start, since MainActivity
 * reads both as it starts. Then click or open is called for a card, then save or waitFor for the
 * worker threads. The archive lives at the single path obb(), which writeArchive and readArchive
 * share, and serve stands up the HTTP side from stubs/server with per-test overrides.
 */
package com.dorraria.dontstarvetool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The device's part, for the tests and the launcher: the game installed, its archive laid where the
 * game keeps it (built from the stubs' tuning texts and a few other entries), the app started from
 * SplashActivity and its cards clicked.
 */
final class Device {
    static final String GAME = "com.kleientertainment.doNotStarvePocket";
    static final String BASE = "scripts/tuning.lua", DLC = "DLC0001/scripts/tuning.lua";

    /**
     * A file ending in .obb in the folder MainActivity scans, so GameData.obbpath ends up as this
     * path.
     */
    static File obb() {
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + GAME + "/main.1." + GAME + ".obb");
    }

    static void installGame() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        // Only the shadow package manager learns of the game; without this, MainActivity shows its
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Map<String, byte[]> layArchive() throws IOException {
        // Insertion order is kept so tests can compare entry order against readArchive, which also
        // keeps archive order.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("scripts/main.lua", "require(\"tuning\")\n".getBytes("UTF-8"));
        // Resolved relative to the directory the tests run in.
        entries.put(BASE, Files.readAllBytes(Paths.get("stubs/obb", BASE)));
        // A binary entry, to show that entries the app does not edit pass through byte for byte.
        entries.put("images/ui.tex", new byte[]{1, 0, 2, 0, 3});
        entries.put(DLC, Files.readAllBytes(Paths.get("stubs/obb", DLC)));
        writeArchive(entries);
        return entries;
    }

    static void writeArchive(Map<String, byte[]> entries) throws IOException {
        obb().getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb()))) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
            }
        }
    }

    static Map<String, byte[]> readArchive() throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(obb()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // transferTo stops at the end of the current entry, so each value holds exactly
                // one entry's bytes.
                zip.transferTo(data);
                entries.put(entry.getName(), data.toByteArray());
            }
        }
        return entries;
    }

    /**
     * The stand-in server on this machine, at the port of the app's links: it serves stubs/server
     * as a plain static server does, but where texts names a path it serves that (404 for null).
     */
    static HttpServer serve(Map<String, byte[]> texts) throws IOException {
        // The port comes from the app's own game_url, so the app's links reach this server; a URL
        // without a port gives -1, which InetSocketAddress rejects.
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.game_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File("stubs/server", path);
            // containsKey tells two cases apart. A path mapped to null gives 404 even when
            // stubs/server has the file, while a path not mapped at all falls back to the file.
            byte[] body = texts.containsKey(path) ? texts.get(path) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            // A length of -1 sends no body; otherwise the exact length is declared before the
            // write.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts SplashActivity, lets its delay pass and starts the screen it opens. */
    static Activity start() {
        // Robolectric keeps the app's classes loaded from test to test, while each test has its own
        // external storage: point the screens' static paths at this test's.
        Character.initPaths();
        GamepProperties.initPaths();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock two seconds so the splash's delayed work runs; the
        // assertion fails if the splash has not finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    /** Starts the activity that the given one asked for, or returns null when it asked for none. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Needs an explicit intent, since the class is looked up by the component's name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs what the new activity posted to the main thread while starting.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a card of the main screen and starts the screen it opens, if any. */
    static Activity click(Activity main, int card) {
        RecyclerView cards = main.findViewById(R.id.main_recyclerview);
        // findViewHolderForAdapterPosition gives null for a card that is not laid out, so only
        // cards already bound can be clicked.
        cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.cardview_mod).performClick();
        return next(main);
    }

    /** Clicks the card of a screen that extracts the archive, and waits until it is done. */
    static Activity open(Activity main, int card) throws InterruptedException {
        Activity screen = click(main, card);
        // Both screens' static dialogs being null is the sign that extraction has ended; if one is
        // never cleared, waitFor fails at its deadline.
        waitFor(() -> Character.mdialog == null && GamepProperties.mdialog == null);
        return screen;
    }

    static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Clicks save and waits for the message. */
    static void save(Activity screen, String message) throws InterruptedException {
        screen.findViewById(R.id.serve_button).performClick();
        // Only the latest toast is compared, so an earlier toast with the same text would end the
        // wait at once.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main thread's queue until done holds, for the app's worker threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Twenty seconds in all. Each pass runs the main queue, where worker threads post through
        // runOnUiThread, then sleeps so those threads can go on.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The activity shown and the texts on it, in the order of its views. */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + ": " + activity.getTitle());
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // isShown leaves out views that are hidden or under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead.
            out.append("\n  ").append(text.getText().length() > 0 ? text.getText() : text.getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
