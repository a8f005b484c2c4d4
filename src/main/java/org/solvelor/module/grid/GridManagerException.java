package org.solvelor.module.grid;

/**
 * 表格管理异常
 *
 */

public class GridManagerException
    extends Exception {

    /**
     * 构造方法
     */
    public GridManagerException() {
        super();
    }

    /**
     * 构造方法
     * @param msg :异常信息
     */
    public GridManagerException(String msg) {
        // Callers append the cause's toString to msg, since no cause is chained.
        super(msg);
    }
}
