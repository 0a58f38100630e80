// Stand-in for the Pritalia platform: loads the solution that a client opens.
package com.pritalia.j2db.persistence;

public interface IActiveSolutionHandler
{
	Solution loadActiveSolution(String solutionName);
}
