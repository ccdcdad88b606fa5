// 例子: 说出一个 User-Agent 的浏览器和系统, 再把一个文件夹压缩成 zip
import GenUtils.Browser;
import GenUtils.FilesZIP;

public class Example {
	public static void main(String[] args) throws Exception {
		String agent = "Mozilla/4.0 (compatible; MSIE 6.0b; Windows NT 5.1)";
		System.out.println(Browser.ver(agent) + " / " + Browser.os(agent));
		String tmp = System.getProperty("java.io.tmpdir");
		// The path is relative, so run this from the folder that holds 001_GenUtils. zipDir
		// returns a status text, 文件压缩成功 on success.
		System.out.println(FilesZIP.zipDir("001_GenUtils/src", tmp, "src.zip") + ": " + tmp + "/src.zip");
	}
}
