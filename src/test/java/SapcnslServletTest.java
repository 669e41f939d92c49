/*
 * Starts an embedded Jetty server that serves the webapp directory, posts a form field, and checks
 * that the reply contains the decoded title and the raw query and sends no-cache. A plain GET must
 * then return a page with a form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class SapcnslServletTest {

	@Test
	public void drawsThePostedTitleAndQueryWithNoCache() throws Exception {
		// Port 0 lets the system pick a free port.
		Server server = new Server(0);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		try {
			// The real port can only be read after start.
			String base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/";
			HttpURLConnection post = (HttpURLConnection)new URL(base + "?-s+host").openConnection();
			// Writing a body makes HttpURLConnection send a POST.
			post.setDoOutput(true);
			try(OutputStream out = post.getOutputStream()) {
				out.write("title=Hello%20World".getBytes());
			}
			// The "\\A" delimiter reads the whole stream as one token.
			String page = new Scanner(post.getInputStream()).useDelimiter("\\A").next();
			assertTrue(page, page.contains("title=Hello World") && page.contains("-s+host"));
			assertEquals("no-cache", post.getHeaderField("Cache-Control"));

			HttpURLConnection get = (HttpURLConnection)new URL(base).openConnection();
			assertEquals(200, get.getResponseCode());
			assertTrue(new Scanner(get.getInputStream()).useDelimiter("\\A").next().contains("<form"));
		}
		finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop();
		}
	}
}
