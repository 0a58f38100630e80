/*
 * A Runnable that stops the singleton test client, first with a non-forced shutdown and then
 * forced if the client is still running, warning through the owner's logger in that case. For the
 * duration, it installs the client as the thread's singleton service provider and restores the
 * previous provider in the finally block.
 */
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
		// The previous provider returned here is put back in the finally block.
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
		// Each character is XORed with 74, 77, 118, 27 or 121, chosen by j % 5, like
		// AutomationClient.decode but with its own key.
		char[] chars = "\036%\023;\032&$\023u\015j?\023}\0149(\022;\030j#\031i\024+!Vh\021?9\022t\016$aVh\021?9\002r\027-m\037oY.\"\001uY(4V}\0268.\023".toCharArray();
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
