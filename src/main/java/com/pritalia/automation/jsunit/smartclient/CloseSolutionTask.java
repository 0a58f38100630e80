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
		SmartClientLauncher._access$000(this.owner).getClient().closeSolution(true, null);
	}
}
