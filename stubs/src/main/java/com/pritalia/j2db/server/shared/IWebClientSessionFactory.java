// Stand-in for the Pritalia platform: makes the sessions of web clients.
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.server.headlessclient.WebClientSession;

import org.apache.wicket.Request;
import org.apache.wicket.Response;

public interface IWebClientSessionFactory
{
	WebClientSession createWebClientSession(Request request, Response response);
}
