// Stand-in for the Pritalia platform: an object stored in releases in the repository.
package com.pritalia.j2db.persistence;

public interface IRootObject
{
	int SOLUTION = 43;

	int getTypeID();

	RootObjectMetaData getRootObjectMetaData();
}
