// Stand-in for the Pritalia platform: loads the active release of a solution from the repository.
package com.pritalia.j2db;

import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.IRootObject;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.server.shared.IApplicationServer;

public class LocalActiveSolutionHandler implements IActiveSolutionHandler
{
	private final IApplicationServer applicationServer;

	public LocalActiveSolutionHandler(IApplicationServer applicationServer, IServiceProvider client)
	{
		this.applicationServer = applicationServer;
	}

	public Solution loadActiveSolution(String solutionName)
	{
		return (Solution)applicationServer.getRepository().getActiveRootObject(solutionName, IRootObject.SOLUTION);
	}
}
