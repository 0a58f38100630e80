// Stand-in for the Pritalia platform: a name validator that accepts every name.
package com.pritalia.j2db.persistence;

public class DummyValidator implements IValidateName
{
	public static final DummyValidator INSTANCE = new DummyValidator();
}
