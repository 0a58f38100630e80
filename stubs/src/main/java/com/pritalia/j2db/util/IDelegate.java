// Stand-in for the Pritalia platform: an object that hands its work on to another.
package com.pritalia.j2db.util;

public interface IDelegate<T>
{
	T getDelegate();
}
