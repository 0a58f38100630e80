// Stand-in for the Pritalia platform: the application server that a client connects to.
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.IRemoteRepository;

public interface IApplicationServer extends IApplicationServerAccess
{
	/**
	 * @return the client's id and 0 when the client is registered
	 */
	Object[] register(IUserClient client, Object clientInfo);

	IDataServer getDataServer();

	IRemoteRepository getRepository();

	IUserManager getUserManager();
}
