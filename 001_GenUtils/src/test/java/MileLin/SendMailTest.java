/*
 * Sends real mail through SendMail.sendMail to a GreenMail SMTP server on a free port, then reads
 * back what arrived. The server's user web/secret matches the credentials passed. The port reaches
 * the mail session only through the mail.smtp.port system property. sendMail returns "0" on
 * success and an error text otherwise.
 */
package MileLin;

import static org.junit.Assert.*;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import GenUtils.TestHost;

public class SendMailTest {
    private GreenMail smtp;

    @Before
    public void startSmtp() {
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.setUser("web@site.test", "web", "secret");
        smtp.start();
        // Must be set before sendMail builds its session; it is cleared after each test.
        System.setProperty("mail.smtp.port", "" + smtp.getSmtp().getPort());
    }

    @After
    public void stopSmtp() {
        smtp.stop();
        System.clearProperty("mail.smtp.port");
    }

    /**
     * The sender, the login and the recipient are fixed, and the attachment count is files.length.
     */
    private String send(String body, String type, Object[] files, String[] names) {
        return SendMail.sendMail("127.0.0.1", "web@site.test", "网站管理员", "web", "secret",
                "user@site.test", "测试邮件", body, type, files.length, files, names);
    }

    /**
     * Fails unless exactly one mail arrived, then returns the requested part of its multipart
     * body.
     */
    private BodyPart onlyMail(int part) throws Exception {
        MimeMessage[] got = smtp.getReceivedMessages();
        assertEquals(1, got.length);
        return ((MimeMultipart) got[0].getContent()).getBodyPart(part);
    }

    @Test
    public void textWithAttachmentsArrivesIntact() throws Exception {
        byte[] report = "甲,乙\n1,2\n".getBytes("UTF-8");
        byte[] binary = {0, 1, 2, (byte) 255, 13, 10};
        // Type txt gives a plain text body followed by one part per attachment, in the given
        // order.
        assertEquals("0", send("你好，这是正文。", "txt", new Object[] {report, binary},
                new String[] {"/upload/报表.csv", "data.bin"}));

        MimeMessage m = smtp.getReceivedMessages()[0];
        assertEquals("测试邮件", m.getSubject());
        assertEquals("网站管理员", ((InternetAddress) m.getFrom()[0]).getPersonal());
        assertEquals("user@site.test", m.getRecipients(Message.RecipientType.TO)[0].toString());
        MimeMultipart parts = (MimeMultipart) m.getContent();
        assertEquals(3, parts.getCount());
        assertEquals("你好，这是正文。", parts.getBodyPart(0).getContent());
        // The folder /upload/ is dropped from the name. The Chinese name arrives as an encoded
        // word that decodeText restores.
        assertEquals("报表.csv", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
        assertArrayEquals(report, parts.getBodyPart(1).getInputStream().readAllBytes());
        // An ASCII name is sent as it is.
        assertEquals("data.bin", parts.getBodyPart(2).getFileName());
        assertArrayEquals(binary, parts.getBodyPart(2).getInputStream().readAllBytes());
    }

    @Test
    public void htmlBody() throws Exception {
        assertEquals("0", send("<b>粗体</b>", "htm", new Object[0], new String[0]));
        BodyPart body = onlyMail(0);
        assertTrue(body.isMimeType("text/html"));
        assertEquals("<b>粗体</b>", body.getContent());
    }

    @Test
    public void urlBodyIsThePage() throws Exception {
        Server web = TestHost.start((req, res) -> {
            res.setContentType("text/html;charset=UTF-8");
            res.getWriter().print("<p>网页正文 " + req.getParameter("id") + "</p>");
        });
        try {
            // With type url, the body is the given page. The server is stopped only after sending,
            // because the page is read then.
            assertEquals("0", send(web.getURI() + "news.jsp?id=7", "url", new Object[0], new String[0]));
        } finally {
            web.stop();
        }
        BodyPart body = onlyMail(0);
        assertTrue(body.isMimeType("text/html"));
        assertEquals("<p>网页正文 7</p>", body.getContent());
    }

    @Test
    public void malformedRecipientReturnsTheError() {
        String r = SendMail.sendMail("127.0.0.1", "web@site.test", "网站管理员", "web", "secret",
                "user@@site..test", "测试邮件", "正文", "txt", 0, null, null);
        // The address error's message is returned instead of "0". Nothing is delivered, and the
        // null attachment arrays with count 0 are accepted.
        assertEquals("Domain contains illegal character", r);
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
