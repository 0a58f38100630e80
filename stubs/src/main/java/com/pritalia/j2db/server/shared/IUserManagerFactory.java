// Stand-in for the Pritalia platform: makes the server's user manager.
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.dataprocessing.IDataServer;

public interface IUserManagerFactory
{
	IUserManager createUserManager(IDataServer dataServer);
}
