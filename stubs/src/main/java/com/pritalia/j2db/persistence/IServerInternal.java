// Stand-in for the Pritalia platform: a database server.
package com.pritalia.j2db.persistence;

public interface IServerInternal
{
	IRemoteRepository getRepository() throws RepositoryException;

	IRemoteRepository createRepositoryTables() throws RepositoryException;
}
