// Stand-in for FFmpeg Android's FFmpeg class, written from this project's calls; runs the system "ffmpeg".
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs Debian's ffmpeg synchronously on the calling thread, one command at a time.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final AtomicBoolean running = new AtomicBoolean(false);
    private volatile long timeout = Long.MAX_VALUE;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Sets the timeout for commands, in milliseconds.
     */
    public void setTimeout(long ms) {
        if (ms > 0) {
            timeout = ms;
        }
    }

    /**
     * "Loads" by running ffmpeg -version.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        Result result;
        try {
            // Runs the system ffmpeg with -version before any handler call, whereas FFmpeg
            // Android's loadBinary sets up its bundled binary in the background.
            result = run(new String[]{"-version"});
        } catch (IOException ex) {
            throw new FFmpegNotSupportedException("ffmpeg cannot be started: " + ex.getMessage());
        }
        handler.onStart();
        if (result.exitCode == 0) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * Runs the command to its end on the calling thread and calls only onSuccess or onFailure,
     * while FFmpeg Android runs it in the background and also reports start, progress and finish.
     */
    public void execute(String[] args, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (!running.compareAndSet(false, true)) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        Result result;
        try {
            result = run(args);
        } catch (IOException ex) {
            result = new Result(-1, String.valueOf(ex.getMessage()));
        } finally {
            running.set(false);
        }
        if (result.exitCode == 0) {
            handler.onSuccess(result.output);
        } else {
            handler.onFailure(result.output);
        }
    }

    private Result run(String[] args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] chunk = new byte[8192];
                try (InputStream in = process.getInputStream()) {
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        synchronized (buffer) {
                            buffer.write(chunk, 0, n);
                        }
                    }
                } catch (IOException ignored) {
                    // The process was destroyed or its output closed.
                }
            }
        }, "ffmpeg-output");
        reader.setDaemon(true);
        reader.start();
        int exitCode;
        try {
            if (process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                exitCode = process.exitValue();
            } else {
                process.destroyForcibly();
                exitCode = -1;
            }
            reader.join(5000);
        } catch (InterruptedException ex) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            exitCode = -1;
        }
        String output;
        synchronized (buffer) {
            output = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
        return new Result(exitCode, output);
    }

    private static final class Result {
        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }
}
