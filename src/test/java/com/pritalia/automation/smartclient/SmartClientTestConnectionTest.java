/*
 * Exercises importFile against the in-memory database named import. A repeated import must make
 * the newer release active. An AES-encrypted export must be read with the password from the import
 * configuration file and stored under the new name that file gives.
 */
package com.pritalia.automation.smartclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pritalia.automation.TestFiles;
import com.pritalia.j2db.persistence.IRootObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;

public class SmartClientTestConnectionTest
{
	/**
	 * The settings are set once for the class, so every connection in both tests shares the same
	 * in-memory database.
	 */
	@BeforeClass
	public static void settings() throws Exception
	{
		System.setProperty(SmartClientTestConnection.TEST_PROPERTIES_FILE_KEY, TestFiles.settings("import").getPath());
	}

	// connected first, as the runner does before it imports
	private static SmartClientTestConnection connection()
	{
		SmartClientTestConnection connection = new SmartClientTestConnection(LoggerFactory.getLogger(SmartClientTestConnectionTest.class), true);
		// The returned client is discarded; only starting it matters here.
		connection.getClient();
		return connection;
	}

	@Test
	public void importingASolutionAgainActivatesItsNewRelease() throws Exception
	{
		SmartClientTestConnection connection = connection();
		File export = TestFiles.export("crm", "function testA() {}");
		connection.importFile(export, "crm");
		connection.importFile(export, "crm");

		// Two imports of the same export give releases 1 and 2, and the second must become the
		// active one.
		assertEquals(2, connection.getRepository().getActiveRootObject("crm", IRootObject.SOLUTION).getRootObjectMetaData().getActiveRelease());
	}

	@Test
	public void importsAProtectedExportUnderTheNewNameOfTheImportConfiguration() throws Exception
	{
		File config = File.createTempFile("import", ".properties");
		Files.write(config.toPath(), "protectionPassword=secret\nnewName=billing2".getBytes(StandardCharsets.UTF_8));
		// The configuration is found through a system property, so the finally below clears it to
		// keep it out of other tests' imports.
		System.setProperty(SmartClientTestConnection.TEST_IMPORT_CONFIG_FILE_KEY, config.getPath());
		File export = TestFiles.export("billing", "function testB() {}");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key is the first 16 bytes of the SHA-256 digest of "secret", the same value as
		// protectionPassword in the configuration written above.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("secret".getBytes(StandardCharsets.UTF_8)), 16);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		Files.write(export.toPath(), cipher.doFinal(Files.readAllBytes(export.toPath())));

		try
		{
			// The name passed is billing2, the new name from the configuration, not the name
			// billing used inside the export.
			connection().importFile(export, "billing2");
		}
		finally
		{
			System.clearProperty(SmartClientTestConnection.TEST_IMPORT_CONFIG_FILE_KEY);
		}

		assertNotNull(connection().getRepository().getActiveRootObject("billing2", IRootObject.SOLUTION));
	}
}
