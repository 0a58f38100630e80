package com.pritalia.automation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the files that the tests start the client with.
 */
public class TestFiles
{
	/**
	 * @return a settings file whose repository server is the H2 database of that name, in memory
	 */
	public static File settings(String database) throws IOException
	{
		// The temporary file is not deleted after the test.
		File file = File.createTempFile("pritalia", ".properties");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive until the JVM ends, so a plain JDBC
		// connection to the same name sees the client's data. Each name is a separate database.
		Files.write(file.toPath(), ("repository.url=jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * @return an export file holding the code of one solution
	 */
	public static File export(String solutionName, String code) throws IOException
	{
		File file = File.createTempFile("export", ".jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry(solutionName + ".js"));
		zip.write(code.getBytes(StandardCharsets.UTF_8));
		// Closing writes the zip's central directory; without it the archive cannot be read.
		zip.close();
		return file;
	}
}
