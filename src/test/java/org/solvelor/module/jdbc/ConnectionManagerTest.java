/*
 * Drives each connection manager through the same scenario. It creates and fills a table, commits
 * and rolls back transactions, checks passwords, then runs the generated count and paging SQL
 * against the data. The H2 server is started once for the class and serves the oracle, db2 and
 * sybase settings. Other tests cover JNDI lookup, the per-type registry and refused settings.
 * Managers are cached per databaseType, so tests that create throwaway types remove them again.
 */
package org.solvelor.module.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.solvelor.module.jdbc.oracle.OracleConnectionManager;

/**
 * The four managers through ConnectionManager.getInstance. MySQL runs on MariaDB, the
 * others on an H2 TCP server on a free local port.
 */
public class ConnectionManagerTest {

    private static Server h2;

    @BeforeClass
    public static void startH2() throws SQLException {
        // Port 0 makes H2 choose a free port, which h2Bean reads back through getPort.
        // -ifNotExists lets a client create a database that does not exist yet, as each new
        // database name here does.
        h2 = Server.createTcpServer("-tcpPort", "0", "-ifNotExists").start();
    }

    @AfterClass
    public static void stopH2() {
        h2.stop();
    }

    /**
     * Builds settings for the shared H2 server. type becomes the registry key, and manager is
     * appended to the package name, so "db2.Db2ConnectionManager" names
     * org.solvelor.module.jdbc.db2.Db2ConnectionManager.
     */
    private static ConnectionBean h2Bean(String type, String manager, String database) {
        ConnectionBean bean = new ConnectionBean();
        bean.setDatabaseType(type);
        bean.setClassName("org.solvelor.module.jdbc." + manager);
        bean.setDriver("standin.StandInDriver");
        bean.setServer("localhost");
        bean.setPort(String.valueOf(h2.getPort()));
        bean.setDatabase(database);
        bean.setUser("sa");
        bean.setPassword("sa");
        bean.setCharset("UTF-8");
        return bean;
    }

    /**
     * Fills a table of ids 1 to 6 through a connection and two transactions, one rolled back, then
     * checks the user's credentials, the count and the page of ids 3 to 5 (skipping skip rows).
     */
    private static void checkManager(ConnectionBean bean, int skip) throws Exception {
        ConnectionManager cm = ConnectionManager.getInstance(bean);
        Connection conn = cm.getConnection();
        // Dropping first lets the scenario run again on a database that already holds the table.
        conn.createStatement().execute("drop table if exists item");
        conn.createStatement().execute("create table item (id int, name varchar(20))");
        PreparedStatement ps = conn.prepareStatement("insert into item values (?, ?)");
        for (int i = 1; i <= 5; i++) {
            ps.setInt(1, i);
            ps.setString(2, "名" + i);
            ps.executeUpdate();
        }
        conn.close();
        Connection tx = cm.getTransactionConnection();
        tx.createStatement().executeUpdate("insert into item values (6, 'kept')");
        // The second argument chooses rollback: false keeps row 6 and true below discards row 7,
        // which the count of 6 later confirms.
        cm.closeTransactionConnection(tx, false);
        tx = cm.getTransactionConnection();
        tx.createStatement().executeUpdate("insert into item values (7, 'dropped')");
        cm.closeTransactionConnection(tx, true);
        // a connection is released even when its rollback fails (MySQL refuses it in autocommit)
        Connection plain = cm.getConnection();
        try {
            cm.closeTransactionConnection(plain, true);
        } catch (SQLException refused) {
        }
        assertTrue(plain.isClosed());

        try {
            cm.getConnection(bean.getUser(), "wrong");
            fail("a wrong password must be refused");
        } catch (SQLException expected) {
        }
        conn = cm.getConnection(bean.getUser(), bean.getPassword());
        ResultSet rs = conn.createStatement().executeQuery("select name from item where id = 2");
        assertTrue(rs.next());
        assertEquals("名2", rs.getString(1));

        rs = conn.createStatement().executeQuery(cm.convertCountSQL("select * from item"));
        assertTrue(rs.next());
        assertEquals(6, rs.getInt(1));

        // Asks for 3 rows after skipping 2 of the ids 1 to 6 in order, which must give exactly ids
        // 3, 4 and 5.
        rs = conn.createStatement().executeQuery(
            cm.convertPagingSQL("select id from item order by id", 2, 3));
        // For Sybase the query returns rows from the first one, so skip is 2 and rows 1 and 2 are
        // read past first.
        for (int i = 0; i < skip; i++) {
            assertTrue(rs.next());
        }
        for (int id = 3; id <= 5; id++) {
            assertTrue(rs.next());
            assertEquals(id, rs.getInt("id"));
        }
        // There is no further row: the page ends at id 5, and id 6 must not appear.
        assertFalse(rs.next());
        conn.close();
    }

    @Test
    public void mySqlOnMariaDb() throws Exception {
        ConnectionBean bean = new ConnectionBean();
        bean.setDatabaseType("mysql");
        bean.setClassName("org.solvelor.module.jdbc.mysql.MySqlConnectionManager");
        bean.setDriver("com.mysql.cj.jdbc.Driver");
        bean.setServer(System.getProperty("mysql.server", "localhost"));
        bean.setPort(System.getProperty("mysql.port", "3306"));
        bean.setDatabase(System.getProperty("mysql.database", "backend"));
        bean.setUser(System.getProperty("mysql.user", "backend"));
        bean.setPassword(System.getProperty("mysql.password", "backend"));
        bean.setUseUnicode("true");
        bean.setCharset("UTF-8");
        checkManager(bean, 0);
    }

    @Test
    public void oracle() throws Exception {
        checkManager(h2Bean("oracle", "oracle.OracleConnectionManager", "oracle"), 0);
    }

    @Test
    public void db2() throws Exception {
        checkManager(h2Bean("db2", "db2.Db2ConnectionManager", "db2"), 0);
    }

    @Test
    public void sybaseReturnsRowsUpToThePageEnd() throws Exception {
        // No database name and the real H2 driver are used here, unlike the other H2 settings.
        ConnectionBean bean = h2Bean("sybase", "sybase.SybaseConnectionManager", null);
        bean.setDriver("org.h2.Driver");
        checkManager(bean, 2);
    }

    @Test
    public void oracleThroughJndiReachesTheSameDatabase() throws Exception {
        // Uses the same database as the oracle test but a separate type key, so a new manager is
        // created with JNDI on.
        ConnectionBean bean = h2Bean("oracle-jndi", "oracle.OracleConnectionManager", "oracle");
        bean.setUseJndi("true");
        bean.setJndi("jdbc/oracle");
        ConnectionManager cm = ConnectionManager.getInstance(bean);
        Connection conn = cm.getConnection();
        conn.createStatement().execute("create table jndi_item (id int)");
        conn.createStatement().execute("insert into jndi_item values (42)");
        conn.close();
        // transactions always take the direct url
        conn = cm.getTransactionConnection();
        ResultSet rs = conn.createStatement().executeQuery("select id from jndi_item");
        assertTrue(rs.next());
        assertEquals(42, rs.getInt(1));
        cm.closeTransactionConnection(conn, false);

        // Uses a fresh type key again, since getInstance for "oracle-jndi" would return the cached
        // manager built from the first bean.
        bean = h2Bean("oracle-jndi-missing", "oracle.OracleConnectionManager", "oracle");
        bean.setUseJndi("true");
        bean.setJndi("jdbc/missing");
        try {
            ConnectionManager.getInstance(bean).getConnection();
            fail("an unbound JNDI name must fail");
        } catch (SQLException expected) {
            assertTrue(expected.getMessage().startsWith("JNDI Service can't find!"));
        }
    }

    @Test
    public void registryKeepsOneManagerPerType() throws Exception {
        ConnectionBean bean = h2Bean("registry", "db2.Db2ConnectionManager", "registry");
        ConnectionManager cm = ConnectionManager.getInstance(bean);
        // The count is read after the first getInstance, so a second call for the same type must
        // leave it unchanged.
        int count = ConnectionManager.getConManCount();
        assertSame(cm, ConnectionManager.getInstance(bean));
        assertEquals(count, ConnectionManager.getConManCount());
        assertTrue(Collections.list(ConnectionManager.getConManNames()).contains("registry"));

        ConnectionManager.removeConMan("registry");
        assertEquals(count - 1, ConnectionManager.getConManCount());
        assertFalse(Collections.list(ConnectionManager.getConManNames()).contains("registry"));
        // After removal the type is no longer cached and getInstance builds a new manager, which
        // the final removal clears again.
        assertNotSame(cm, ConnectionManager.getInstance(bean));
        ConnectionManager.removeConMan("registry");
    }

    @Test
    public void badSettingsAreRefused() throws Exception {
        ConnectionBean noClass = h2Bean("no-class", "oracle.OracleConnectionManager", "oracle");
        noClass.setClassName(null);
        ConnectionBean noManager = h2Bean("no-manager", "NoSuchManager", "oracle");
        ConnectionBean noDriver = h2Bean("no-driver", "oracle.OracleConnectionManager", "oracle");
        noDriver.setDriver("no.such.Driver");
        // Null settings, a null className, a class that does not exist and a driver that cannot be
        // loaded must each be refused.
        for (ConnectionBean bean : new ConnectionBean[] {null, noClass, noManager, noDriver}) {
            try {
                ConnectionManager.getInstance(bean);
                fail("must be refused");
            } catch (ConnectionManagerException expected) {
            }
        }
        // nothing was stored for the failed type, so the next call tries again
        noDriver.setDriver("standin.StandInDriver");
        assertTrue(ConnectionManager.getInstance(noDriver) instanceof OracleConnectionManager);
        // Removed so the cached manager does not outlast this test.
        ConnectionManager.removeConMan("no-driver");
    }
}
