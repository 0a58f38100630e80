// Stand-in for the Pritalia platform: the repository, holding its root objects in memory.
package com.pritalia.j2db.persistence;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRepository implements IRemoteRepository
{
	private final Map<String, RootObjectMetaData> metaDatas = new HashMap<String, RootObjectMetaData>();
	private final Map<String, Solution> releases = new HashMap<String, Solution>();

	/**
	 * Stores a solution as the next release of the solution of that name; a new solution gets release 1, active.
	 */
	public synchronized Solution addSolution(String name, String code)
	{
		RootObjectMetaData metaData = metaDatas.get(name);
		if (metaData == null)
		{
			metaData = new RootObjectMetaData(metaDatas.size() + 1);
			metaData.activeRelease = 1;
			metaDatas.put(name, metaData);
		}
		Solution solution = new Solution(metaData, name, code);
		releases.put(name + '#' + ++metaData.latestRelease, solution);
		return solution;
	}

	public synchronized IRootObject getActiveRootObject(String name, int typeId)
	{
		RootObjectMetaData metaData = metaDatas.get(name);
		return typeId == IRootObject.SOLUTION && metaData != null ? releases.get(name + '#' + metaData.activeRelease) : null;
	}

	public synchronized void setRootObjectActiveRelease(int rootObjectId, int release)
	{
		for (RootObjectMetaData metaData : metaDatas.values())
		{
			if (metaData.getRootObjectId() == rootObjectId) metaData.activeRelease = release;
		}
	}

	public void flushAllCachedData()
	{
	}
}
