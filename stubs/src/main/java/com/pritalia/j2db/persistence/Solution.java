// Stand-in for the Pritalia platform: one release of a solution: its name and its JavaScript code.
package com.pritalia.j2db.persistence;

public class Solution implements IRootObject
{
	private final RootObjectMetaData metaData;
	private final String name;
	private final String code;

	Solution(RootObjectMetaData metaData, String name, String code)
	{
		this.metaData = metaData;
		this.name = name;
		this.code = code;
	}

	public int getTypeID()
	{
		return SOLUTION;
	}

	public RootObjectMetaData getRootObjectMetaData()
	{
		return metaData;
	}

	public String getName()
	{
		return name;
	}

	public String getCode()
	{
		return code;
	}
}
