// Stand-in for the Pritalia platform: closing JDBC resources quietly.
package com.pritalia.j2db.util;

import com.pritalia.j2db.datasource.TransactionConnection;

import java.sql.SQLException;
import java.sql.Statement;

public class Utils
{
	public static void rollback(TransactionConnection connection)
	{
		try
		{
			connection.rollback();
		}
		catch (SQLException e)
		{
			Debug.error(e);
		}
	}

	public static void closeConnection(TransactionConnection connection)
	{
		try
		{
			if (connection != null) connection.close();
		}
		catch (SQLException e)
		{
			Debug.error(e);
		}
	}

	public static void closeStatement(Statement statement)
	{
		try
		{
			if (statement != null) statement.close();
		}
		catch (SQLException e)
		{
			Debug.error(e);
		}
	}
}
