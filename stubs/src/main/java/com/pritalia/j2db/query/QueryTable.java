// Stand-in for the Pritalia platform: a table in a query.
package com.pritalia.j2db.query;

public class QueryTable
{
	private final String name;

	public QueryTable(String name, String dataSource, String catalogName, String schemaName)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
