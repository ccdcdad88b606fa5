/*
 * Writes, reads and expires HTTP cookies through the Servlet API. Values are URL-encoded as UTF-8
 * on write and decoded on read, so any text fits in a cookie value.
 */
package GenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie的操作
 */
public class GenCookie {
	/**
	 * 向客户端写入cookie
	 * 
	 * @param response
	 * @param name
	 *            cookie名字
	 * @param value
	 *            cookie的值
	 * @param time
	 *            cookie存在的时间，以秒为单位
	 */
	public void setCookie(HttpServletResponse response, String name,
			String value, int time) {
		try {
			Cookie cookie = new Cookie(name, URLEncoder.encode(value, "UTF-8"));
			// With a time of 0 or less no max age is set, so the default of -1 applies and the
			// cookie lasts only for the browser session.
			if (time > 0) { // time是保存时间
				cookie.setMaxAge(time);
			}
			response.addCookie(cookie); // 把cookie送往客户端
		} catch (UnsupportedEncodingException e) {

		}
	}

	/**
	 * 从客户端读入cookie
	 * 
	 * @param request
	 * @param cookieName
	 *            获取cookie信息
	 * @return cookie名字对应的cookie值
	 */
	public String getCookie(HttpServletRequest request, String cookieName) {
		Cookie[] cookies = request.getCookies();
		String cookieValue = "";
		if (cookies != null) {
			try {
				// Returns the first cookie whose name matches; no cookies, no match or a decode
				// failure all give "".
				for (int i = 0; i < cookies.length; i++) {
					if (cookies[i].getName().equals(cookieName)) {
						cookieValue = URLDecoder.decode(cookies[i].getValue(),
								"UTF-8");
						return cookieValue;

					}
				}
			} catch (UnsupportedEncodingException e) {
				return cookieValue;
			}
		}
		return cookieValue;
	}

	/**
	 * 删除cookie信息
	 * 
	 * @param res
	 * @param cookieName
	 *            cookie名字
	 */
	public void delCookie(HttpServletResponse res, String cookieName) {
		Cookie cookie = new Cookie(cookieName, null);
		cookie.setMaxAge(0);
		// The path is part of a cookie's identity, so this expiry only replaces a cookie that was
		// stored under "/".
		cookie.setPath("/");
		res.addCookie(cookie);
	}
}
