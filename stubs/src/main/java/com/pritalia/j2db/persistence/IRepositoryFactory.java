// Stand-in for the Pritalia platform: gives the server its repositories.
package com.pritalia.j2db.persistence;

import java.util.Properties;

public interface IRepositoryFactory
{
	IRemoteRepository getRemoteRepository(IServerManagerInternal sm, Properties clientProperties);

	IDeveloperRepository getDeveloperRepository(IServerManagerInternal sm, Properties clientProperties);
}
