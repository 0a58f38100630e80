// Stand-in for the Pritalia platform: the sequences of a database server.
package com.pritalia.j2db.persistence;

public interface ISequenceProvider
{
	void syncSequence(Column column) throws RepositoryException;
}
