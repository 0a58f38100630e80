/*
 * Runs the runner's suite in-process and checks its results through a TestResult. System
 * properties are the suite's only input, and they stay set for the whole JVM between tests.
 */
package com.pritalia.automation.jsunit.smartclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritalia.automation.TestFiles;
import com.pritalia.automation.smartclient.SmartClientTestConnection;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;

import junit.framework.TestResult;

import org.junit.Test;

public class PritaliaJSUnitTestRunnerTest
{
	@Test
	public void runsTheSolutionsTestFunctionsAndShutsTheClientDown() throws Exception
	{
		System.setProperty(SmartClientTestConnection.TEST_PROPERTIES_FILE_KEY, TestFiles.settings("runner").getPath());
		// Only the two functions whose names start with test should become tests; helper is left
		// out, which gives the expected run count of 2.
		System.setProperty(PritaliaJSUnitTestRunner.SOLUTION_FILE_KEY,
			TestFiles.export("shop", "function testPasses() {}\nfunction testThrows() { throw new Error('boom'); }\nfunction helper() {}").getPath());
		System.setProperty(PritaliaJSUnitTestRunner.SOLUTION_NAME_KEY, "shop");

		TestResult result = new TestResult();
		PritaliaJSUnitTestRunner.suite().run(result);

		assertEquals(2, result.runCount());
		assertEquals(1, result.failureCount());
		assertTrue(result.failures().nextElement().exceptionMessage().contains("boom"));
		// The run must leave no application server registered in this JVM.
		assertNull(ApplicationServerRegistry.get());
	}

	@Test
	public void namesThePropertiesToSetWhenTheExportFileIsMissing()
	{
		// Only the file property is cleared. Since suite checks it first, the message names it
		// whether or not the other test left the name property set.
		System.clearProperty(PritaliaJSUnitTestRunner.SOLUTION_FILE_KEY);

		TestResult result = new TestResult();
		PritaliaJSUnitTestRunner.suite().run(result);

		String message = result.failures().nextElement().exceptionMessage();
		assertTrue(message, message.contains(PritaliaJSUnitTestRunner.SOLUTION_FILE_KEY));
		assertTrue(message, message.contains(SmartClientTestConnection.TEST_PROPERTIES_FILE_KEY_DESCRIPTION));
	}
}
