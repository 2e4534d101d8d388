/*
 * Runs real downloads against a local HTTP server that serves a fixed 200000-byte pattern. It
 * checks the written file, the notifications, the history entry, the failure toast, and cancelling
 * one download without touching another. Downloads are started through home's download button, and
 * their tasks are read back from MainActivity.listAsync. Completion is awaited by polling the task
 * status. A latch lets a /slow/ request stall halfway, so a download can be cancelled while it
 * runs.
 */
package com.bravinex.freevideodownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.bravinex.freevideodownloader.controller.database.HisBookHelper;
import com.bravinex.freevideodownloader.controller.service.DownloadAsync;
import com.bravinex.freevideodownloader.controller.util.FileUtils;
import com.bravinex.freevideodownloader.model.AsyncItem;
import com.bravinex.freevideodownloader.model.VideoFile;
import com.bravinex.freevideodownloader.view.DownloadActivity;
import com.bravinex.freevideodownloader.view.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppCase {

    /**
     * Static, but refilled with the same values before each test. Bytes are compared exactly, so a
     * wrong order or a lost chunk shows up.
     */
    private static final byte[] VIDEO = new byte[200000];
    /**
     * One latch per test instance. Counting it down lets every held /slow/ response finish.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private NotificationManager manager;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i * 31);
        }
        // Port 0 lets the system choose a free port, and url() reads the actual one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so a held /slow/ response does not
        // block another request.
        server.setExecutor(Executors.newCachedThreadPool());
        // Contexts match by path prefix. /slow/first.mp4 and /slow/second.mp4 both reach the
        // holding handler, while /missing.mp4 matches no context and gets the server's 404.
        server.createContext("/video.mp4", exchange -> send(exchange, false));
        // Sends part of the video, then holds the rest until the test releases it.
        server.createContext("/slow/", exchange -> send(exchange, true));
        server.start();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void send(HttpExchange exchange, boolean hold) throws java.io.IOException {
        // The declared length is the full size, so the client expects all 200000 bytes even while
        // the second half is held back.
        exchange.sendResponseHeaders(200, VIDEO.length);
        try (OutputStream body = exchange.getResponseBody()) {
            // For example, the first write sends bytes 0 to 99999 and the second sends 100000 to
            // 199999.
            body.write(VIDEO, 0, VIDEO.length / 2);
            body.flush();
            if (hold) {
                release.await();
            }
            body.write(VIDEO, VIDEO.length / 2, VIDEO.length / 2);
        } catch (InterruptedException | java.io.IOException e) {
            // An interruption or a broken connection, such as the client leaving after a cancel,
            // just closes the exchange.
            exchange.close();
        }
    }

    @After
    public void stopServer() {
        // Releasing the latch before stopping lets held handlers end instead of waiting on it
        // forever.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DownloadAsync download(MainActivity home, String path) {
        typeUrl(home, url(path));
        home.findViewById(R.id.btn_download).performClick();
        // The newest entry is the task the click just added.
        return MainActivity.listAsync.get(MainActivity.listAsync.size() - 1).getAsync();
    }

    @Test
    public void downloadWritesTheServedBytesAndPostsSuccess() throws Exception {
        MainActivity home = home();
        final DownloadAsync task = download(home, "/video.mp4");
        final int id = MainActivity.listAsync.get(0).getId();
        // Polls until the AsyncTask reaches FINISHED, whether it succeeded or failed.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        ArrayList<VideoFile> files = FileUtils.getInstance(app).getVideoFiles();
        assertEquals(1, files.size());
        // The file is named after the URL's last segment without its extension, as titleOf builds
        // it.
        assertEquals("video", files.get(0).getName());
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(files.get(0).getPath()).toPath()));
        // The finished notification is posted under the download's id. It carries the success text
        // and opens the downloads screen.
        Notification done = shadowOf(manager).getNotification(id);
        assertEquals(app.getString(R.string.download_success), shadowOf(done).getContentText());
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
        // The download also recorded its URL as a history entry.
        assertEquals(url("/video.mp4"), HisBookHelper.getInstance(app).getHistory().get(0).getUrl());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndToasts() throws Exception {
        // No context serves /missing.mp4, so the download fails. The test then expects no file to
        // remain.
        final DownloadAsync task = download(home(), "/missing.mp4");
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals(app.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(FileUtils.getInstance(app).getVideoFiles().isEmpty());
    }

    @Test
    public void cancelFromTheFirstNotificationStopsOnlyTheFirstDownload() throws Exception {
        MainActivity home = home();
        final DownloadAsync first = download(home, "/slow/first.mp4");
        final int firstId = MainActivity.listAsync.get(0).getId();
        // Waiting for the first notification ensures the first task is running before the second
        // one starts.
        waitFor(() -> shadowOf(manager).getNotification(firstId) != null);
        final DownloadAsync second = download(home, "/slow/second.mp4");
        AsyncItem secondItem = MainActivity.listAsync.get(1);
        // Both downloads go to the same folder, so the parent of any listed file locates it.
        File folder = new File(FileUtils.getInstance(app).getVideoFiles().get(0).getPath()).getParentFile();

        // Sends the first notification's first action, its Cancel, as the notification system
        // would.
        shadowOf(manager).getNotification(firstId).actions[0].actionIntent.send();
        // Cancelling removes that download's entry from listAsync, so the list shrinks to one.
        waitFor(() -> MainActivity.listAsync.size() == 1);

        assertTrue(first.isCancelled());
        assertFalse(second.isCancelled());
        assertEquals(secondItem, MainActivity.listAsync.get(0));
        // Cancelling deletes the partial first.mp4 but leaves the still-held second file in place.
        assertFalse(new File(folder, "first.mp4").exists());
        assertTrue(new File(folder, "second.mp4").exists());
        assertNull(shadowOf(manager).getNotification(firstId));

        // Releasing the held response lets the second download finish, so its task does not
        // outlive the test.
        release.countDown();
        waitFor(() -> second.getStatus() == AsyncTask.Status.FINISHED);
    }
}
