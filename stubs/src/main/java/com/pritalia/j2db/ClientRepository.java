// Stand-in for the Pritalia platform: the client's view of the server's repository.
package com.pritalia.j2db;

import com.pritalia.j2db.persistence.IRemoteRepository;
import com.pritalia.j2db.util.IDelegate;

public class ClientRepository implements IDelegate<IRemoteRepository>
{
	private final IRemoteRepository repository;

	public ClientRepository(IRemoteRepository repository)
	{
		this.repository = repository;
	}

	public IRemoteRepository getDelegate()
	{
		return repository;
	}
}
