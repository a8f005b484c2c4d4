/*
 * Holds the fields of one outgoing mail, which a send manager reads when it builds the message.
 * The setters store values as given, with no checks. The tests show that an unparsable sendTime
 * makes the send use the current time, and that a null attach sends no attachments.
 */
package org.solvelor.module.mail;

import java.util.Vector;

/**
 * Mail param Bean
 *
 */
public class MailBean
{
    private String sendTime;    //send time, "yyyy-MM-dd HH:mm:ss"
    private String receiver;    //receiver addresses, split by ';'
    private String cc;          //cc addresses, split by ';'
    private String subject;     //mail subject
    private String text;        //plain text part
    private String content;     //html part
    private Vector attach;      //attachments, each a java.io.File

    public void setSendTime(String sendTime)
    {
        this.sendTime = sendTime;
    }
    
    public String getSendTime()
    {
        return sendTime;
    }
    
    public void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }
    
    public String getReceiver()
    {
        return receiver;
    }
    
    public void setCc(String cc)
    {
        this.cc = cc;
    }
    
    public String getCc()
    {
        return cc;
    }
    
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    public String getSubject()
    {
        return subject;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getContent()
    {
        return content;
    }
    
    /**
     * The Vector is kept as passed, not copied, so later changes by the caller show in the mail.
     */
    public void setAttach(Vector attach)
    {
        this.attach = attach;
    }
    
    public Vector getAttach()
    {
        return attach;
    }
}
