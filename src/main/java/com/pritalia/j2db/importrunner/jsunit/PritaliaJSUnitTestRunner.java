/*
 * Deprecated entry point that hands running and suite building to the smartclient runner of the
 * same name.
 */
package com.pritalia.j2db.importrunner.jsunit;

import junit.framework.Test;

@Deprecated
public class PritaliaJSUnitTestRunner
{
	public static int runCount;

	public static void main(String[] args)
	{
		com.pritalia.automation.jsunit.smartclient.PritaliaJSUnitTestRunner.main(args);
	}

	/**
	 * JUnit 3 runners look up this static method reflectively; it returns the delegate's suite as
	 * is.
	 */
	public static Test suite()
	{
		return com.pritalia.automation.jsunit.smartclient.PritaliaJSUnitTestRunner.suite();
	}
}
