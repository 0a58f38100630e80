// Stand-in for the Pritalia platform: the data server inside the application server.
package com.pritalia.j2db.dataprocessing;

import com.pritalia.j2db.persistence.IServerManagerInternal;

public interface IDataServerInternal extends IDataServer
{
	IServerManagerInternal getServerManager();
}
