package MileLin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * Parses a multipart/form-data request body line by line. The parallel arrays hold at most 255
 * files, indexed by count.
 */
public class UploadFile {
    private String sourceFiles[] = new String[255];
    private String suffixes[] = new String[255];
    private String suffix = "*"; //Set up allowed upload files' type.
    private ServletInputStream input = null;
    private String descriptions[] = new String[255];
    private long size = 1024 * 1024; //Init upload files'size
    private int count = 0; //Count the files;
    private byte[] lineBuffer = new byte[4096]; //Buffer for a data row
    private Object filebytes[] = new Object[255]; //Store file in bytes that you want to upload.
    private boolean sizeOk = true;
    private Hashtable<String, String> fields = new Hashtable<>(); //Store form fields' value
    private String boundary = null; //The boundary line, the first line of the request body

    public void setSuffix(String file_type) {
        suffix = file_type;
    }

    public void setSize(long maxsize) {
        size = maxsize;
    }

    public void setSourceFile(HttpServletRequest req) throws IOException {
        input = req.getInputStream();
        int index = 0;
        int pos0 = -1;
        String fieldname = "";
        while ((index = input.readLine(lineBuffer, 0, lineBuffer.length)) !=
               -1) {

            String control_oneline = new String(lineBuffer, 0, index);
            // The first line read is taken as the boundary. Later lines starting with it end each
            // part.
            if (boundary == null) {
                boundary = control_oneline.trim();
            }
            //Read the file's name
            if ((pos0 = control_oneline.indexOf("filename=\"")) != -1) {
                if (count >= sourceFiles.length) {
                    break;
                }
                // Skips the 10 characters of filename=". For filename="a.txt" this gives a.txt
                // with suffix txt. A name without a dot gives the whole name as suffix.
                String tmp = control_oneline.substring(pos0 + 10);
                String sfile = tmp.substring(0, tmp.indexOf("\""));
                sourceFiles[count] = sfile;
                int pos1 = sfile.lastIndexOf(".");
                suffixes[count] = sfile.substring(pos1 + 1);
                if (isAllowedType(count)) {
                    filebytes[count] = readFileContent(count);
                }
                count++;
            }
            //Read other fields value
            else if ((pos0 = control_oneline.indexOf("name=\"")) != -1) {
                // Skips the 6 characters of name=" and drops the closing quote plus CRLF. For
                // name="user" followed by CRLF this gives user.
                fieldname = control_oneline.substring(pos0 + 6,
                                                      control_oneline.length() -
                                                      3);
                index = input.readLine(lineBuffer, 0, lineBuffer.length);
                // Next line is a blank line
                StringBuffer fv = new StringBuffer(lineBuffer.length);
                while ((index = input.readLine(lineBuffer, 0, lineBuffer.length)) !=
                       -1) {
                    String fieldvalue = new String(lineBuffer, 0, index);
                    if (fieldvalue.startsWith(boundary)) {
                        //The boundary line ends the value
                        break;
                    }

                    fv.append(fieldvalue);
                }
                //the CRLF before the boundary line belongs to the boundary
                fields.put(fieldname, fv.substring(0, Math.max(0, fv.length() - 2)));
            }
            // A file over the size limit stops all further parsing.
            if (!sizeOk) {
                break;
            }
        }
    }

    public String getFieldValue(String fieldname) {
        if (fields == null || fieldname == null) {
            return null;
        }
        return fields.get(fieldname);
    }

    public int getCount() {
        return count;
    }

    public String[] getSourceFile() {
        return sourceFiles;
    }

    public String[] getDescription() {
        return descriptions;
    }

    public Object[] getFilebyte() {
        return filebytes;
    }

    public String[] getSuffix() {
        return suffixes;
    }

    /**
     * Lowercases the stored suffix as a side effect. An empty file name is never read. Otherwise
     * the list is matched by substring, so ".jpg.png" allows png.
     */
    private boolean isAllowedType(int filenum) {
        suffixes[filenum] = suffixes[filenum].toLowerCase();
        //no file name, nothing to read
        if (sourceFiles[filenum].equals("")) {
            return false;
        }

        //allow all
        if (suffix.equals("*")) {
            return true;
        }
        //not in the set type, then noallowed
        if (suffix.indexOf("." + suffixes[filenum]) < 0) {
            descriptions[filenum] = "上传出错: 文件类型不合法.";
            return false;
        }
        return true;
    }

    private byte[] readFileContent(int filenum) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            int index = 0;

            long totalcount = 0;
            // Skips the part headers up to the Content-Type line. The blank line after it is then
            // discarded.
            while ((index = input.readLine(lineBuffer, 0, lineBuffer.length)) !=
                   -1) {
                String control_oneline = new String(lineBuffer, 0, index);

                //till we read the content type;
                if (control_oneline.indexOf("Content-Type:") != -1) {
                    break;
                }
            }

            //A blank line
            index = input.readLine(lineBuffer, 0, lineBuffer.length);
            while ((index = input.readLine(lineBuffer, 0, lineBuffer.length)) !=
                   -1) {
                String oneline_v = new String(lineBuffer, 0, index);
                if (oneline_v.startsWith(boundary)) {
                    break;
                }

                out.write(lineBuffer, 0, index);

                // Counts line endings too, and reaching size exactly already fails. With size 1024
                // and 1024 bytes read, the file is rejected.
                totalcount = totalcount + index;

                // remember there are "\n" in the last line,so the actuall file size is
                // not exactly but close to the set size
                if (totalcount >= size) {
                    descriptions[count] = "上传出错: 文件 " + sourceFiles[count] +
                            " 太大!请压缩后再上传.";
                    sizeOk = false;
                    break;
                }

            }

            if (sizeOk) {
                descriptions[count] = "上传成功!";
            }
            if (sizeOk == false) {
                // Closes the request stream. The caller's loop then ends through sizeOk.
                input.close();
                return null;
            }

        } catch (IOException ioe) {
            descriptions[filenum] = ioe.toString();
            return null;
        }
        //the CRLF before the boundary line belongs to the boundary, not to the file
        byte[] data = out.toByteArray();
        return Arrays.copyOf(data, Math.max(0, data.length - 2));
    }

}
