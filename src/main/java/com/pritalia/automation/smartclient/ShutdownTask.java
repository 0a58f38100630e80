package com.pritalia.automation.smartclient;

import com.pritalia.j2db.IServiceProvider;
import com.pritalia.j2db.J2DBGlobals;

class ShutdownTask implements Runnable
{
	final SingletonAutomationClient client;
	final SmartClientTestConnection owner;

	ShutdownTask(SmartClientTestConnection owner, SingletonAutomationClient client)
	{
		this.owner = owner;
		this.client = client;
	}

	
	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		IServiceProvider serviceProvider = J2DBGlobals.setSingletonServiceProvider(client);

		try
		{
			client.shutDown(false); // a non-forced shutdown may be refused by the client
			if (!client.isShutDown())
			{
				owner.logger.warn(warningMessage);
				client.shutDown(true);
			}
		}
		finally
		{
			J2DBGlobals.setSingletonServiceProvider(serviceProvider);
		}
	}

	private static final String warningMessage;

	static
	{
		char[] chars = "".toCharArray();
		for (int j = 0; j < chars.length; j++)
		{
			chars[j] ^= (j % 5) == 0 ?
				74:(j % 5) == 1 ?
					77:(j % 5) == 2 ?
						118:(j % 5) == 3 ?
							27:
							121;
		}
		warningMessage = new String(chars).intern();
	}
}
