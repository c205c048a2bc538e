package com.beltavia.voicemsgtotext;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.beltavia.voicemsgtotext.data.service.remote.FbCloudMessagingService;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.data.settings.TranscriptionHistoryManager;
import com.beltavia.voicemsgtotext.ui.MainActivity;
import com.google.firebase.messaging.c_2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import speechserver.BackendServer;
import speechserver.WitServer;

/**
 * The host's part, for the run and the tests: the speech servers on 127.0.0.1, the remote config file that points
 * the app at them, delivery of the backend's pushes as FCM would, and the main looper while the app works.
 */
public final class Host {

    /**
     * The only token the local wit server accepts; the config's "en" list holds just this one.
     */
    public static final String WIT_TOKEN = "local-wit-token";
    /**
     * Concurrent, since the backend's thread adds pushes while the test thread drains them.
     */
    public static final Queue<Map<String, String>> pushes = new ConcurrentLinkedQueue<>();
    public static WitServer wit;
    public static BackendServer backend;

    private Host() {
    }

    /** Starts both servers and writes the remote config (the overrides win); call it before the app starts. */
    public static void start(Map<String, String> overrides) throws IOException {
        wit = WitServer.start(Collections.singleton(WIT_TOKEN));
        // Pushes are only queued here, on the server's thread; waitUntil delivers them on the test
        // thread.
        backend = BackendServer.start((token, data) -> pushes.add(data));
        Properties config = new Properties();
        config.setProperty("wit_url", wit.url());
        config.setProperty("fallback_url", backend.baseUrl());
        config.setProperty("wit_tokens", "{\"en\":[\"" + WIT_TOKEN + "\"]}");
        // Applied last, so overrides replace wit_url, fallback_url or wit_tokens.
        config.putAll(overrides);
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            config.store(out, "remote config");
        }
        // Must be set before the app starts, since the app reads its remote config from this path.
        System.setProperty("remoteconfig.file", file.getPath());
    }

    public static void stop() {
        wit.stop();
        backend.stop();
    }

    /** Runs the main looper and delivers pushes until done, or fails after about the given seconds. */
    public static void waitUntil(BooleanSupplier done, long seconds) throws InterruptedException {
        // Each step idles 20 ms of looper time and sleeps 20 ms, so seconds * 50 steps is about
        // the given seconds. With 0 seconds, a done condition that is already true still gets one
        // full pass.
        for (long step = 0; ; step++) {
            Map<String, String> data;
            // Pushes go in before idling, so the looper runs the work they post in this same step.
            while ((data = pushes.poll()) != null) {
                Robolectric.setupService(FbCloudMessagingService.class).a(new c_2("backend", data));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (step >= seconds * 50) {
                throw new AssertionError("timed out");
            }
            // Real time as well, so the servers' threads can answer meanwhile.
            Thread.sleep(20);
        }
    }

    /** Starts MainActivity with the intent and allows the storage permission when it is asked for. */
    public static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // No request means the permission was not asked for on this start.
        if (shadowOf(controller.get()).getLastRequestedPermission() != null) {
            answerStoragePermission(controller.get(), true);
        }
        // Runs work posted after the answer, such as adding the main fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Lays out the activity's whole window at a phone's size, 1080 x 1920, as the screen does. */
    public static void layOutWindow(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // RecyclerView creates its child views only in layout, so getChildCount is 0 before this.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** Answers the storage permission request as the system does. */
    public static void answerStoragePermission(MainActivity activity, boolean granted) {
        if (granted) {
            // Grants it in the shadow application as well, so a later permission check agrees with
            // the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The "@android:requestPermissions:" key routes this to onRequestPermissionsResult with
        // request code 1, as the framework does.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer);
    }

    /**
     * Robolectric gives each test a new application but keeps static fields: drops the app's singletons so that they
     * use this test's preferences.
     */
    public static void forgetSingletons() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{AppPreferences.class, LanguageSettings.class,
                TranscriptionHistoryManager.class, RemoteConfigManager.class}) {
            // Each class must keep its singleton in a static field named instance; renaming it
            // breaks every test.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
