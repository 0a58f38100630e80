// Stand-in for the Pritalia platform: the releases of a root object.
package com.pritalia.j2db.persistence;

public class RootObjectMetaData
{
	private final int rootObjectId;
	int activeRelease;
	int latestRelease;

	RootObjectMetaData(int rootObjectId)
	{
		this.rootObjectId = rootObjectId;
	}

	public int getRootObjectId()
	{
		return rootObjectId;
	}

	public int getActiveRelease()
	{
		return activeRelease;
	}

	public int getLatestRelease()
	{
		return latestRelease;
	}
}
