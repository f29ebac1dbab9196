/*
 * Runs the python server script on port 8089 as a child process, held in one static field so that
 * a later restart or stop can end it.
 */
package com.melvodor;

import java.io.File;
import java.net.Socket;

/** Starts the stand-in server (stubs/server) with a fresh seed on the port that api_base_url names. */
public final class StandInServer {
    private static Process process;

    private StandInServer() {}

    public static void restart() throws Exception {
        stop();
        // Output and errors go to one log file under target.
        process = new ProcessBuilder("python3", "stubs/server/server.py", "8089")
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
        // Tries to connect up to 200 times, 25 ms apart (about 5 s), and returns on the first
        // connection.
        for (int i = 0; i < 200; i++) {
            try (Socket s = new Socket("127.0.0.1", 8089)) {
                return;
            } catch (Exception e) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("stand-in server did not start");
    }

    public static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }
}
