// Stand-in for the Pritalia platform: imports an export jar whose entries NAME.js each hold the code of one solution.
package com.pritalia.j2db.util.xmlxport;

import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRootObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class XMLImportEngine implements IXMLImportEngine
{
	private final File file;
	private final IXMLImportUserChannel userChannel;

	public XMLImportEngine(File file, IXMLImportUserChannel userChannel)
	{
		this.file = file;
		this.userChannel = userChannel;
	}

	public Object getVersionInfo()
	{
		return null;
	}

	public IRootObject[] importFromJarFile(AbstractRepository handler, boolean useNewName) throws Exception
	{
		List<IRootObject> imported = new ArrayList<IRootObject>();
		try (JarFile jar = new JarFile(file))
		{
			for (JarEntry entry : Collections.list(jar.entries()))
			{
				String name = entry.getName();
				if (name.endsWith(".js"))
				{
					String code = new String(jar.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
					imported.add(handler.addSolution(useNewName ? userChannel.getNewName() : name.substring(0, name.length() - 3), code));
				}
			}
		}
		return imported.toArray(new IRootObject[0]);
	}
}
