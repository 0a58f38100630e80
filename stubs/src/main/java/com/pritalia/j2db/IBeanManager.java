// Stand-in for the Pritalia platform: the bean manager.
package com.pritalia.j2db;

public interface IBeanManager
{
}
