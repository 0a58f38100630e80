/*
 * Checks that dropTables undoes createTables: rows added between the two calls go away, rows from
 * before stay, and the user id sequence is reset to follow the remaining rows.
 */
package com.pritalia.automation.jsunit.smartclient;

import static org.junit.Assert.assertEquals;

import com.pritalia.automation.TestFiles;
import com.pritalia.automation.smartclient.SmartClientTestConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class SecurityTablesManagerTest
{
	@Test
	public void restoresTheUsersThatWereThereBefore() throws Exception
	{
		System.setProperty(SmartClientTestConnection.TEST_PROPERTIES_FILE_KEY, TestFiles.settings("security").getPath());
		// The insert below runs before createTables, so the users table must already exist once
		// the client has started against this settings file.
		SecurityTablesManager manager = new SmartClientTestConnection(PritaliaJSUnitTestRunner.getLogger(), true).getClient().getSecurityTablesManager();
		// DB_CLOSE_DELAY=-1 in the settings URL keeps the in-memory H2 database open, so this
		// separate JDBC connection sees the client's tables.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:security");
		Statement statement = connection.createStatement();
		statement.executeUpdate("INSERT INTO pritalia_users (user_name) VALUES ('admin')");

		manager.createTables();
		statement.executeUpdate("INSERT INTO pritalia_users (user_name) VALUES ('tester')");
		manager.dropTables();

		ResultSet users = statement.executeQuery("SELECT user_name FROM pritalia_users");
		users.next();
		assertEquals("admin", users.getString(1));
		assertEquals(false, users.next());
		// the sequence is synced: the next user takes the id that the test's user had
		statement.executeUpdate("INSERT INTO pritalia_users (user_name) VALUES ('next')");
		ResultSet next = statement.executeQuery("SELECT user_id FROM pritalia_users WHERE user_name = 'next'");
		next.next();
		// admin took id 1 and tester took id 2 before it was removed; after the sync the next row
		// gets 2 again instead of 3.
		assertEquals(2, next.getInt(1));
		connection.close();
	}
}
