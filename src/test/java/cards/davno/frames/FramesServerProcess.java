package cards.davno.frames;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Runs the frames server stand-in (stubs/FramesServer.java) as the README does, on a copy of the
 * sample frames, and points the app's Api at it. One server per test run; stop() and start() keep
 * its port, so a test can take the server away and bring it back.
 */
public final class FramesServerProcess {
    private static final File FOLDER;
    private static final int PORT;
    private static Process process;

    static {
        try {
            FOLDER = Files.createTempDirectory("frames").toFile();
            for (File frame : new File("stubs/frames").listFiles()) {
                Files.copy(frame.toPath(), new File(FOLDER, frame.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            try (ServerSocket socket = new ServerSocket(0)) {
                PORT = socket.getLocalPort();
            }
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("frames.api.url", "http://127.0.0.1:" + PORT + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(FramesServerProcess::stop));
    }

    public static synchronized void start() throws IOException {
        if (process != null) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/FramesServer.java", String.valueOf(PORT), FOLDER.getPath())
                .redirectErrorStream(true)
                .start();
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = output.readLine();
        if (line == null || !line.startsWith("listening on")) {
            throw new IOException("frames server did not start: " + line);
        }
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }
}
