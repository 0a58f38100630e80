// Stand-in for the Pritalia platform: the session of a web client.
package com.pritalia.j2db.server.headlessclient;

import org.apache.wicket.Request;
import org.apache.wicket.protocol.http.WebSession;

public class WebClientSession extends WebSession
{
	public WebClientSession(Request request)
	{
		super(request);
	}
}
