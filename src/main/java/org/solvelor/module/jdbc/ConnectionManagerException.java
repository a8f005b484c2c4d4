/*
 * Checked error raised when a connection manager cannot be built.
 */
package org.solvelor.module.jdbc;

public class ConnectionManagerException
    extends Exception {

    public ConnectionManagerException() {
        super();
    }

    public ConnectionManagerException(String msg) {
        super(msg);
    }
}
