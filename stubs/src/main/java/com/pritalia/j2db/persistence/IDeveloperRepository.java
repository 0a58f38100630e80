// Stand-in for the Pritalia platform: the developer's repository.
package com.pritalia.j2db.persistence;

public interface IDeveloperRepository
{
}
