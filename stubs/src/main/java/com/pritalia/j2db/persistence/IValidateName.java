// Stand-in for the Pritalia platform: a name validator.
package com.pritalia.j2db.persistence;

public interface IValidateName
{
}
