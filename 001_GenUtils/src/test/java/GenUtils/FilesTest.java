/*
 * Round-trips files through FilesZIP and checks its status texts and its refusal of an entry that
 * climbs out of the target. Also deletes a file with DelFiles and saves pages from a local Jetty
 * host with DoHTML. Every file lives in a TemporaryFolder that is removed after each test.
 */
package GenUtils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates missing parent folders, so nested paths such as site/img/b.bin can be written
	 * directly.
	 */
	private File write(String path, byte[] data) throws IOException {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return f;
	}

	private byte[] read(File dir, String path) throws IOException {
		return Files.readAllBytes(new File(dir, path).toPath());
	}

	@Test
	public void zipAndUnzipRestoreEveryByte() throws Exception {
		byte[] text = "压缩测试".getBytes("UTF-8");
		byte[] binary = { 0, 1, (byte) 254, 13, 10 };
		File a = write("site/a.txt", text);
		write("site/img/b.bin", binary);
		String out = tmp.newFolder("out").getPath();

		// a.getParent() is the site folder, and the restored paths begin with site/, so zipDir
		// keeps the folder's own name at the top of the archive.
		assertEquals("文件压缩成功", FilesZIP.zipDir(a.getParent(), out, "site.zip"));
		File restored = tmp.newFolder("restored");
		FilesZIP.unZip(out + "/site.zip", restored.getPath());
		assertArrayEquals(text, read(restored, "site/a.txt"));
		assertArrayEquals(binary, read(restored, "site/img/b.bin"));

		assertEquals("文件压缩成功", FilesZIP.zipFile(a.getPath(), out, "a.zip"));
		// zipFile stores the bare file name, and unZip creates the missing folder named one
		// itself.
		FilesZIP.unZip(out + "/a.zip", restored.getPath() + "/one");
		assertArrayEquals(text, read(restored, "one/a.txt"));
	}

	@Test
	public void zipMessagesAndRefusedEntry() throws Exception {
		String out = tmp.getRoot().getPath();
		assertEquals("目标文件不存在", FilesZIP.zipFile(out + "/none.txt", out, "x.zip"));
		assertEquals("目标文件不存在", FilesZIP.zipDir(out + "/none", out, "x.zip"));
		// A plain file passed to zipDir gives null, not the missing-target text.
		assertNull(FilesZIP.zipDir(write("plain.txt", new byte[1]).getPath(), out, "x.zip"));

		// The entry name ../evil.txt is written by hand, because it must point outside whatever
		// folder it is unpacked into.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out + "/evil.zip"))) {
			zip.putNextEntry(new ZipEntry("../evil.txt"));
			zip.write(1);
		}
		File target = tmp.newFolder("target");
		try {
			FilesZIP.unZip(out + "/evil.zip", target.getPath());
			fail("entry outside the target was written");
		} catch (IOException e) {
			assertEquals("Invalid zip entry: ../evil.txt", e.getMessage());
		}
		assertFalse(new File(out, "evil.txt").exists());
	}

	@Test
	public void delRemovesTheFile() throws Exception {
		File f = write("old.htm", new byte[1]);
		assertEquals(0, DelFiles.del(f.getParent() + File.separator, "old.htm"));
		assertFalse(f.exists());
	}

	@Test
	public void savePageAsHtm() throws Exception {
		Server web = TestHost.start((req, res) -> {
			if (req.getRequestURI().endsWith("gone.jsp")) {
				res.sendError(404);
				return;
			}
			res.setContentType("text/html;charset=GBK");
			res.getWriter().print("<p>中文页面</p>\r\n<p>第二行</p>\r\n");
		});
		String url = web.getURI() + "index.jsp";
		// Saved copies are UTF-8, with the page's CRLF line ends stored as single line feeds.
		String page = "<p>中文页面</p>\n<p>第二行</p>\n";
		String n = System.lineSeparator();
		try {
			File htm = new File(tmp.getRoot(), "index.htm");
			// url2htm returns 0 when the page is saved, 1 for an address it cannot open and 2 for
			// an unknown charset.
			assertEquals(0, new DoHTML().url2htm(url, "GBK", htm.getPath()));
			assertEquals(page, new String(Files.readAllBytes(htm.toPath()), "UTF-8"));
			assertEquals(1, new DoHTML().url2htm("no-such-url", "GBK", htm.getPath()));
			assertEquals(2, new DoHTML().url2htm(url, "NO-SUCH-CHARSET", htm.getPath()));

			File made = new File(tmp.getRoot(), "made.htm");
			// With no, MakeDo appends the page and a platform line separator, so two calls leave
			// two copies; yes overwrites.
			assertEquals(0, DoHTML.MakeDo(url, made.getPath(), "GBK", "no"));
			assertEquals(0, DoHTML.MakeDo(url, made.getPath(), "GBK", "no"));
			assertEquals(page + n + page + n, new String(Files.readAllBytes(made.toPath()), "UTF-8"));
			assertEquals(0, DoHTML.MakeDo(url, made.getPath(), "GBK", "yes"));
			assertEquals(page + n, new String(Files.readAllBytes(made.toPath()), "UTF-8"));
			// A 404 page and a missing output folder both give 1.
			assertEquals(1, DoHTML.MakeDo(web.getURI() + "gone.jsp", made.getPath(), "GBK", "yes"));
			assertEquals(1, DoHTML.MakeDo(url, tmp.getRoot() + "/no-dir/made.htm", "GBK", "yes"));
		} finally {
			web.stop();
		}
	}
}
