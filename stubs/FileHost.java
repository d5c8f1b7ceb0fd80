/*
 * Stand-in, for tests and the example only: the SDK's static JSON hosts
 * (FixData.PREFIX_HOSTS) and Google Play's details page can't be reached here.
 * A static file server on localhost serves the files under the folder that it
 * is given, and 404 for what is missing. Pointed at it, the hosts read
 * <folder>/u/CoreGame_turn3/configure_en.json and the like, and Play's page for
 * a package is <folder>/play/<package>: an app is on Play when that file exists.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileHost {
	private final HttpServer server;
	public final String url;

	public FileHost(final File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}
}
