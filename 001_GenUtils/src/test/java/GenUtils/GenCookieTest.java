/*
 * Drives GenCookie from a local servlet and checks the raw Set-Cookie headers. Login sets the
 * cookie, home prints it back and logout deletes it.
 */
package GenUtils;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

public class GenCookieTest {
	private HttpURLConnection get(Server web, String path, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(web.getURI() + path).openConnection();
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		assertEquals(200, c.getResponseCode());
		return c;
	}

	@Test
	public void setReadAndDeleteAChineseCookie() throws Exception {
		Server web = TestHost.start((req, res) -> {
			GenCookie cookies = new GenCookie();
			res.setCharacterEncoding("UTF-8");
			if (req.getRequestURI().equals("/login"))
				cookies.setCookie(res, "user", "张三", 3600);
			else if (req.getRequestURI().equals("/logout"))
				cookies.delCookie(res, "user");
			else
				res.getWriter().print(cookies.getCookie(req, "user"));
		});
		try {
			String set = get(web, "login", null).getHeaderField("Set-Cookie");
			// The value is sent URL-encoded as UTF-8, so 张三 becomes %E5%BC%A0%E4%B8%89. The
			// lifetime in seconds becomes Max-Age.
			assertTrue(set, set.startsWith("user=%E5%BC%A0%E4%B8%89;") && set.contains("Max-Age=3600"));
			String cookie = set.substring(0, set.indexOf(';'));
			assertEquals("张三", new String(get(web, "home", cookie).getInputStream().readAllBytes(), "UTF-8"));
			// When no cookie is sent, getCookie gives an empty string rather than null.
			assertEquals("", new String(get(web, "home", null).getInputStream().readAllBytes(), "UTF-8"));

			String del = get(web, "logout", cookie).getHeaderField("Set-Cookie");
			// Deletion resends the name with an empty value, the root path and Max-Age=0.
			assertTrue(del, del.startsWith("user=;") && del.contains("Path=/") && del.contains("Max-Age=0"));
		} finally {
			web.stop();
		}
	}
}
