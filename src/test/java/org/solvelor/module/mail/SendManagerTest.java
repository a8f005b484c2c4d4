/*
 * Sends mails through the JavaMail-based manager to an in-process GreenMail SMTP server and checks
 * what arrives. The tests cover every part reaching every receiver and cc address, the send time,
 * session debug output, two sends running at once, and failures reported as SendManagerException.
 * All tests share msBean and so the one cached manager. The mailboxes are emptied before each
 * test, so the received list holds only that test's mail.
 */
package org.solvelor.module.mail;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * SendManager with JavamailSendManager against a GreenMail SMTP server on a free port.
 * SendManager keeps the first manager per className, so the bean is set up once.
 */
public class SendManagerTest {

    private static GreenMail greenMail;
    private static MailServerBean msBean;

    @BeforeClass
    public static void startSmtp() {
        // Port 0 lets the server pick a free port, which is then copied into the settings.
        greenMail = new GreenMail(new ServerSetup(0, "localhost", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        // This account matches the username and password in msBean, which the manager logs in with
        // because ifAuth is "true".
        greenMail.setUser("sender@one.test", "sender", "secret");
        msBean = new MailServerBean();
        msBean.setClassName("org.solvelor.module.mail.javamail.JavamailSendManager");
        msBean.setDisplayName("Sender");
        msBean.setMailAddr("sender@one.test");
        msBean.setUsername("sender");
        msBean.setPassword("secret");
        msBean.setSmtp("localhost");
        msBean.setSmtpPort(String.valueOf(greenMail.getSmtp().getPort()));
        msBean.setIfAuth("true");
        msBean.setIsDebug("false");
    }

    @AfterClass
    public static void stopSmtp() {
        greenMail.stop();
    }

    @Before
    public void purge() throws Exception {
        // Without this, getReceivedMessages()[0] could be a mail from an earlier test.
        greenMail.purgeEmailFromAllMailboxes();
    }

    private static MailBean mail(String sendTime) {
        MailBean mBean = new MailBean();
        // Two receivers are joined by ';', so one send must reach both mailboxes.
        mBean.setReceiver("a@two.test;b@three.test");
        mBean.setSubject("月报");
        mBean.setSendTime(sendTime);
        mBean.setText("plain text");
        return mBean;
    }

    @Test
    public void sendsEveryPartToEveryAddress() throws Exception {
        File file = File.createTempFile("attach", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write("attached content");
        writer.close();
        Vector attach = new Vector();
        attach.add(file);
        MailBean mBean = mail("2020-05-06 07:08:09");
        mBean.setCc("c@four.test");
        mBean.setContent("<b>html</b>");
        mBean.setAttach(attach);

        SendManager.getInstance(msBean).send(mBean);

        for (String address : new String[] {"a@two.test", "b@three.test", "c@four.test"}) {
            // GreenMail keeps a mailbox for each address it delivered to, and each must hold
            // exactly one message.
            GreenMailUser user = greenMail.getUserManager().getUserByEmail(address);
            assertEquals(address, 1,
                greenMail.getManagers().getImapHostManager().getInbox(user).getMessageCount());
        }
        MimeMessage m = greenMail.getReceivedMessages()[0];
        assertEquals("月报", m.getSubject());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-05-06 07:08:09"),
            m.getSentDate());
        Multipart mp = (Multipart) m.getContent();
        // The parts arrive in the order text, HTML, attachment.
        assertEquals(3, mp.getCount());
        assertEquals("plain text", mp.getBodyPart(0).getContent());
        assertEquals("<b>html</b>", mp.getBodyPart(1).getContent());
        assertTrue(mp.getBodyPart(1).isMimeType("text/html"));
        assertEquals(Part.ATTACHMENT, mp.getBodyPart(2).getDisposition());
        assertEquals(file.getName(), mp.getBodyPart(2).getFileName());
        assertEquals("attached content", mp.getBodyPart(2).getContent());
    }

    @Test
    public void unparsableSendTimeFallsBackToNow() throws Exception {
        // Rounded down to a whole second because the Date header carries no milliseconds. For
        // example, 1234567 ms becomes 1234000, so a mail sent within that same second still
        // passes.
        long before = System.currentTimeMillis() / 1000 * 1000;
        SendManager.getInstance(msBean).send(mail("next tuesday"));
        long sent = greenMail.getReceivedMessages()[0].getSentDate().getTime();
        assertTrue(sent >= before && sent <= new Date().getTime());
    }

    @Test
    public void setDebugTurnsSessionDebugOn() throws Exception {
        SendManager sm = SendManager.getInstance(msBean);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // JavaMail session debug output goes to System.out, so it is captured here. The finally
        // block puts System.out back and turns debug off for the other tests.
        System.setOut(new PrintStream(captured, true));
        try {
            sm.setDebug(true);
            sm.send(mail(null));
            assertTrue(captured.toString().contains("DEBUG SMTP"));
            captured.reset();
            sm.setDebug(false);
            sm.send(mail(null));
            assertEquals("", captured.toString());
        } finally {
            sm.setDebug(false);
            System.setOut(out);
        }
    }

    @Test
    public void concurrentSendsKeepTheirOwnMail() throws Exception {
        final SendManager sm = SendManager.getInstance(msBean);
        final CountDownLatch firstInside = new CountDownLatch(1);
        final CountDownLatch secondInside = new CountDownLatch(1);
        // getAttach is read last, so each send pauses there while the other may run
        final MailBean first = new MailBean() {
            public Vector getAttach() {
                firstInside.countDown();
                try {
                    // Waits up to one second for the second send to reach its own getAttach, so
                    // both sends are in progress together.
                    secondInside.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return null;
            }
        };
        first.setReceiver("first@two.test");
        first.setSubject("first");
        first.setText("first text");
        MailBean second = new MailBean() {
            public Vector getAttach() {
                secondInside.countDown();
                return null;
            }
        };
        second.setReceiver("second@two.test");
        second.setSubject("second");
        second.setText("second text");
        Thread thread = new Thread() {
            public void run() {
                try {
                    sm.send(first);
                } catch (SendManagerException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        // Sends the second mail only once the first send is paused inside getAttach.
        firstInside.await();
        sm.send(second);
        thread.join();
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        // Different subjects show that both mails arrived, rather than one mail twice.
        assertFalse(received[0].getSubject().equals(received[1].getSubject()));
        for (MimeMessage m : received) {
            // Each mail's only recipient must match its own subject, so any mix of the two mails
            // fails here.
            assertEquals(m.getSubject() + "@two.test", m.getAllRecipients()[0].toString());
        }
    }

    @Test
    public void errorsGiveSendManagerException() throws Exception {
        // A bean with no className set, to be refused below.
        MailServerBean noClass = new MailServerBean();
        SendManager sm = SendManager.getInstance(msBean);
        // This change to the shared msBean must reach the already cached manager for the send to
        // fail.
        msBean.setPassword("wrong");
        try {
            sm.send(mail(null));
            fail("a wrong password must be refused");
        } catch (SendManagerException expected) {
            assertTrue(expected.getMessage().contains("AuthenticationFailedException"));
        } finally {
            // Restored so that later tests can still log in.
            msBean.setPassword("secret");
        }
        for (MailServerBean bean : new MailServerBean[] {null, noClass}) {
            try {
                SendManager.getInstance(bean);
                fail("must be refused");
            } catch (SendManagerException expected) {
            }
        }
        // Neither the refused login nor the refused settings delivered anything.
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
