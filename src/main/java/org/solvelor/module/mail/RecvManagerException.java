package org.solvelor.module.mail;

/**
 * The RecvManagerException
 *
 */
public class RecvManagerException extends Exception
{
    /**
     * RecvManagerException construct method1
     */
    public RecvManagerException()
    {
        super();
    }
    /**
     * RecvManagerException construct method2
     * @param msg String error message
     */
    public RecvManagerException(String msg)
    {
        // The message becomes the getMessage() text.
        super(msg);
    }
}
