// Stand-in for the Pritalia platform: a smart client.
package com.pritalia.j2db;

public interface ISmartClientApplication extends IServiceProvider
{
}
