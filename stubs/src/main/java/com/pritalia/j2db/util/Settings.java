// Stand-in for the Pritalia platform: the settings that the server and the client start with.
package com.pritalia.j2db.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Settings extends Properties
{
	public static final String FILE_NAME = "pritalia.properties";

	private static final Settings instance = new Settings();

	public static Settings getInstance()
	{
		return instance;
	}

	public void loadFromFile(File file) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try
		{
			load(in);
		}
		finally
		{
			in.close();
		}
	}
}
