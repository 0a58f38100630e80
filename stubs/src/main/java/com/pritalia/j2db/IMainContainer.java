// Stand-in for the Pritalia platform: the main window.
package com.pritalia.j2db;

public interface IMainContainer
{
}
