// Stand-in for the Pritalia platform: the look and feel manager.
package com.pritalia.j2db;

public interface ILAFManager
{
}
