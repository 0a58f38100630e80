// Stand-in for the Pritalia platform: the user manager.
package com.pritalia.j2db.server.shared;

public interface IUserManager
{
}
