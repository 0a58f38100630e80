// Stand-in for the Pritalia platform: protected (encrypted) export files.
package com.pritalia.j2db.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtils
{
	/**
	 * An export that is not a zip file is encrypted.
	 */
	public static boolean checkEncryption(File file) throws IOException
	{
		try
		{
			new ZipFile(file).close();
			return false;
		}
		catch (ZipException e)
		{
			return true;
		}
	}

	/**
	 * Decrypts with AES/ECB/PKCS5Padding, the key being the first 16 bytes of the SHA-256 of the password, into a temporary file.
	 */
	public static File fileDecryption(File file, String password) throws Exception
	{
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		File decrypted = File.createTempFile("import", ".jar");
		decrypted.deleteOnExit();
		Files.write(decrypted.toPath(), cipher.doFinal(Files.readAllBytes(file.toPath())));
		return decrypted;
	}
}
