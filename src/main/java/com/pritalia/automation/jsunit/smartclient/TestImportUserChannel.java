package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.j2db.util.xmlxport.IXMLImportUserChannel;

import java.util.Properties;

/**
 * Answers the questions of a solution import from the import configuration file.
 */
public class TestImportUserChannel implements IXMLImportUserChannel
{
	// the keys of the import configuration file
	public static final String PROTECTION_PASSWORD_KEY = "protectionPassword";

	public static final String NEW_NAME_KEY = "newName";

	private final Properties properties;

	public TestImportUserChannel(Properties properties)
	{
		this.properties = properties;
	}

	/**
	 * @return a channel with no password and no new name
	 */
	public static TestImportUserChannel defaultInstance()
	{
		return new TestImportUserChannel(new Properties());
	}

	public String askProtectionPassword(String solutionName)
	{
		return properties.getProperty(PROTECTION_PASSWORD_KEY);
	}

	public String getNewName()
	{
		return properties.getProperty(NEW_NAME_KEY);
	}
}
