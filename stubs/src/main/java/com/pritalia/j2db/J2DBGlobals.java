// Stand-in for the Pritalia platform: the client that serves the current thread.
package com.pritalia.j2db;

public class J2DBGlobals
{
	private static IServiceProvider serviceProvider;

	/**
	 * Sets the client and returns the one set before.
	 */
	public static IServiceProvider setSingletonServiceProvider(IServiceProvider provider)
	{
		IServiceProvider previous = serviceProvider;
		serviceProvider = provider;
		return previous;
	}
}
