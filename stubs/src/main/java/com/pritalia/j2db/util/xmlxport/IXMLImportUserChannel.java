// Stand-in for the Pritalia platform: what an import asks of its user.
package com.pritalia.j2db.util.xmlxport;

public interface IXMLImportUserChannel
{
	String askProtectionPassword(String solutionName);

	String getNewName();
}
