/*
 * Maps a User-Agent string to an OS label and a browser label by ordered substring tests, and
 * fetches the text a fixed remote service returns for an IP address. Each method stores its latest
 * result in a public static field before returning it, so the field is shared by every caller and
 * holds whatever the last call produced.
 */
package GenUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class Browser {
	public static String version;
	public static String osName;
	public static String ipInfo;

	public static String os(String userAgent) throws Exception {
		// Order matters: "NT 5.1" is tested before "NT 5" because every XP string also contains
		// "NT 5". A null userAgent throws NullPointerException here.
		if (userAgent.indexOf("NT 5.1") >= 0)
			osName = "Windows XP";
		else if (userAgent.indexOf("Tel") >= 0)
			osName = "Telport";
		else if (userAgent.indexOf("webzip") >= 0)
			osName = "Webzip";
		else if (userAgent.indexOf("flashget") >= 0)
			osName = "Flashget";
		else if (userAgent.indexOf("offline") >= 0)
			osName = "Offline";
		else if (userAgent.indexOf("NT 5") >= 0)
			osName = "Windows 2000";
		else if (userAgent.indexOf("NT 4") >= 0)
			osName = "Windows NT4";
		else if (userAgent.indexOf("98") >= 0)
			osName = "Windows 98";
		else if (userAgent.indexOf("95") >= 0)
			osName = "Windows 95";
		else
			osName = "其他";
		return osName;
	}

	public static String ver(String userAgent) throws Exception {
		// More specific tokens come first: "NetCaptor 6.5.0RC1" before its prefix "NetCaptor
		// 6.5.0", "MSIE 6.0b" before "MSIE 6.0", and "MSIE 5.01" before "MSIE 5.0". Otherwise
		// "MSIE 6.0b" would be reported as 6.0.
		if (userAgent.indexOf("NetCaptor 6.5.0RC1") >= 0)
			version = "NetCaptor 6.5.0RC1";
		else if (userAgent.indexOf("NetCaptor 6.5.0") >= 0)
			version = "NetCaptor 6.5.0";
		else if (userAgent.indexOf("MyIe 3.1") >= 0)
			version = "MyIe 3.1";
		else if (userAgent.indexOf("NetCaptor 6.5.PB1") >= 0)
			version = "NetCaptor 6.5.PB1";
		else if (userAgent.indexOf("MSIE 5.5") >= 0)
			version = "Internet Explorer 5.5";
		else if (userAgent.indexOf("MSIE 6.0b") >= 0)
			version = "Internet Explorer 6.0b";
		else if (userAgent.indexOf("MSIE 6.0") >= 0)
			version = "Internet Explorer 6.0";
		else if (userAgent.indexOf("MSIE 5.01") >= 0)
			version = "Internet Explorer 5.01";
		else if (userAgent.indexOf("MSIE 5.0") >= 0)
			version = "Internet Explorer 5.00";
		else if (userAgent.indexOf("MSIE 4.0") >= 0)
			version = "Internet Explorer 4.01";
		else
			version = "其他";
		return version;
	}

	public static String fro(String ip) throws Exception {
		URL url = new URL("http://www.sitegen.example/ip/ip.gen?ip=" + ip);
		InputStream in = url.openStream();
		ByteArrayOutputStream webPage = new ByteArrayOutputStream();
		int c = 0;
		try {
			// Reads one byte at a time until -1, and toString then decodes the bytes with the
			// platform default charset.
			while ((c = in.read()) != -1)
				webPage.write(c);
		} finally {
			in.close();
		}
		ipInfo = webPage.toString();
		return ipInfo;
	}

}
