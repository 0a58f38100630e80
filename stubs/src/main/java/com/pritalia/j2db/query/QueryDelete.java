// Stand-in for the Pritalia platform: a query that deletes the rows of a table.
package com.pritalia.j2db.query;

public class QueryDelete
{
	private final QueryTable table;

	public QueryDelete(QueryTable table)
	{
		this.table = table;
	}

	public QueryTable getTable()
	{
		return table;
	}
}
