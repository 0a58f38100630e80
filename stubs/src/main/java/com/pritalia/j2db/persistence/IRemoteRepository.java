// Stand-in for the Pritalia platform: the repository of the server.
package com.pritalia.j2db.persistence;

public interface IRemoteRepository
{
	IRootObject getActiveRootObject(String name, int typeId);
}
