/*
 * Turns a solution export, named by two system properties, into a JUnit suite: it starts a
 * headless client, creates the security tables, imports the export, opens the solution and builds
 * the tests from the open solution. Any setup problem is returned as a warning test instead of
 * being thrown, so a runner reports it as one failure. The suite is wrapped twice: an inner
 * TestSetup closes the solution and drops the tables after the tests, and SmartClientTestSetup
 * wraps that together with the connection.
 */
package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.automation.smartclient.SingletonAutomationClient;
import com.pritalia.automation.smartclient.SmartClientTestConnection;
import com.pritalia.eclipse.model.test.SolutionJSUnitSuiteCodeBuilder;

import java.io.File;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the JSUnit tests of a solution export: imports it in a headless test client and runs its test functions as JUnit tests.
 */
public class PritaliaJSUnitTestRunner
{
	public static final String SOLUTION_FILE_KEY = "pritalia.test.solution.file";

	public static final String SOLUTION_FILE_KEY_DESCRIPTION = "the solution export file to import and test";

	public static final String SOLUTION_NAME_KEY = "pritalia.test.solution.name";

	public static final String SOLUTION_NAME_KEY_DESCRIPTION = "the name of the solution to test";

	private static final Logger log = LoggerFactory.getLogger(PritaliaJSUnitTestRunner.class);

	static Logger getLogger()
	{
		return log;
	}

	public static void main(String[] args)
	{
		// The exit code is 0 only when every test passed, so a build script can fail on it.
		System.exit(TestRunner.run(suite()).wasSuccessful() ? 0 : 1);
	}

	public static Test suite()
	{
		String exportFile = System.getProperty(SOLUTION_FILE_KEY);
		final String solutionName = System.getProperty(SOLUTION_NAME_KEY);
		// The file key is checked first, so when both properties are missing only the file key is
		// named.
		if (exportFile == null || solutionName == null)
		{
			return TestSuite.warning(usage("Missing system property " + (exportFile == null ? SOLUTION_FILE_KEY : SOLUTION_NAME_KEY)));
		}

		final SmartClientTestConnection connection = new SmartClientTestConnection(log, true);
		final SingletonAutomationClient client = connection.getClient();
		if (client == null)
		{
			return TestSuite.warning(usage("The test client did not start: " + connection.getConnectionError()));
		}
		// From here on the tables must be dropped on every exit path, either in the catch below or
		// in tearDown.
		client.getSecurityTablesManager().createTables();
		final SmartClientLauncher launcher = new SmartClientLauncher(connection);
		try
		{
			connection.importFile(new File(exportFile), solutionName);
			// A false result is turned into an exception so an unknown name gets the same cleanup
			// as a failed import.
			if (!launcher.openSolution(solutionName)) throw new IllegalArgumentException("No solution " + solutionName + " in " + exportFile);
		}
		catch (Exception e)
		{
			// No TestSetup exists yet on this path, so the tables and the client are released here
			// before the warning is returned.
			client.getSecurityTablesManager().dropTables();
			connection.shutdownClient();
			return TestSuite.warning("The solution could not be opened: " + e);
		}

		Test tests = new TestSetup(SolutionJSUnitSuiteCodeBuilder.createSuite(client))
		{
			@Override
			protected void tearDown() throws Exception
			{
				launcher.closeSolution();
				client.getSecurityTablesManager().dropTables();
			}
		};
		return new SmartClientTestSetup(tests, connection);
	}

	private static String usage(String problem)
	{
		return problem + ". Set the system properties:\n" + //
			"  -D" + SOLUTION_FILE_KEY + "=...  " + SOLUTION_FILE_KEY_DESCRIPTION + "\n" + //
			"  -D" + SOLUTION_NAME_KEY + "=...  " + SOLUTION_NAME_KEY_DESCRIPTION + "\n" + //
			"  -D" + SmartClientTestConnection.TEST_PROPERTIES_FILE_KEY + "=...  " + SmartClientTestConnection.TEST_PROPERTIES_FILE_KEY_DESCRIPTION + "\n" + //
			"  -D" + SmartClientTestConnection.TEST_IMPORT_CONFIG_FILE_KEY + "=...  " + SmartClientTestConnection.TEST_IMPORT_CONFIG_FILE_KEY_DESCRIPTION;
	}
}
