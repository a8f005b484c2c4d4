/*
 * Builds a MIME message from a MailBean's recipients, subject, date, plain text, HTML and file
 * attachments, then logs in to the SMTP server named in the MailServerBean and sends it. The
 * server bean comes in through setMailServer and the debug flag through setDebug. send copies the
 * mail fields into instance fields before building the message. Mail and IO failures inside the
 * message-building try block leave send as a SendManagerException carrying the cause's text.
 */
package org.solvelor.module.mail.javamail;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.solvelor.component.time.DateString;
import org.solvelor.module.mail.MailBean;
import org.solvelor.module.mail.MailServerBean;
import org.solvelor.module.mail.SendManager;
import org.solvelor.module.mail.SendManagerException;

/**
 * Sends one MailBean over SMTP. setMailServer must be called before send. send is synchronized,
 * as the one shared manager keeps the mail being sent in its fields.
 */
public class JavamailSendManager extends SendManager
{
    private String sendTime = null;
    private String receiver = null;
    private String cc = null;
    private String subject = null;
    private String text = null;
    private String content = null;
    private Vector attach = null;
    private boolean isDebug = false;
    private MailServerBean msBean = null;
    
    public void setMailServer(MailServerBean msBean)
    {
        this.msBean = msBean;
    }
    
    public synchronized void send(MailBean mBean) throws SendManagerException
    {
        sendTime = mBean.getSendTime();
        receiver = mBean.getReceiver();
        cc = mBean.getCc();
        subject = mBean.getSubject();
        text = mBean.getText();
        content = mBean.getContent();
        attach = mBean.getAttach();
        
        //设定邮件服务器属性
        Properties props = new Properties();
        // Properties rejects null values, so the bean's smtp, smtpPort and ifAuth must all be set
        // before send.
        props.put("mail.smtp.host", msBean.getSmtp());
        props.put("mail.smtp.port", msBean.getSmtpPort());
        props.put("mail.smtp.auth", msBean.getIfAuth());
        //生成服务邮件属性
        Session session = Session.getInstance(props);
        // Session debug output is on when either setDebug(true) was called or the bean's isDebug
        // is exactly "true".
        boolean debug = isDebug;
        if("true".equals(msBean.getIsDebug()))
            debug = true;
        session.setDebug(debug);
        //开始生成邮件
        try
        {
            Message m = new MimeMessage(session);
            Address from_address = new InternetAddress(msBean.getMailAddr(), msBean.getDisplayName());
            m.setFrom(from_address);
            if( receiver != null ){
                String[] res = receiver.split(";");
                InternetAddress[] toAddress = new InternetAddress[res.length];
                for(int i=0; i<res.length; i++){
                    toAddress[i] = new InternetAddress(res[i]);
                }
                m.setRecipients(Message.RecipientType.TO, toAddress);
            }
            if( cc != null ){
                String[] cs = cc.split(";");
                InternetAddress[] ccAddress = new InternetAddress[cs.length];
                for(int i=0; i<cs.length; i++){
                    ccAddress[i] = new InternetAddress(cs[i]);
                }
                m.setRecipients(Message.RecipientType.CC, ccAddress);
            }
            
            if( subject != null )
            {
                m.setSubject(subject);
            }
            if( sendTime != null )
            {
                try 
                {
                    // The send time must match yyyy-MM-dd HH:mm:ss. If parsing throws, the current
                    // time is used and the error is printed.
                    m.setSentDate(DateString.string2date(sendTime, "yyyy-MM-dd HH:mm:ss"));
                }
                catch (Exception e) 
                {
                    m.setSentDate(new Date());
                    e.printStackTrace();
                }
            }
            else
            {
                m.setSentDate(new Date());
            }
            // Each part that is present becomes its own body part, in this order: plain text, then
            // HTML, then attachments. With none of them, the multipart is empty.
            Multipart mp = new MimeMultipart();
            if( text != null )
            {
                MimeBodyPart mbp_text = new MimeBodyPart();
                mbp_text.setText(text);
                mp.addBodyPart(mbp_text);
            }
            if( content != null )
            {
                MimeBodyPart mbp_content = new MimeBodyPart();
                mbp_content.setContent(content, "text/html;charset=GBK");
                mp.addBodyPart(mbp_content);
            }
            if( attach != null && attach.size() > 0 )
            {
                for( int i=0; i<attach.size(); i++ )
                {
                    MimeBodyPart mbp = new MimeBodyPart();
                    // Each attach element must be a java.io.File. attachFile reads it and names
                    // the part after the file.
                    mbp.attachFile((File)attach.get(i));
                    mp.addBodyPart(mbp);
                }
            }
            m.setContent(mp);
            m.saveChanges();
            Transport trans = session.getTransport("smtp");
            // The login uses the bean's host and credentials, while the port comes from the
            // session's mail.smtp.port property.
            trans.connect(msBean.getSmtp(), msBean.getUsername(), msBean.getPassword());
            try
            {
                // getAllRecipients returns the TO and CC addresses together, so all of them are
                // sent in one transaction. The finally block closes the connection even when
                // sending fails.
                trans.sendMessage(m, m.getAllRecipients());
            }
            finally
            {
                trans.close();
            }
        }
        catch (AuthenticationFailedException e)
        {
            // AuthenticationFailedException is a MessagingException, so this clause must stay
            // before the next one to be reached. Both wrap the cause the same way.
            throw new SendManagerException(e.toString());
        }
        catch (MessagingException me) 
        {
            throw new SendManagerException(me.toString());
        }
        catch (IOException ie)
        {
            throw new SendManagerException(ie.toString());
        }
    }

    public void setDebug(boolean debug)
    {
        isDebug = debug;
    }
}
