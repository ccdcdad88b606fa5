/*
 * Builds one MIME mail in memory and sends it over authenticated SMTP. The constructor makes the
 * Session and an empty MimeMessage. The set methods fill its headers, and each add method appends
 * one body part to a shared multipart in the order of the calls. Only sendMail puts that multipart
 * into the message and hands it to an SMTP transport, so all parts must be added before it runs.
 */
package MileLin;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 组装一封邮件(正文、附件)并通过SMTP服务器发送
 */
public class Mail {
    private String host = "";
    private String user = "";
    private String pwd = "";
    private Session session = null;
    private MimeMessage message = null;
    private MimeMultipart multipart = new MimeMultipart();

    public Mail(String host, String user, String pwd) {
        this.host = host;
        this.user = user;
        this.pwd = pwd;
        //以系统属性为底,可用 -Dmail.smtp.port=N 等指定端口
        Properties props = new Properties(System.getProperties());
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.auth", "true");
        // No Authenticator is given; the user and password are passed to connect in sendMail
        // instead.
        session = Session.getInstance(props);
        message = new MimeMessage(session);
    }

    public void setMailFrom(String address, String name) throws
            MessagingException, UnsupportedEncodingException {
        message.setFrom(new InternetAddress(address, name, "UTF-8"));
    }

    public void setSendDate(Date date) throws MessagingException {
        message.setSentDate(date);
    }

    //type: to, cc 或 bcc
    public void setMailTo(String address, String type) throws
            MessagingException {
        // Any type other than cc or bcc, in any letter case, falls back to TO; type itself must
        // not be null.
        Message.RecipientType rt = Message.RecipientType.TO;
        if (type.equalsIgnoreCase("cc")) {
            rt = Message.RecipientType.CC;
        } else if (type.equalsIgnoreCase("bcc")) {
            rt = Message.RecipientType.BCC;
        }
        // Strict parsing accepts a comma-separated list and throws AddressException on bad syntax
        // before anything is sent. addRecipients appends, so repeated calls add recipients.
        message.addRecipients(rt, InternetAddress.parse(address, true));
    }

    public void setSubject(String subject) throws MessagingException {
        message.setSubject(subject, "UTF-8");
    }

    public void addTextContext(String text) throws MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        part.setText(text, "UTF-8");
        multipart.addBodyPart(part);
    }

    public void addHtmlContext(String html) throws MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        part.setContent(html, "text/html; charset=UTF-8");
        multipart.addBodyPart(part);
    }

    //正文为该网址的网页
    public void addUrlContext(String url) throws MalformedURLException,
            MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        // The page is not read here: the data handler opens the URL when the message is saved and
        // sent, so the address must still answer during sendMail.
        part.setDataHandler(new DataHandler(new URL(url)));
        multipart.addBodyPart(part);
    }

    public void addAttachmentFrombyte(byte[] data, String fileName) throws
            MessagingException, UnsupportedEncodingException {
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(new ByteDataSource(data, fileName)));
        // B encoding turns a non-ASCII name into a Base64 encoded-word; an all-ASCII name comes
        // back unchanged.
        part.setFileName(MimeUtility.encodeText(fileName, "UTF-8", "B"));
        multipart.addBodyPart(part);
    }

    public void sendMail() throws MessagingException {
        message.setContent(multipart);
        // saveChanges writes the Content-Type with the multipart boundary, so it must follow
        // setContent and come before sending.
        message.saveChanges();
        Transport transport = session.getTransport("smtp");
        try {
            transport.connect(host, user, pwd);
            transport.sendMessage(message, message.getAllRecipients());
        } finally {
            transport.close();
        }
    }
}
