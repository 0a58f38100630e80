// Stand-in for the Pritalia platform: the database servers of the application server.
package com.pritalia.j2db.persistence;

public interface IServerManagerInternal
{
	IServerInternal getRepositoryServer() throws RepositoryException;

	ISequenceProvider getSequenceProvider(String serverName);
}
