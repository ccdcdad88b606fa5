/*
 * Posts a hand-built multipart form with one text field and two files to a local Jetty host, where
 * UploadFile parses the request. The parsed object is handed out through a one-element array. It
 * is then checked for field values, file names, lowercased suffixes, bytes and per-file messages.
 */
package MileLin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

import GenUtils.TestHost;

public class UploadFileTest {
    private static final String BOUNDARY = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
    /**
     * The text holds CRLF and a dashed line, and the GIF bytes include zero, high and CR/LF bytes.
     * Only the real boundary may therefore end a part.
     */
    private static final byte[] TEXT = "第一行\r\n-----BEGIN-----\r\nsecond line".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 10, 13, 0};

    /** 像浏览器一样提交一个文本框和两个文件, 返回服务器端解析后的 UploadFile */
    private UploadFile post(String suffix, long size) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The title value spans two lines and must come back with its CRLF intact.
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n年度报告\r\n2026\r\n").getBytes("UTF-8"));
        part(body, "report.txt", "text/plain", TEXT);
        part(body, "logo.GIF", "image/gif", GIF);
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

        UploadFile[] parsed = new UploadFile[1];
        Server web = TestHost.start((req, res) -> {
            parsed[0] = new UploadFile();
            // The suffix list and the size limit are set before setSourceFile, which parses the
            // request.
            parsed[0].setSuffix(suffix);
            parsed[0].setSize(size);
            parsed[0].setSourceFile(req);
        });
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(web.getURI() + "upload.jsp").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            c.getOutputStream().write(body.toByteArray());
            // Reading the response code waits for the servlet to finish before the server is
            // stopped.
            assertEquals(200, c.getResponseCode());
        } finally {
            web.stop();
        }
        return parsed[0];
    }

    private void part(ByteArrayOutputStream body, String name, String type, byte[] data) throws Exception {
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + name + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        body.write("\r\n".getBytes("UTF-8"));
    }

    @Test
    public void fieldAndFilesArrive() throws Exception {
        UploadFile up = post("*", 1024 * 1024);
        assertEquals("年度报告\r\n2026", up.getFieldValue("title"));
        assertEquals(2, up.getCount());
        assertEquals("report.txt", up.getSourceFile()[0]);
        assertEquals("logo.GIF", up.getSourceFile()[1]);
        assertEquals("txt", up.getSuffix()[0]);
        assertEquals("gif", up.getSuffix()[1]);
        assertArrayEquals(TEXT, (byte[]) up.getFilebyte()[0]);
        assertArrayEquals(GIF, (byte[]) up.getFilebyte()[1]);
        assertEquals("上传成功!", up.getDescription()[1]);
    }

    @Test
    public void typeNotAllowedAndFileTooLarge() throws Exception {
        // Only txt is allowed. The GIF keeps its slot in the count but gets null bytes and an
        // error text.
        UploadFile up = post(".txt.doc", 1024 * 1024);
        assertEquals(2, up.getCount());
        assertNotNull(up.getFilebyte()[0]);
        assertNull(up.getFilebyte()[1]);
        assertEquals("上传出错: 文件类型不合法.", up.getDescription()[1]);

        // At an 8-byte limit report.txt is refused, and the count of 1 shows that logo.GIF is not
        // counted at all.
        up = post("*", 8);
        assertEquals(1, up.getCount());
        assertNull(up.getFilebyte()[0]);
        assertEquals("上传出错: 文件 report.txt 太大!请压缩后再上传.", up.getDescription()[0]);
    }
}
