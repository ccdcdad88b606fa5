/*
 * Keeps bytes in memory and exposes them through the javax.activation DataSource interface under a
 * fixed octet-stream content type. The bytes come either from a whole file read once at
 * construction or from a caller's array and name.
 */
package MileLin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteDataSource implements DataSource {

    private byte[] data = null;
    private String contentType = "application/octet-stream";
    private String name = "";
    private OutputStream outputStream = null;
    private InputStream inputStream = null;

    public ByteDataSource() {
    }

    public ByteDataSource(String filename) throws IOException {
        File filetoread = new File(filename);
        name = filetoread.getName();
        inputStream = new FileInputStream(filetoread);
        try {
            // The array is sized to the file's length cast to int, then filled by one read call.
            data = new byte[(int) filetoread.length()];
            inputStream.read(data);
        } finally {
            inputStream.close();
        }
    }

    public ByteDataSource(byte[] data, String name) {
        this.data = data;
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() throws IOException {
        // Each call returns a fresh stream starting at the first byte.
        return new ByteArrayInputStream(data);
    }

    public String getName() {
        return name;
    }

    public OutputStream getOutputStream() throws IOException {
        outputStream.write(data);
        return outputStream;
    }
}
