// Stand-in for the ad servers the SDK talks to: a plain HTTP server on a free loopback port that
// answers each request with the file in its data folder named by the request path's last segment
// (videosbeq -> videosbeq.json, an image or video path -> that file), 404 when there is none.
// start() also points the SDK's hosts at it: http through the proxy properties, https through a
// URL handler that opens the same URL as plain http, so every run stays on this machine.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdServer {
	private static boolean httpsHandlerInstalled;

	private final HttpServer server;
	private final File dataDir;
	private final List<String> requests = new ArrayList<String>();

	private AdServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public static AdServer start(File dataDir) throws IOException {
		AdServer adServer = new AdServer(dataDir);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(adServer.port()));
		System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
		installHttpsHandler();
		return adServer;
	}

	private int port() {
		return server.getAddress().getPort();
	}

	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void answer(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		synchronized (this) {
			requests.add(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : "") + " " + body);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		File file = new File(dataDir, name);
		if (name.isEmpty() || !file.isFile()) {
			file = new File(dataDir, name + ".json");
		}
		if (name.isEmpty() || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	private static synchronized void installHttpsHandler() {
		if (httpsHandlerInstalled) {
			return;
		}
		httpsHandlerInstalled = true;
		try {
			URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
			@Override
			public URLStreamHandler createURLStreamHandler(String protocol) {
				if (!"https".equals(protocol)) {
					return null;
				}
				return new URLStreamHandler() {
					@Override
					protected URLConnection openConnection(URL url) throws IOException {
						return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
					}

					@Override
					protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
						return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection(proxy);
					}

					@Override
					protected int getDefaultPort() {
						return 443;
					}
				};
			}
		});
		} catch (Error alreadySet) {
			// set by an earlier test sandbox of this JVM, with the same handler
		}
	}
}
