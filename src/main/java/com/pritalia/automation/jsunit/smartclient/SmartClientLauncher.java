package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.automation.smartclient.SmartClientTestConnection;

import javax.swing.SwingUtilities;

/**
 * Opens the solution under test in the client and closes it on the event dispatch thread.
 */
public class SmartClientLauncher
{
	private final SmartClientTestConnection connection;

	public SmartClientLauncher(SmartClientTestConnection connection)
	{
		this.connection = connection;
	}

	SmartClientTestConnection getConnection()
	{
		return connection;
	}

	/**
	 * @return false when the repository has no such solution
	 */
	public boolean openSolution(String solutionName)
	{
		// Runs on the caller's thread, unlike closeSolution.
		return connection.getClient().openSolution(solutionName);
	}

	public void closeSolution() throws Exception
	{
		// Blocks until the task has run on the event dispatch thread. A task that throws surfaces
		// here as an InvocationTargetException. Calling this from the event dispatch thread itself
		// throws an Error.
		SwingUtilities.invokeAndWait(new CloseSolutionTask(this));
	}
}
