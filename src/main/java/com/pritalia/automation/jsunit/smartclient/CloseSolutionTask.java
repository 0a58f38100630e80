/*
 * Runnable that, when run, closes the solution of the launcher's client, passing true and null.
 */
package com.pritalia.automation.jsunit.smartclient;

class CloseSolutionTask implements Runnable
{
	final SmartClientLauncher owner;

	CloseSolutionTask(SmartClientLauncher launcher)
	{
		this.owner = launcher;
	}

	@Override
	public void run()
	{
		this.owner.getConnection().getClient().closeSolution(true, null);
	}
}
