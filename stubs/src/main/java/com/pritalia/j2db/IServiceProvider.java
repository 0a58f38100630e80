// Stand-in for the Pritalia platform: a client.
package com.pritalia.j2db;

public interface IServiceProvider
{
}
