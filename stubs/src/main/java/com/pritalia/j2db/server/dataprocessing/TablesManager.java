// Stand-in for the Pritalia platform: the user manager, which keeps its users in tables.
package com.pritalia.j2db.server.dataprocessing;

import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.server.shared.IUserManager;

public class TablesManager implements IUserManager
{
	public TablesManager(IDataServer dataServer)
	{
	}
}
