/*
 * Checks that the factory, built with a null argument, makes a WebClientSession from a
 * WicketTester's request and response; destroy then releases the tester.
 */
package com.pritalia.automation.smartclient;

import static org.junit.Assert.assertTrue;

import com.pritalia.j2db.server.headlessclient.WebClientSession;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

public class WebClientSessionFactoryTest
{
	@Test
	public void makesAWebClientSessionForAWicketRequest()
	{
		WicketTester tester = new WicketTester();
		assertTrue(new WebClientSessionFactory(null).newSession(tester.getWicketRequest(), tester.getWicketResponse()) instanceof WebClientSession);
		tester.destroy();
	}
}
