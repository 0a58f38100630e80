// Stand-in for the Pritalia platform: a JDBC connection that runs transactions.
package com.pritalia.j2db.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class TransactionConnection
{
	private final Connection connection;

	public TransactionConnection(Connection connection)
	{
		this.connection = connection;
	}

	public void startTransaction() throws SQLException
	{
		connection.setAutoCommit(false);
	}

	public void commit() throws SQLException
	{
		connection.commit();
	}

	public void rollback() throws SQLException
	{
		connection.rollback();
	}

	public Statement createStatement() throws SQLException
	{
		return connection.createStatement();
	}

	public void close() throws SQLException
	{
		connection.close();
	}
}
