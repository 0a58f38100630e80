// Stand-in for the Pritalia platform: a client that registers with the server.
package com.pritalia.j2db.dataprocessing;

public interface IUserClient
{
}
