// Stand-in for the Pritalia platform: the data server.
package com.pritalia.j2db.dataprocessing;

public interface IDataServer
{
}
