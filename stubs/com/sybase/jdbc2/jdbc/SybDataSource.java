/*
 * Stand-in for the SybDataSource of Sybase's jConnect driver, which no registry serves; no Sybase
 * server runs here either. It holds only the members SybaseConnectionManager calls and hands each
 * connection on to an H2 server in MSSQLServer mode at the same server and port.
 */
package com.sybase.jdbc2.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class SybDataSource {

	private String serverName = null;
	private int portNumber = 0;
	private Properties props = new Properties();

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * Keys USER and PASSWORD give the default login; CHARSET is kept but H2 does not use it.
	 */
	public void setConnectionProperties(Properties props) throws SQLException {
		this.props = props;
	}

	public Connection getConnection() throws SQLException {
		return getConnection(props.getProperty("USER"), props.getProperty("PASSWORD"));
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return DriverManager.getConnection("jdbc:h2:tcp://" + serverName + ":" + portNumber
				+ "/mem:sybase;MODE=MSSQLServer;DB_CLOSE_DELAY=-1", user, password);
	}
}
