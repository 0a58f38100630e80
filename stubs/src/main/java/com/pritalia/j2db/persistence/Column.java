// Stand-in for the Pritalia platform: a column of a table; sequence type 0 is the database's own sequence (an identity column).
package com.pritalia.j2db.persistence;

public class Column
{
	private final Table table;
	private final String name;
	private final int sequenceType;

	public Column(Table table, String name, int sequenceType)
	{
		this.table = table;
		this.name = name;
		this.sequenceType = sequenceType;
	}

	public Table getTable()
	{
		return table;
	}

	public String getName()
	{
		return name;
	}

	public int getSequenceType()
	{
		return sequenceType;
	}
}
