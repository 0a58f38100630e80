// Stand-in for the Pritalia platform: the application server that runs in this JVM.
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.server.starter.StandaloneServerStarter;

public class ApplicationServerRegistry
{
	private static volatile StandaloneServerStarter server;

	public static StandaloneServerStarter get()
	{
		return server;
	}

	public static void register(StandaloneServerStarter applicationServer)
	{
		server = applicationServer;
	}

	public static Object getService(Class< ? > type)
	{
		return type.isInstance(server) ? server : null;
	}
}
