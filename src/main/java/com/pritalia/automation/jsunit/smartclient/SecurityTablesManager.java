/*
 * Prepares the repository's security tables at setup and undoes the changes at tear down, each
 * call opening its own repository connection. createTables drops four tables, recreates them
 * through SecurityTableCreator, then runs alterTable pairing each with a partner table, and sets
 * tablesCreated only if that commits. dropTables works only after that flag is set: it empties the
 * four partner tables, runs alterTable with the roles swapped, commits, then syncs the partner
 * tables' column sequences. Table names, statement fragments and log messages all come from the
 * strings array.
 */
package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IDataServerInternal;
import com.pritalia.j2db.datasource.TransactionConnection;
import com.pritalia.j2db.persistence.Column;
import com.pritalia.j2db.persistence.DummyValidator;
import com.pritalia.j2db.persistence.ISequenceProvider;
import com.pritalia.j2db.persistence.IValidateName;
import com.pritalia.j2db.persistence.RepositoryException;
import com.pritalia.j2db.persistence.Table;
import com.pritalia.j2db.query.QueryDelete;
import com.pritalia.j2db.query.QueryTable;
import com.pritalia.j2db.server.dataprocessing.TablesManager;
import com.pritalia.j2db.server.repository.RepositoryServer;
import com.pritalia.j2db.server.repository.SecurityTableCreator;
import com.pritalia.j2db.util.Utils;

import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager that takes care of creating the correct tables at setup and undoing all inserts at tear down.
 *
 */
public class SecurityTablesManager extends TablesManager
{
	/**
	 * Internal view of the server passed to the constructor, used to reach the server manager for
	 * the repository server and sequence providers.
	 */
	private final IDataServerInternal dataServer;
	/**
	 * Set only after createTables commits; while false, dropTables returns at once, so a failed
	 * setup leads to no row deletion.
	 */
	private boolean tablesCreated = false;
	/**
	 * Decoded once at class load and read by index: 0 and 1 are statement fragments for
	 * alterTable, 2 to 6, 8, 10 and 11 are table names, and 7, 9, 12 and 13 are log messages.
	 */
	private static final String[] strings = new String[] { //
		decodeToString(decodeToChars("3Hk\0225PO\016tPUIa\023P")), // SELECT * FROM
		decodeToString(decodeToChars("ZU}\033\"G;g\020$\\;")), // INSERT INTO
		decodeToString(decodeToChars("ciG*\021\177rO\001\005`~\\\001\027at[.\003LyO=\033fk")), // pritalia_user_groups_backup
		decodeToString(decodeToChars("ciG*\021\177rO\001\027at[.\003")), // pritalia_groups
		decodeToString(decodeToChars("ciG*\021\177rO\001\027at[./vwK3\025}o]")), // pritalia_group_elements
		decodeToString(decodeToChars("ciG*\021\177rO\001\027at[./vwK3\025}o]\001\022rxE+\000")), // pritalia_group_elements_backup
		decodeToString(decodeToChars("ciG*\021\177rO\001\027at[.\003LyO=\033fk")), // pritalia_groups_backup
		decodeToString(decodeToChars("Pz@0\037g;M1\036}~M*Pgt\016,\025`oA,\0253oF;P`~M+\002zoW~\004ryB;\003")), //
		decodeToString(decodeToChars("ciG*\021\177rO\001\005`~\\\001\027at[.\003")), // pritalia_user_groups
		decodeToString(decodeToChars("Pz@0\037g;\\;\003gt\\;PgsK~\003vx[,\031gb\016*\021qwK-")), //
		decodeToString(decodeToChars("ciG*\021\177rO\001\005`~\\-/qzM5\005c")), // pritalia_users_backup
		decodeToString(decodeToChars("ciG*\021\177rO\001\005`~\\-")), // pritalia_users
		decodeToString(decodeToChars("Pz@0\037g;L?\023x;[.PgsK~\003vx[,\031gb\016*\021qwK-")), //
		decodeToString(decodeToChars("Pz@0\037g;M1\036}~M*Pgt\016<\021pp\016+\0003oF;P`~M+\002zoW~\004ryB;\003")) };
	private static final Logger log = LoggerFactory.getLogger(decodeToString(decodeToChars("ptCp\000arZ?\034zz\000?\005gtC?\004zt@p\032`n@7\004=hC?\002gxB7\025}o\000\015\025pn\\7\004jOO<\034vhc?\036r|K,")));
	/**
	 * Mutable static read by syncSequences: 0 visits every column, any other value stops after the
	 * first column.
	 */
	public static int sequenceSyncMode = 0;

	public SecurityTablesManager(IDataServer dataServer)
	{
		super(dataServer);
		// The cast requires an IDataServerInternal; any other IDataServer fails here with
		// ClassCastException.
		this.dataServer = (IDataServerInternal)dataServer;
	}

	/**
	 * Creates the tables.
	 */
	public void createTables()
	{
		RepositoryServer repositoryServer = null;
		TransactionConnection conn = null;
		try
		{
			// If either lookup throws, conn stays null, the error is logged and the null check
			// below skips all work.
			repositoryServer = (RepositoryServer)dataServer.getServerManager().getRepositoryServer();
			conn = repositoryServer.getConnection();
		}
		catch (RepositoryException e)
		{
			log.error(strings[13], e);
		}
		catch (SQLException e)
		{
			log.error(strings[13], e);
		}

		if (repositoryServer != null && conn != null)
		{
			IValidateName nameValidator = DummyValidator.INSTANCE;
			try
			{
				// First transaction drops the four tables; dropRepositoryTable swallows its own
				// errors, so only startTransaction or commit reach the catch, and even then
				// creation goes on with the same connection.
				conn.startTransaction();
				dropRepositoryTable(strings[10], repositoryServer, conn);
				dropRepositoryTable(strings[6], repositoryServer, conn);
				dropRepositoryTable(strings[2], repositoryServer, conn);
				dropRepositoryTable(strings[5], repositoryServer, conn);
				conn.commit();
			}
			catch (SQLException sqle)
			{
				log.trace("", sqle); // couldn't drop this table, not to worry
				Utils.rollback(conn);
			}

			try
			{
				// Second transaction creates the four tables, then pairs each with its partner,
				// e.g. strings[10] is created and then passed as otherTableName with strings[11]
				// as tableName.
				conn.startTransaction();
				SecurityTableCreator.createUsersTable(repositoryServer, conn, nameValidator, strings[10]);
				SecurityTableCreator.createGroupsTable(repositoryServer, conn, nameValidator, strings[6]);
				SecurityTableCreator.createUserGroups(repositoryServer, conn, nameValidator, strings[2]);
				SecurityTableCreator.createGroupElements(repositoryServer, conn, nameValidator, strings[5]);
				alterTable(strings[11], strings[10], conn);
				alterTable(strings[3], strings[6], conn);
				alterTable(strings[8], strings[2], conn);
				alterTable(strings[4], strings[5], conn);
				conn.commit();

				tablesCreated = true;
			}
			catch (SQLException ex)
			{
				log.error(strings[12], ex);
				Utils.rollback(conn);
			}
			catch (RepositoryException ex)
			{
				log.error(strings[12], ex);
				Utils.rollback(conn);
			}
			finally
			{
				// Closes the connection whether creation committed or rolled back.
				Utils.closeConnection(conn);
			}
		}
	}

	/**
	 * Drops all inserted rows;
	 */
	public void dropTables()
	{
		if (!tablesCreated)
		{
			return;
		}
		RepositoryServer repositoryServer = null;
		TransactionConnection conn = null;
		try
		{
			repositoryServer = (RepositoryServer)dataServer.getServerManager().getRepositoryServer();
			conn = repositoryServer.getConnection();
		}
		catch (RepositoryException e)
		{
			log.error(strings[7], e);
		}
		catch (SQLException e)
		{
			log.error(strings[7], e);
		}

		if (repositoryServer != null && conn != null)
		{

			try
			{
				// Each partner table is emptied before alterTable runs with it as otherTableName.
				conn.startTransaction();
				deleteTableRows(strings[11], repositoryServer, conn);
				deleteTableRows(strings[3], repositoryServer, conn);
				deleteTableRows(strings[8], repositoryServer, conn);
				deleteTableRows(strings[4], repositoryServer, conn);

				alterTable(strings[10], strings[11], conn);
				alterTable(strings[6], strings[3], conn);
				alterTable(strings[2], strings[8], conn);
				alterTable(strings[5], strings[4], conn);
				conn.commit();

				// Runs only after the commit, outside the transaction; a RepositoryException here
				// still reaches the rollback and logging below.
				syncSequences(strings[11], repositoryServer);
				syncSequences(strings[3], repositoryServer);
				syncSequences(strings[8], repositoryServer);
				syncSequences(strings[4], repositoryServer);
			}
			catch (SQLException ex)
			{
				log.error(strings[9], ex);
				Utils.rollback(conn);
			}
			catch (RepositoryException ex)
			{
				log.error(strings[9], ex);
				Utils.rollback(conn);
			}
			finally
			{
				Utils.closeConnection(conn);
			}
		}
	}

	/**
	 * Looks up the sequence provider for the repository server by name and syncs matching columns
	 * of the given table; with a null provider nothing happens.
	 */
	private void syncSequences(String tableName, RepositoryServer repositoryServer) throws RepositoryException
	{
		ISequenceProvider sequenceProvider = dataServer.getServerManager().getSequenceProvider(repositoryServer.getName());
		if (sequenceProvider != null)
		{
			Table table = repositoryServer.getRepositoryTable(tableName);
			for (Column c : table.getColumns())
			{
				// Only columns whose sequence type is 0 are synced.
				if (c.getSequenceType() == 0)
				{
					sequenceProvider.syncSequence(c);
				}
				// With sequenceSyncMode 1 and columns A, B, C, only A is checked and synced if its
				// type is 0; with mode 0 all three are checked.
				if (sequenceSyncMode != 0)
				{
					break;
				}
			}
		}
	}

	/**
	 * Builds the statement as strings[1] + otherTableName + strings[0] + tableName on the caller's
	 * transaction, e.g. alterTable(strings[3], strings[6], conn) puts strings[6] first and
	 * strings[3] last.
	 */
	private void alterTable(String tableName, String otherTableName, TransactionConnection conn) throws SQLException
	{
		Statement statement = conn.createStatement();
		statement.executeUpdate(strings[1] + otherTableName + strings[0] + tableName);
		statement.close();
	}

	/**
	 * Removes every row of the named table with an unconditioned delete; a table the repository
	 * does not know is skipped.
	 */
	private void deleteTableRows(String tablename, RepositoryServer repositoryServer, TransactionConnection conn)
		throws RepositoryException, SQLException
	{
		Table repositoryTable = repositoryServer.getRepositoryTable(tablename);
		if (repositoryTable != null)
		{
			QueryDelete delete = new QueryDelete(new QueryTable(repositoryTable.getSQLName(), repositoryTable.getDataSource(), null, null));
			// The SQL text comes from the repository server's SQL generator.
			String sql = repositoryServer.getSqlGenerator().createSqlStatement(delete, null, 0, -1, false).getUpdate().getSql();

			Statement statement = conn.createStatement();
			try
			{
				statement.executeUpdate(sql);
			}
			finally
			{
				// Closes the statement even when the update throws.
				Utils.closeStatement(statement);
			}
		}
	}

	/**
	 * Drops the table if the repository knows it; errors are ignored so each of the four drops is
	 * tried and the batch can still commit.
	 */
	private void dropRepositoryTable(String tablename, RepositoryServer repositoryServer, TransactionConnection conn)
	{
		try
		{
			Table td = repositoryServer.getRepositoryTable(tablename);
			if (td != null)
			{
				repositoryServer.dropTable(td, conn);
			}
		}
		catch (RepositoryException ex)
		{
			// can ignore
		}
		catch (SQLException ex)
		{
			// can ignore
		}
	}

	/**
	 * First step of decoding an obfuscated string literal: a single character string gets its character masked.
	 */
	private static char[] decodeToChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			// A one-character input is xor-ed with 0x70 here and again by decodeToString, so it
			// gets two masks.
			chars[0] ^= 0x70;
		}
		return chars;
	}

	/**
	 * Second step of decoding an obfuscated string literal: every character is xor-ed with a rotating key.
	 */
	private static String decodeToString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key cycles with period five over 19, 27, 46, 94, 112; index 7 gives 7 % 5 = 2
			// and key 46.
			switch (i % 5)
			{
				case 0 :
					key = 19;
					break;
				case 1 :
					key = 27;
					break;
				case 2 :
					key = 46;
					break;
				case 3 :
					key = 94;
					break;
				default :
					key = 112;
					break;
			}
			// Xor is its own inverse, so running the same routine on decoded text would restore
			// the input.
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning lets equal decoded strings share one instance.
		return new String(chars).intern();
	}
}
