/*
 * Sends one mail through Mail by setting the sender, send date, recipient, subject, a body chosen
 * by type and any byte attachments, then sending it. It returns "0" on success or the exception's
 * message on failure, and also stores that value in a static field shared by all calls.
 */
package MileLin;

import java.io.File;
import java.util.Date;

public class SendMail {
    private static String result = "0";

    public SendMail() {
    }

    public static String sendMail(String host, String smtpfrom,
                                  String from_name, String user, String pwd,
                                  String email, String subject, String Body,
                                  String type, int filecount, Object[] filebyte,
                                  String[] filename) {
        Mail m = new Mail(host, user, pwd);

        try {
            //发送方
            m.setMailFrom(smtpfrom, from_name);
            m.setSendDate(new Date());

            //接收方
            m.setMailTo(email, "to");

            //主题
            m.setSubject(subject);

            //正文

            switch (type.length()) {
            // Only "txt", "htm" and "url" add a body, and any other type sends without one.
            case 3: {
                if (type.equals("txt")) {
                    m.addTextContext(Body);
                } else if (type.equals("htm")) {
                    m.addHtmlContext(Body);
                } else if (type.equals("url")) {
                    m.addUrlContext(Body);
                }
                break;
            }
            }

            //附件
            if (filecount != 0) {
                // filebyte and filename need at least filecount entries, and null byte entries are
                // skipped.
                for (int i = 0; i < filecount; i++) {
                    byte[] bb = (byte[]) filebyte[i];
                    String fn = filename[i];
                    // Only the last path element names the attachment, so "docs/report.pdf"
                    // becomes "report.pdf".
                    File f = new File(fn);
                    if (bb != null) {
                        m.addAttachmentFrombyte(bb, f.getName());
                    }
                }

            }
            m.sendMail();
            result = "0";
            return result;
        } catch (Exception e) {
            result = e.getMessage();
            return result;
        }

    }

}
