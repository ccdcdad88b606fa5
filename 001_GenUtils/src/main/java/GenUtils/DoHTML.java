/*
 * Downloads a page over HTTP, decodes it with a charset the caller names, and saves the text to a
 * local file. url2htm does both steps and reports failures as codes; MakeDo chains getHtmlCode and
 * writeHtml and turns any exception into 1. Lines are rejoined with "\n", so the page's own line
 * endings are not kept.
 */
package GenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 获取网页内容的htm文件
 */
public class DoHTML {
	public int url2htm(String urladdr, String encoding, String indexfile) {
		String htmlstring = "";
		try {
			URL serv = new URL(urladdr);
			HttpURLConnection httpc = (HttpURLConnection) serv.openConnection();
			httpc.connect();
			InputStream in = httpc.getInputStream();
			InputStreamReader isr = new InputStreamReader(in, encoding);
			BufferedReader br = new BufferedReader(isr);
			String str = "";
			try {
				while ((str = br.readLine()) != null) {
					htmlstring += str + "\n";
				}
			} finally {
				br.close();
			}
			File htmFile = new File(indexfile);
			// Both branches leave the path for FileWriter below, which creates or truncates the
			// file and writes with the platform default charset.
			if (htmFile.exists()) {
				htmFile.delete();
			} else {
				htmFile.createNewFile();
			}
			FileWriter fw = new FileWriter(indexfile);
			try {
				fw.write(htmlstring);
			} finally {
				fw.close();
			}
			return 0;
		} catch (MalformedURLException e) {
			return 1;
		} catch (UnsupportedEncodingException uee) {
			return 2;
		} catch (IOException e) {
			return 3;
		}
	}

	public static int MakeDo(String u, String fileName, String gbCode,
			String reMake) {
		try {
			String code = getHtmlCode(u, gbCode);
			writeHtml(fileName, code, reMake); // 第四个参数为是否覆盖文件,no=不替换文件
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * 根据传入的url获取网页的Html码
	 * 
	 * @param url
	 *            网址
	 * @param gbCode
	 *            语言类型(GB2312,GBK,BIG5)
	 * @return 网页的Html码
	 */
	public static String getHtmlCode(String url, String gbCode)
			throws IOException {
		String code = "";
		BufferedReader reader = null;
		try {
			URL page = new URL(url);
			HttpURLConnection web = (HttpURLConnection) page.openConnection();
			web.setRequestProperty("User-Agent", "Mozilla/4.0");
			web.connect();
			InputStream in = web.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in, gbCode));
			String inputLine;
			while ((inputLine = reader.readLine()) != null) {
				code += inputLine + "\n";
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return code;
	}

	/**
	 * 将传入的内容写入文件中
	 * 
	 * @param fileName（文件名字）
	 * @param code（要写入的内容）
	 * @param reMake
	 *            为"no"时追加到已有文件，否则重建文件
	 */
	public static void writeHtml(String fileName, String code, String reMake)
			throws IOException {
		PrintWriter pw = null;
		try {
			File f = new File(fileName);
			if (!f.exists()) {
				f.createNewFile();
			} else {
				// Only the exact string "no" keeps an existing file so the new text is appended;
				// any other value deletes and recreates it. A null reMake throws
				// NullPointerException when the file exists.
				if (!reMake.equals("no")) {
					f.delete();
					f.createNewFile();
				}
			}
			// The stream opens in append mode, so a kept file gets the text at its end; println
			// adds a line separator after it.
			pw = new PrintWriter(new FileOutputStream(fileName, true));
			pw.println(code);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	/**
	 * This is an instance method that returns int, so the JVM cannot use it as an entry point; it
	 * appends a fixed page to a fixed file through MakeDo.
	 */
	public int main(String[] args) {
		String u = "http://www.sitegen.example/index.jsp";

		int m = MakeDo(u, "D:/jspgen.htm", "GBK", "no");
		return m;
	}
}
