// Stand-in for the speech recognition done by wit.ai and by the app's own backend:
// real recognition with ffmpeg (to 16 kHz mono 16-bit WAV) and Debian's pocketsphinx (en-us).
package speechserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Turns audio into text by converting it with ffmpeg to 16 kHz mono 16-bit WAV in a temporary
 * directory, then running pocketsphinx on it and collapsing the whitespace in its output. Any
 * failure, non-zero exit or timeout gives an empty string, and the temporary files are removed
 * afterwards. Each tool is taken from /usr/bin when it is executable there, and is otherwise
 * looked up by name.
 */
public final class Recognizer {

    private static final String FFMPEG = tool("ffmpeg");
    private static final String POCKETSPHINX = tool("pocketsphinx_continuous");
    private static final long TIMEOUT_SECONDS = 120;

    private Recognizer() {
    }

    /** Recognised text (trimmed, words joined by single spaces); "" when nothing was recognised or the audio could not be read. */
    public static String recognize(File audio) {
        Path dir = null;
        try {
            dir = Files.createTempDirectory("speechserver");
            Path wav = dir.resolve("audio.wav");
            int rc = run(List.of(FFMPEG, "-nostdin", "-y", "-loglevel", "error", "-i", audio.getAbsolutePath(),
                    "-ar", "16000", "-ac", "1", "-c:a", "pcm_s16le", "-f", "wav", wav.toString()), null);
            if (rc != 0 || !Files.isRegularFile(wav)) {
                return "";
            }
            StringBuilder out = new StringBuilder();
            rc = run(List.of(POCKETSPHINX, "-infile", wav.toString(), "-logfn", "/dev/null"), out);
            if (rc != 0) {
                return "";
            }
            return String.join(" ", out.toString().trim().split("\\s+")).trim();
        } catch (IOException e) {
            System.err.println("speechserver.Recognizer: " + e);
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } finally {
            deleteTree(dir);
        }
    }

    /** Same as {@link #recognize(File)} for audio bytes (any format ffmpeg can read). */
    public static String recognize(byte[] audio) {
        Path file = null;
        try {
            file = Files.createTempFile("speechserver", ".audio");
            Files.write(file, audio);
            return recognize(file.toFile());
        } catch (IOException e) {
            System.err.println("speechserver.Recognizer: " + e);
            return "";
        } finally {
            deleteTree(file);
        }
    }

    private static int run(List<String> command, StringBuilder stdout) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder(command)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                .redirectError(ProcessBuilder.Redirect.DISCARD);
        if (stdout == null) {
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        }
        Process p = pb.start();
        try {
            if (stdout != null) {
                try (InputStream in = p.getInputStream()) {
                    stdout.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            if (!p.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return -1;
            }
            return p.exitValue();
        } finally {
            p.destroyForcibly();
        }
    }

    private static String tool(String name) {
        File f = new File("/usr/bin", name);
        return f.canExecute() ? f.getPath() : name;
    }

    private static void deleteTree(Path path) {
        if (path == null || !Files.exists(path)) {
            return;
        }
        try (Stream<Path> s = Files.walk(path)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }
}
