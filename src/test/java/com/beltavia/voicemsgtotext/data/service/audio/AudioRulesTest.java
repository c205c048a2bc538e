/*
 * Tests ConcatFunction's joining of piece texts, FfmpegWrapper's duration parsing, and
 * AudioTranscriber splitting a file and uploading each part. A local HTTP server, set as wit_url
 * through Host, records every request body and answers each one with the JSON text "piece". The
 * system ffmpeg builds the input file and measures the uploaded parts.
 */
package com.beltavia.voicemsgtotext.data.service.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.beltavia.voicemsgtotext.Host;
import com.beltavia.voicemsgtotext.data.model.TextPayload;
import com.beltavia.voicemsgtotext.data.service.remote.RemoteConfigManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest {

    /**
     * The server's handler thread writes this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private static final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the wit_url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uploads.add(exchange.getRequestBody().readAllBytes());
            byte[] answer = "{\"_text\":\"piece\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        Host.start(Collections.singletonMap("wit_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/speech"));
    }

    @AfterClass
    public static void stopServers() {
        server.stop(0);
        Host.stop();
    }

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        // The start's remote config fetch is activated on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void concatJoinsTextsAndMarksFailedPieces() throws Exception {
        // The middle piece is built from an int, as the test's name puts it a failed piece; the
        // joined text shows it as "..." and the version stays 1. When every piece is built that
        // way, the version is 10.
        TextPayload joined = (TextPayload) ConcatFunction.getInstance().apply(new Object[]{
                new TextPayload("a"), new TextPayload(10), new TextPayload("b")});
        assertEquals(1, joined.getVersion());
        assertEquals("a ... b", joined.text);

        TextPayload failed = (TextPayload) ConcatFunction.getInstance().apply(new Object[]{
                new TextPayload(10), new TextPayload(10)});
        assertEquals(10, failed.getVersion());
    }

    @Test
    public void parseDurationDropsFractionAndAddsOneSecond() {
        FfmpegWrapper ffmpeg = FfmpegWrapper.getInstance(RuntimeEnvironment.getApplication());
        // 1 min 30.40 s becomes 90 s once the fraction is dropped, and adding one second gives 91.
        // 5 s with no fraction gives 6.
        assertEquals(91, ffmpeg.parseDuration(
                "Input #0, mp3\n  Duration: 00:01:30.40, start: 0.000000, bitrate: 64 kb/s"));
        assertEquals(6, ffmpeg.parseDuration("  Duration: 00:00:05, start: 0.000000"));
    }

    @Test
    public void splitAndTranscribeUploadsPartsInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FfmpegWrapper ffmpeg = FfmpegWrapper.getInstance(app);
        File in = new File(tmp.getRoot(), "in.mp3");
        // lavfi's sine source makes a 50-second 440 Hz tone, so no audio file has to ship with the
        // test.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=50", in.getPath());
        // Cleared so that only this test's uploads are counted.
        uploads.clear();

        TextPayload result = AudioTranscriber.getInstance(ffmpeg, RemoteConfigManager.getInstance(app))
                .splitAndTranscribe(in, tmp.getRoot().getPath(), 50, "request-1", Host.WIT_TOKEN)
                .blockingFirst();

        // The three successful pieces are joined with no separator.
        assertEquals("piecepiecepiece", result.text);
        // With the default part duration of 20 s, 50 s splits into parts of 20, 20 and 10 s. The
        // second that parseDuration adds makes these 21, 21 and 11.
        long[] expected = {21, 21, 11};
        assertEquals(expected.length, uploads.size());
        for (int i = 0; i < expected.length; i++) {
            File body = tmp.newFile("body" + i + ".mp3");
            Files.write(body.toPath(), uploads.get(i));
            // ffmpeg -i with no output file still prints the Duration line that parseDuration
            // reads.
            assertEquals("piece " + i, expected[i], ffmpeg.parseDuration(ffmpeg("-i", body.getPath())));
        }
    }

    private static String ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 2];
        command[0] = "ffmpeg";
        command[1] = "-nostdin";
        System.arraycopy(args, 0, command, 2, args.length);
        // ffmpeg prints stream info to stderr, so it is merged into stdout, and -nostdin keeps
        // ffmpeg from reading the test's input. Output is read fully before waitFor so that a full
        // pipe cannot stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }
}
