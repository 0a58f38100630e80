// Stand-in for the Pritalia platform: a database table, read from the database's metadata.
package com.pritalia.j2db.persistence;

import java.util.ArrayList;
import java.util.List;

public class Table
{
	private final String sqlName;
	private final String dataSource;
	private final List<Column> columns = new ArrayList<Column>();

	public Table(String serverName, String sqlName)
	{
		this.sqlName = sqlName;
		this.dataSource = "db:/" + serverName + "/" + sqlName;
	}

	public String getSQLName()
	{
		return sqlName;
	}

	public String getDataSource()
	{
		return dataSource;
	}

	public List<Column> getColumns()
	{
		return columns;
	}
}
