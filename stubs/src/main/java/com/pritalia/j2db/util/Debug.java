// Stand-in for the Pritalia platform: the platform's log.
package com.pritalia.j2db.util;

public class Debug
{
	public static void error(Throwable t)
	{
		t.printStackTrace();
	}

	public static void error(Object message, Throwable t)
	{
		System.err.println(message);
		t.printStackTrace();
	}

	public static void trace(Object message)
	{
	}
}
