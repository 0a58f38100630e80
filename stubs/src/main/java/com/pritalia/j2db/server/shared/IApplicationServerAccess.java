// Stand-in for the Pritalia platform: what a registered client may ask of the server.
package com.pritalia.j2db.server.shared;

public interface IApplicationServerAccess
{
	void logout(String clientId);
}
