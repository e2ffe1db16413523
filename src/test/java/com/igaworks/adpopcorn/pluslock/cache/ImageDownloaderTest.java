/*
 * Checks that ImageDownloader follows an HTTP 302 from a loopback server to a video at another
 * address and caches the whole file. It compares the cached file's length with that of the local
 * data file of the same name.
 */
package com.igaworks.adpopcorn.pluslock.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.igaworks.adpopcorn.pluslock.LockScreenDriver;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The video file cache, as a video card fills it.
@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest extends LockScreenDriver {
	@Test
	public void aVideoLinkThatRedirectsKeepsTheWholeFile() throws Exception {
		// Port 0 lets the system choose a free port, which getAddress then reports for building
		// the link.
		HttpServer link = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		link.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Location", "http://static.cdn.example/lockscreen/card_video.mp4");
			// A length of -1 sends the redirect with no body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		link.start();
		String url = "http://127.0.0.1:" + link.getAddress().getPort() + "/video";
		try {
			new ImageDownloader(app, url).run();
		} finally {
			link.stop(0);
		}
		String cached = ImageCache.getCachedPath(url, true);
		assertNotNull(cached);
		assertEquals(new File("stubs/server/data/card_video.mp4").length(), new File(cached).length());
	}
}
