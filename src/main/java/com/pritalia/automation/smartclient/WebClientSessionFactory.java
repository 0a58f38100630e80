/*
 * Builds Wicket sessions for the embedded server from the request alone, ignoring the response;
 * newSession delegates to createWebClientSession, so every session it returns is a
 * WebClientSession.
 */
package com.pritalia.automation.smartclient;

import com.pritalia.j2db.server.headlessclient.WebClientSession;
import com.pritalia.j2db.server.shared.IWebClientSessionFactory;

import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;

class WebClientSessionFactory implements IWebClientSessionFactory
{
	final AutomationClient client;

	WebClientSessionFactory(AutomationClient client)
	{
		this.client = client;
	}


	public WebClientSession createWebClientSession(Request request, Response response)
	{
		return new WebClientSession(request);
	}

	public Session newSession(Request request, Response response)
	{
		return createWebClientSession(request, response);
	}
}
