package org.solvelor.module.mail;

/**
 * The SendManagerException
 *
 */
public class SendManagerException extends Exception
{
    /**
     * SendManagerException construct method1
     */
    public SendManagerException()
    {
        super();
    }
    /**
     * SendManagerException construct method2
     * @param msg String error message
     */
    public SendManagerException(String msg)
    {
        // The message becomes the getMessage() text.
        super(msg);
    }
}
