// Stand-in for the Pritalia platform: the Developer's builder of a solution's JUnit suite.
package com.pritalia.eclipse.model.test;

import com.pritalia.j2db.smart.J2DBClient;

import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class SolutionJSUnitSuiteCodeBuilder
{
	private static String failure;

	/**
	 * @return a test for each function of the client's open solution whose name starts with "test"
	 */
	public static TestSuite createSuite(final J2DBClient client)
	{
		TestSuite suite = new TestSuite();
		Scriptable scope = client.getScriptEngine().getSolutionScope();
		for (Object id : scope.getIds())
		{
			final String name = id.toString();
			if (name.startsWith("test") && scope.get(name, scope) instanceof Function)
			{
				suite.addTest(new TestCase(name)
				{
					@Override
					protected void runTest()
					{
						failure = null;
						client.getScriptEngine().executeFunction(name);
						if (failure != null) fail(failure);
					}
				});
			}
		}
		return suite;
	}

	/**
	 * Makes the test that is running fail with the message when its function returns.
	 */
	public static void failAfterCurrentTestWithError(Object scope, String message, Object details)
	{
		failure = message;
	}
}
