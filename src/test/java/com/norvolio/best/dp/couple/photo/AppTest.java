/*
 * Drives the gallery and slider end to end under Robolectric against local HTTP servers: a Python
 * stub process and an in-JVM HttpServer that returns the static body. For http addresses, the
 * JVM's proxy properties send the app's fixed-address requests to whichever server's port is set.
 * Tests therefore choose a server with proxyTo without touching the app. Before each test the
 * proxy is reset to the stub. Because loading is asynchronous, idleUntil pumps the main looper
 * while polling a condition.
 */
package com.norvolio.best.dp.couple.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvolio.best.dp.couple.photo.constants.Constants;
import com.norvolio.best.dp.couple.photo.model.LoveImage;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** The app's jobs from its start, with the stub behind the JVM's proxy settings as its server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static Process stub;
    /**
     * The stub's first output line, kept as text and used as its proxy port. Its error output is
     * discarded, so nothing needs to read it.
     */
    private static String stubPort;
    // Serves body at any address, for JSON that the stub does not hold.
    private static HttpServer jsonServer;
    /**
     * Must be set before a test proxies to jsonServer; the handler reads it on every request.
     */
    private static String body;

    @BeforeClass
    public static void startServers() throws Exception {
        stub = new ProcessBuilder("python3", "stubs/gallery_server.py", "0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        stubPort = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        // Port 0 lets the system pick a free loopback port, read back later through
        // getAddress().getPort().
        jsonServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        jsonServer.createContext("/", exchange -> {
            // The length counts characters but the bytes are written, so bodies must be
            // single-byte text such as the ASCII JSON used here.
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        jsonServer.start();
    }

    @AfterClass
    public static void stopServers() {
        stub.destroy();
        jsonServer.stop(0);
    }

    @Before
    public void proxyToStub() {
        // Only the port changes between servers; the host is always loopback.
        System.setProperty("http.proxyHost", "127.0.0.1");
        proxyTo(stubPort);
    }

    /**
     * Object lets it take the stub's port string or an int port.
     */
    private static void proxyTo(Object port) {
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until done, for ten seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 50 ms sleep gives the ten seconds. On timeout it just returns, leaving
        // the test's assertions to report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Runs tasks queued on the main thread, such as onPostExecute; the sleep gives worker
            // threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts the gallery; waits for its message, or for its first and last cells' loads to end. */
    static MainActivity startGallery() throws InterruptedException {
        // setup creates, starts and resumes the activity, which starts the loader.
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gvImages);
        // && binds tighter than ||: done when the message shows, or when cells exist and the first
        // cell's spinner and the last one's are both gone. grid.findViewById finds the first
        // cell's spinner; middle cells are not checked.
        idleUntil(() -> gallery.findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE
                || grid.getChildCount() > 0 && grid.findViewById(R.id.progress).getVisibility() == View.GONE
                && grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.progress).getVisibility() == View.GONE);
        return gallery;
    }

    private static ImagesSliderActivity openSlider(int position) throws InterruptedException {
        MainActivity gallery = startGallery();
        GridView grid = gallery.findViewById(R.id.gvImages);
        // Fires MainActivity's click listener; Robolectric records the slider intent instead of
        // launching it.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Pops the recorded intent, so the slider is built with the real images and position
        // extras.
        return Robolectric.buildActivity(ImagesSliderActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    @Test
    public void galleryShowsTheServedImagesEachSpinnerGone() throws Exception {
        GridView grid = startGallery().findViewById(R.id.gvImages);
        // Three cells, with the blue image third, are what the test expects the stub to serve.
        assertEquals(3, grid.getChildCount());
        assertEquals(Constants.IMAGE_BASE_URL + "couple_blue.jpg", ((LoveImage) grid.getItemAtPosition(2)).getImageUrlPath());
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.ivDpimage)).getDrawable());
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.progress).getVisibility());
        }
    }

    @Test
    public void galleryWithoutServerOrImagesSaysSo() throws Exception {
        // Once the socket is closed its port has nothing listening, so the fetch fails and the
        // message shows.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
        assertEquals(View.VISIBLE, startGallery().findViewById(R.id.tvMessage).getVisibility());

        // Parses as valid JSON without the list, which exercises the second failure branch; the
        // grid keeps no adapter.
        body = "{}";
        proxyTo(jsonServer.getAddress().getPort());
        MainActivity gallery = startGallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvMessage).getVisibility());
        assertNull(((GridView) gallery.findViewById(R.id.gvImages)).getAdapter());
    }

    @Test
    public void shareAppSendsTitleShareTextAndPackage() throws Exception {
        MainActivity gallery = startGallery();
        gallery.findViewById(R.id.btnShareApp).performClick();
        // Reads the send intent wrapped inside the chooser's EXTRA_INTENT.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Expected text is app name, share text and package joined with no separators.
        assertEquals("Couple DP Photo" + Constants.SHARE_TEXT + "com.norvolio.best.dp.couple.photo",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sliderOpensOnTheTappedImageAndHoldsTheOthers() throws Exception {
        ViewPager pager = openSlider(2).findViewById(R.id.vpImages);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void saveWritesTheShownImageToThePublicFolderAndSaysWhere() throws Exception {
        ImagesSliderActivity slider = openSlider(2);
        slider.findViewById(R.id.btnSave).performClick();
        // OnImageDownloaded shows a toast on success and on failure, so a toast marks the end of
        // the download.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Exactly one file is expected in the public folder, so leftovers from another save would
        // fail this test.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Constants.DIRECTORY_NAME).listFiles();
        assertEquals(1, saved.length);
        assertEquals(slider.getString(R.string.saved_to, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
        // At pixel (10,10), blue above 150 and red below 100 shows that the third image was saved,
        // not the first.
        int pixel = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(10, 10);
        assertTrue("the tapped image is the blue one", Color.blue(pixel) > 150 && Color.red(pixel) < 100);
    }

    @Test
    public void shareSendsTheDownloadedFileThroughAChooser() throws Exception {
        ImagesSliderActivity slider = openSlider(0);
        slider.findViewById(R.id.btnShare).performClick();
        // peek leaves the intent in place for the next line to pop.
        idleUntil(() -> shadowOf(slider).peekNextStartedActivity() != null);
        Intent send = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norvolio.best.dp.couple.photo.fileprovider", stream.getAuthority());
        // Treats the URI's last segment as the file's name in the app's external files folder and
        // checks that it holds data.
        assertTrue(new File(slider.getExternalFilesDir(null), stream.getLastPathSegment()).length() > 0);
    }

    @Test
    public void anEmptyAddressShowsTheFailureAndSendsNothing() throws Exception {
        // A single image with an empty address, which the test expects to make the download fail.
        body = "{\"LoveImages\":[{\"image_url_path\":\"\"}]}";
        proxyTo(jsonServer.getAddress().getPort());
        ImagesSliderActivity slider = openSlider(0);
        slider.findViewById(R.id.btnShare).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(slider.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // Null means no share chooser was started.
        assertNull(shadowOf(slider).getNextStartedActivity());
    }
}
