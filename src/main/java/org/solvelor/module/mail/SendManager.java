/*
 * Creates and caches one SendManager per implementation class, chosen by the class name in a
 * MailServerBean. The mail-sending methods are left to subclasses.
 */
package org.solvelor.module.mail;

import java.util.Properties;

/**
 * The send mail manager
 *
 */
public abstract class SendManager
{
    /**
     * Cache of managers keyed by class name. A Properties table serves as a plain map here, with
     * SendManager objects as its values.
     */
    private static Properties instance = null;
    private static String sendManClassName = null;
    
    /**
     * Synchronized so two threads cannot both build a manager for the same class. The first call
     * for a class name makes an instance through its no-argument constructor and hands it the
     * bean. Later calls with that name return the cached manager, and their bean is not applied.
     */
    public static synchronized SendManager getInstance(MailServerBean msBean) throws SendManagerException
    {
        if (msBean == null)
            throw new SendManagerException("The send mail params is null!");
        
        sendManClassName = msBean.getClassName();
        if (sendManClassName == null)
            throw new SendManagerException("The " + sendManClassName + " send mail manager class is null!");
        
        try
        {
            // The class is loaded on every call, even on a cache hit, so an unknown name fails
            // with SendManagerException before the cache is checked.
            Class sendManClass = Class.forName(sendManClassName);
            if (instance == null)
            {
                instance = new Properties();
                SendManager sendMan = (SendManager)sendManClass.newInstance();
                sendMan.setMailServer(msBean);
                instance.put(msBean.getClassName(), sendMan);
            }
            else if (!instance.containsKey(msBean.getClassName()))
            {
                SendManager sendMan = (SendManager)sendManClass.newInstance();
                sendMan.setMailServer(msBean);
                instance.put(msBean.getClassName(), sendMan);
            }
        }
        catch (ClassNotFoundException e) 
        {
            throw new SendManagerException("Fail to get " + msBean.getClassName() + " send mail manager instance! " + e.toString());
        }
        catch (InstantiationException e) 
        {
            throw new SendManagerException("Fail to get " + msBean.getClassName() + " send mail manager instance! " + e.toString());
        }
        catch (IllegalAccessException e) 
        {
            throw new SendManagerException("Fail to get " + msBean.getClassName() + " send mail manager instance! " + e.toString());
        }
        return (SendManager)instance.get(msBean.getClassName());
    }
    
    public abstract void setMailServer(MailServerBean mailServer);
    public abstract void setDebug(boolean debug);
    
    public abstract void send(MailBean mBean) throws SendManagerException;
}
