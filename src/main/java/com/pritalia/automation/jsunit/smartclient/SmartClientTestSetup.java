package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.automation.smartclient.SmartClientTestConnection;

import junit.extensions.TestSetup;
import junit.framework.Test;

/**
 * Test setup that logs a message and shuts down the client connection at tear down.
 */
final class SmartClientTestSetup extends TestSetup
{
	final SmartClientTestConnection connection;
	private static final String tearDownMessage;

	static
	{
		// decodes the obfuscated message by xor-ing every character with a rotating key
		char[] chars = "L/M\01798.Q\025/4jM\023?l>W\025-8.Q\014$8>V\036j{&W\036$l".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0 :
					key = 24;
					break;
				case 1 :
					key = 74;
					break;
				case 2 :
					key = 62;
					break;
				case 3 :
					key = 123;
					break;
				default :
					key = 74;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		tearDownMessage = new String(chars).intern();
	}

	SmartClientTestSetup(Test test, SmartClientTestConnection connection)
	{
		super(test);
		this.connection = connection;
	}

	protected void tearDown()
	{
		PritaliaJSUnitTestRunner.getLogger().info(tearDownMessage);
		connection.shutdownClient();
	}
}
