/*
 * Holds the mail server settings as strings. They are set one by one through setters and read back
 * by the send managers, and isValid reports whether the required ones are present.
 */
package org.solvelor.module.mail;

/**
 * Mail server param Bean
 *
 */
public class MailServerBean
{
    /**
     * Fully qualified name of the SendManager subclass to use. SendManager.getInstance loads it by
     * reflection and also uses it as the cache key.
     */
    private String className;       //send manager class name
    /**
     * Used as the personal name next to mailAddr in the From header.
     */
    private String displayName;      //sender displayName
    private String mailAddr;    //sender mail address
    /**
     * username and password are used to log in to the SMTP server when a mail is sent.
     */
    private String username;    //sender mail user name
    private String password;    //sender mail password
    private String pop3;        //pop3 server path
    private String smtp;        //smtp server path
    /**
     * Put as is into the mail.smtp.auth session property, so it is expected to read "true" or
     * "false".
     */
    private String ifAuth;      //if need authentication
    private String pop3Port;    //pop3 server port
    /**
     * Both ports are kept as text and passed straight into session properties.
     */
    private String smtpPort;    //smtp server port
    private String isDebug;     //"true" turns on session debug output

    /**
     * Is this Bean valid?
     * @return boolean true=valid false=notvalid
     */
    public boolean isValid()
    {
        // A field counts as missing only when null, so an empty string passes. The two port fields
        // are not checked, so a bean can be valid with either port still null.
        if (className == null) return false;
        if (displayName == null) return false;
        if (mailAddr == null) return false;
        if (username == null) return false;
        if (password == null) return false;
        if (pop3 == null) return false;
        if (smtp == null) return false;
        if (ifAuth == null) return false;
        if (isDebug == null) return false;
        
        return true;
    }

    public void setIfAuth(String ifAuth)
    {
        this.ifAuth = ifAuth;
    }
    
    public String getIfAuth()
    {
        return ifAuth;
    }
    
    public void setClassName(String className)
    {
        this.className = className;
    }
    
    public String getClassName()
    {
        return className;
    }
    
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
    
    public String getDisplayName()
    {
        return displayName;
    }
    
    public void setMailAddr(String mailAddr)
    {
        this.mailAddr = mailAddr;
    }
    
    public String getMailAddr()
    {
        return mailAddr;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public void setPop3(String pop3)
    {
        this.pop3 = pop3;
    }
    
    public String getPop3()
    {
        return pop3;
    }
    
    public void setSmtp(String smtp)
    {
        this.smtp = smtp;
    }
    
    public String getSmtp()
    {
        return smtp;
    }
    
    public void setSmtpPort(String smtpPort)
    {
        this.smtpPort = smtpPort;
    }
    
    public String getSmtpPort()
    {
        return smtpPort;
    }
    
    public void setPop3Port(String pop3Port)
    {
        this.pop3Port = pop3Port;
    }
    
    public String getPop3Port()
    {
        return pop3Port;
    }
    
    public void setIsDebug(String isDebug)
    {
        this.isDebug = isDebug;
    }
    
    public String getIsDebug()
    {
        return isDebug;
    }
}
