// Stand-in for the Pritalia platform: the repository server, a database reached through JDBC.
package com.pritalia.j2db.server.repository;

import com.pritalia.j2db.datasource.TransactionConnection;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.Column;
import com.pritalia.j2db.persistence.DummyValidator;
import com.pritalia.j2db.persistence.IRemoteRepository;
import com.pritalia.j2db.persistence.ISequenceProvider;
import com.pritalia.j2db.persistence.IServerInternal;
import com.pritalia.j2db.persistence.RepositoryException;
import com.pritalia.j2db.persistence.Table;
import com.pritalia.j2db.query.QueryDelete;
import com.pritalia.j2db.util.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class RepositoryServer implements IServerInternal, ISequenceProvider
{
	private final String url;
	private AbstractRepository repository;

	public RepositoryServer(String url)
	{
		this.url = url;
	}

	public String getName()
	{
		return "repository_server";
	}

	public TransactionConnection getConnection() throws SQLException
	{
		return new TransactionConnection(DriverManager.getConnection(url));
	}

	public IRemoteRepository getRepository() throws RepositoryException
	{
		if (repository == null) throw new RepositoryException(204); // no repository yet
		return repository;
	}

	/**
	 * Makes the repository, with the security tables.
	 */
	public IRemoteRepository createRepositoryTables() throws RepositoryException
	{
		TransactionConnection conn = null;
		try
		{
			conn = getConnection();
			if (getRepositoryTable("pritalia_users") == null)
			{
				SecurityTableCreator.createUsersTable(this, conn, DummyValidator.INSTANCE, "pritalia_users");
				SecurityTableCreator.createGroupsTable(this, conn, DummyValidator.INSTANCE, "pritalia_groups");
				SecurityTableCreator.createUserGroups(this, conn, DummyValidator.INSTANCE, "pritalia_user_groups");
				SecurityTableCreator.createGroupElements(this, conn, DummyValidator.INSTANCE, "pritalia_group_elements");
			}
		}
		catch (SQLException e)
		{
			throw new RepositoryException(e);
		}
		finally
		{
			Utils.closeConnection(conn);
		}
		repository = new AbstractRepository()
		{
		};
		return repository;
	}

	/**
	 * @return the table as the database's metadata describes it, null when there is none
	 */
	public Table getRepositoryTable(String name) throws RepositoryException
	{
		try (Connection connection = DriverManager.getConnection(url);
			ResultSet columns = connection.getMetaData().getColumns(null, null, name.toUpperCase(), null))
		{
			Table table = null;
			while (columns.next())
			{
				if (table == null) table = new Table(getName(), name);
				table.getColumns().add(new Column(table, columns.getString("COLUMN_NAME"), "YES".equals(columns.getString("IS_AUTOINCREMENT")) ? 0 : -1));
			}
			return table;
		}
		catch (SQLException e)
		{
			throw new RepositoryException(e);
		}
	}

	public void dropTable(Table table, TransactionConnection conn) throws SQLException
	{
		execute(conn, "DROP TABLE " + table.getSQLName());
	}

	public RepositoryServer getSqlGenerator()
	{
		return this;
	}

	public SQLStatement createSqlStatement(QueryDelete delete, Object parameters, int startRow, int rowsToRetrieve, boolean forceQualifyColumns)
	{
		return new SQLStatement("DELETE FROM " + delete.getTable().getName());
	}

	/**
	 * Sets the column's next value from the highest value in its table.
	 */
	public void syncSequence(Column column) throws RepositoryException
	{
		String table = column.getTable().getSQLName();
		TransactionConnection conn = null;
		try
		{
			conn = getConnection();
			Statement statement = conn.createStatement();
			ResultSet max = statement.executeQuery("SELECT MAX(" + column.getName() + ") FROM " + table);
			max.next();
			statement.executeUpdate("ALTER TABLE " + table + " ALTER COLUMN " + column.getName() + " RESTART WITH " + (max.getLong(1) + 1));
		}
		catch (SQLException e)
		{
			throw new RepositoryException(e);
		}
		finally
		{
			Utils.closeConnection(conn);
		}
	}

	static void execute(TransactionConnection conn, String sql) throws SQLException
	{
		Statement statement = conn.createStatement();
		try
		{
			statement.executeUpdate(sql);
		}
		finally
		{
			statement.close();
		}
	}

	public static class SQLStatement
	{
		private final String sql;

		SQLStatement(String sql)
		{
			this.sql = sql;
		}

		public SQLStatement getUpdate()
		{
			return this;
		}

		public String getSql()
		{
			return sql;
		}
	}
}
