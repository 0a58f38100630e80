package com.pritalia.automation.smartclient;

import com.pritalia.j2db.persistence.IDeveloperRepository;
import com.pritalia.j2db.persistence.IRemoteRepository;
import com.pritalia.j2db.persistence.IRepositoryFactory;
import com.pritalia.j2db.persistence.IServerManagerInternal;
import com.pritalia.j2db.persistence.RepositoryException;

import java.util.Properties;

class RepositoryFactory implements IRepositoryFactory
{
	final AutomationClient client;

	RepositoryFactory(AutomationClient client)
	{
		this.client = client;
	}

	/**
	 * Returns the repository of the repository server, creating its tables when there is no repository yet.
	 * 
	 * @return the RemoteRepository
	 */
	@Override
	public IRemoteRepository getRemoteRepository(IServerManagerInternal sm, Properties clientProperties)
	{
		IRemoteRepository repository = null;
		try
		{
			repository = sm.getRepositoryServer().getRepository();
		}
		catch (RepositoryException ex)
		{
			if (ex.getErrorCode() == 204)
			{
				// no repository yet: create its tables
				try
				{
					repository = sm.getRepositoryServer().createRepositoryTables();
				}
				catch (RepositoryException e)
				{
					throw new RuntimeException(e);
				}
			}
			else
			{
				throw new RuntimeException(ex);
			}
		}
		return repository;
	}

	/**
	 * No developer repository is provided.
	 * 
	 * @return always null
	 */
	@Override
	public IDeveloperRepository getDeveloperRepository(IServerManagerInternal sm, Properties clientProperties)
	{
		return null;
	}
}
