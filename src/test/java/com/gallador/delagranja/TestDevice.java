package com.gallador.delagranja;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Menu;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests' phone has: a back camera with a HIGH CamcorderProfile, and the content server
 * stand-in (stubs/server served by python3 on localhost:8765, started once for the whole run).
 */
public final class TestDevice {

    private static Process server;

    private TestDevice() {
    }

    public static void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH,
                        MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                        12000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 2));
        startContentServer();
    }

    /** Clears the current version's shared state, kept in DataBase's statics between tests. */
    public static void resetMenuState() {
        DataBase.playList.clear();
        DataBase.selectedFragment = null;
        DataBase.isPlayList = false;
        DataBase.isRandom = false;
        DataBase.playListPosition = 0;
        DataBase.videoFolder = null;
    }

    /** The device set up, the shared state cleared and Menu started the way the host starts it. */
    public static Menu startMenu() {
        setUp();
        resetMenuState();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        advance(100);
        return menu;
    }

    /** Starts the content server stand-in unless something already listens on its port. */
    public static synchronized void startContentServer() {
        if (server != null || listening()) {
            return;
        }
        try {
            server = new ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1",
                    "--directory", new File("stubs/server").getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long end = System.currentTimeMillis() + 10000;
            while (!listening() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException("content server stand-in did not start", e);
        }
    }

    /**
     * Answers one request on this machine with the first 500 bytes of a 1000-byte video and holds
     * the connection, as a download under way; closing the server cuts the download short.
     */
    public static ServerSocket halfVideoServer() throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = server.accept()) {
                client.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes());
                client.getOutputStream().write(new byte[500]);
                client.getOutputStream().flush();
                while (!server.isClosed()) {
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 8765), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Idles the main looper until the condition holds (background work such as AsyncTasks). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Moves the main looper's fake clock on, running what was posted for that time. */
    public static void advance(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
