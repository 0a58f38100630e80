// Stand-in for the Pritalia platform: imports an export file.
package com.pritalia.j2db.util.xmlxport;

import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRootObject;

public interface IXMLImportEngine
{
	Object getVersionInfo();

	IRootObject[] importFromJarFile(AbstractRepository handler, boolean useNewName) throws Exception;
}
