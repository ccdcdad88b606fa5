/*
 * Checks that Browser names the system and the browser in a User-Agent, with 其他 for one it does
 * not know. Also checks that fro fetches its lookup page through the JVM's HTTP proxy.
 */
package GenUtils;

import static org.junit.Assert.*;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

public class BrowserTest {
	@Test
	public void osFromUserAgent() throws Exception {
		assertEquals("Windows XP", Browser.os("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)"));
		assertEquals("Windows 2000", Browser.os("Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)"));
		assertEquals("其他", Browser.os("Mozilla/5.0 (X11; Linux x86_64)"));
	}

	@Test
	public void longerVersionNamesWin() throws Exception {
		assertEquals("Internet Explorer 6.0b", Browser.ver("Mozilla/4.0 (compatible; MSIE 6.0b; Windows NT 5.1)"));
		assertEquals("Internet Explorer 6.0", Browser.ver("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)"));
		assertEquals("NetCaptor 6.5.0RC1", Browser.ver("Mozilla/4.0 (compatible; MSIE 6.0; NetCaptor 6.5.0RC1)"));
		assertEquals("NetCaptor 6.5.0", Browser.ver("Mozilla/4.0 (compatible; MSIE 6.0; NetCaptor 6.5.0)"));
		assertEquals("其他", Browser.ver("Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0"));
	}

	@Test
	public void froReadsTheLookupPageThroughTheProxy() throws Exception {
		// This local server acts as the proxy. It echoes the host, the path and the ip parameter
		// it was asked for, so the assertion shows which address fro requested.
		Server lookup = TestHost.start((req, res) -> {
			res.setCharacterEncoding("UTF-8");
			res.getWriter().print(req.getServerName() + req.getRequestURI() + " " + req.getParameter("ip") + ": 局域网");
		});
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + lookup.getURI().getPort());
		try {
			assertEquals("www.sitegen.example/ip/ip.gen 10.1.2.3: 局域网", Browser.fro("10.1.2.3"));
		} finally {
			// The proxy properties are JVM-wide, so they are cleared even on failure, before the
			// server stops.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			lookup.stop();
		}
	}
}
