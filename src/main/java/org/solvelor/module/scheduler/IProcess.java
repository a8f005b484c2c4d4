package org.solvelor.module.scheduler;

/**
 * 提供IProcess接口约定
 *
 */
public interface IProcess {

    /**
     * Runs on each timer tick; a ProcessException thrown here goes to undo.
     */
    public void todo() throws ProcessException;

    public void undo(Exception e);

    public void finaldo();
}
