/*
 * Connects a test harness to a singleton automation client, imports solution files into its
 * repository and shuts the client down. The constructor chooses the import user channel from a
 * properties file named by a system property, or falls back to a default one. connect and
 * getClient start the client lazily from a settings file and wait for the application server
 * registry; the fields client and connectionError hold that outcome for every later call.
 * importFile and shutdownClient both go through getClient, so either can trigger the first
 * connection.
 */
package com.pritalia.automation.smartclient;

import com.pritalia.automation.jsunit.smartclient.TestImportUserChannel;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRootObject;
import com.pritalia.j2db.persistence.RootObjectMetaData;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.util.CryptUtils;
import com.pritalia.j2db.util.IDelegate;
import com.pritalia.j2db.util.Settings;
import com.pritalia.j2db.util.xmlxport.IXMLImportEngine;
import com.pritalia.j2db.util.xmlxport.IXMLImportUserChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;

public class SmartClientTestConnection
{
	// object for communication and interaction
	protected SingletonAutomationClient client;

	/**
	 * Set once in the constructor; it answers the import's questions (protection password, new
	 * name) and is passed to both the import engine and the in-memory import handler.
	 */
	protected IXMLImportUserChannel userChannel;

	/**
	 * Once connect records a failure here, neither connect nor getClient tries again, so a failed
	 * start lasts for the life of this object.
	 */
	private Exception connectionError;

	// counts the launches of the automation client
	public static int launchCount;

	// -------------------- constants ----------------

	public static final String TEST_IMPORT_CONFIG_FILE_KEY_DESCRIPTION = decode("\00670U\006\027r2S\000\002d`A\000\013r`P\000\023\177`S\001\00270U\006\023r#S\000\010y\020F\032\024`/U\015Gx&\007\035\017r`B\021\027x2SI\006y$\007\035\017r`I\014\020Y!J\014Gc/\007\000\012g/U\035G~4\007\034\011s%UIOx0S\000\010y!K@");

	public static final String TEST_PROPERTIES_FILE_KEY_DESCRIPTION = decode("\023\177%\007\032\002c4N\007\000d`A\000\013r`S\001\006c`S\001\00274B\032\0237#K\000\002y4\007\032\023v2S\032G`)S\001G?$B\017\006b,SSGg2N\035\006{)FG\027e/W\014\025c)B\032N");

	public static final String TEST_IMPORT_CONFIG_FILE_KEY = decode("\027e)S\010\013~!\011\035\002d4\011\000\012g/U\035It/I\017\016pnA\000\013r"); // pritalia.test.import.config.file

	public static final String TEST_PROPERTIES_FILE_KEY = decode("\027e)S\010\013~!\011\035\002d4\011\031\025x0B\033\023~%TG\001~,B"); // pritalia.test.properties.file

	// encoded log and exception messages
	// 0, 1: the import configuration file cannot be read, closed; 2 + name + 4: the solution exists already; 3: the import failed;
	// 5, 6, 7: the client did not shut down, is shut down, shuts down; 8: the application server did not start
	private static final String[] MESSAGES = { decode("$v.I\006\02372B\010\00374O\014G~-W\006\025c`D\006\011q)@\034\025v4N\006\0117&N\005\002"), decode("$v.I\006\0237#K\006\024r`S\001\0027)J\031\010e4\007\012\010y&N\016\022e!S\000\010y`A\000\013r"), decode("4x,R\035\016x.\007"), decode(".z0H\033\0237&F\000\013r$"), decode("Gv,U\014\006s9\007\014\037~3S\032]7)SI\016d`N\004\027x2S\014\0037!TI\0067.B\036Ge%K\014\006d%"), decode("3\177%\007\012\013~%I\035Gs)CI\011x4\007\032\017b4\007\015\010`."), decode("3\177%\007\012\013~%I\035G~3\007\032\017b4\007\015\010`."), decode("4\1775S\035\016y'\007\015\010`.\007\035\017r`D\005\016r.S"), decode("3\177%\007\010\027g,N\012\006c)H\007Gd%U\037\002e`C\000\0037.H\035Gd4F\033\023") };

	// -------------------- constructor ---------------

	final Logger logger;

	/**
	 * Passed to SingletonAutomationClient.getInstance when the client is started.
	 */
	private final boolean headless;

	public SmartClientTestConnection(Logger logger, boolean headless)
	{
		this.headless = headless;
		this.logger = logger;
		// With the property unset the default channel is used; otherwise the file it names must be
		// readable.
		String userChannelPropertyPath = System.getProperty(TEST_IMPORT_CONFIG_FILE_KEY);
		if (userChannelPropertyPath == null)
		{
			userChannel = TestImportUserChannel.defaultInstance();
		}
		else
		{
			File userChannelPropertyFile = new File(userChannelPropertyPath);
			InputStream s = null;
			try
			{
				s = new FileInputStream(userChannelPropertyFile);
				Properties props = new Properties();
				props.load(s);
				userChannel = new TestImportUserChannel(props);
			}
			catch (IOException e)
			{
				logger.error("", e);
				// Wrapping in an unchecked exception makes construction fail instead of leaving
				// userChannel null.
				throw new RuntimeException(MESSAGES[0], e);
			}
			finally
			{
				// s is still null when the FileInputStream constructor threw, so only a stream
				// that was actually opened gets closed.
				if (s != null)
				{
					try
					{
						s.close();
					}
					catch (IOException e)
					{
						logger.error(MESSAGES[1], e);
					}
				}
			}
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded)
	{
		// Each char is XORed with one of five fixed keys chosen by its index mod 5, so the key
		// sequence repeats every five chars; the result is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0 :
					key = 103;
					break;
				case 1 :
					key = 23;
					break;
				case 2 :
					key = 64;
					break;
				case 3 :
					key = 39;
					break;
				default :
					key = 105;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void connect()
	{
		// Either field being set ends the call, which makes repeated connect calls cheap and keeps
		// a failed attempt from being retried.
		if (client != null || connectionError != null)
		{
			return; // connection already open or already tried and failed
		}
		String fileName = System.getProperty(TEST_PROPERTIES_FILE_KEY);
		// Without the system property the default settings file name is used.
		if (fileName == null) fileName = Settings.FILE_NAME;
		try
		{
			client = SingletonAutomationClient.getInstance(new File(fileName), headless);

			// 300 tries at 100 ms each give the registry about 30 seconds to appear; if it is
			// still null the error is recorded, while client stays assigned.
			int retries = 300;
			// wait until the application server registry is available
			while (ApplicationServerRegistry.get() == null && retries > 0)
			{
				retries--;
				Thread.sleep(100);
			}
			if (ApplicationServerRegistry.get() == null) connectionError = new Exception(MESSAGES[8]);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			connectionError = e;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			connectionError = e;
		}

	}

	// -------------------- accessors ---------------
	public SingletonAutomationClient getClient()
	{
		// Connects only on first use; returns null when connect hit an IOException or an
		// interrupt.
		if (client == null && connectionError == null)
		{
			connect();
		}
		return client;
	}

	public Exception getConnectionError()
	{
		return connectionError;
	}

	public IXMLImportUserChannel getUserChannel()
	{
		return userChannel;
	}

	public AbstractRepository getRepository()
	{
		return (AbstractRepository)getClient().getRepository().getDelegate();
	}

	public void importFile(File importFile, String solutionName) throws Exception
	{
		try
		{
			String clientID = null;
			// wait until a client id is available
			int i = 0;
			// Sleeps before each lookup, at most 200 times (about 20 seconds); if no id turns up,
			// the import carries on with a null clientID.
			while (clientID == null && i++ < 200)
			{
				Thread.sleep(100);
				clientID = ApplicationServerRegistry.get().getClientId();
			}

			IDataServer dataServer = getClient().getDataServer();
			/*
			 * unwrap delegating proxies around the data server
			 */
			while (Proxy.isProxyClass(dataServer.getClass()))
			{
				InvocationHandler handler = Proxy.getInvocationHandler(dataServer);
				// The loop stops when the handler is not an IDelegate or its delegate is not an
				// IDataServer; without the break an unchanged proxy would loop forever.
				if (handler instanceof IDelegate< ? > && ((IDelegate< ? >)handler).getDelegate() instanceof IDataServer)
				{
					dataServer = (IDataServer)((IDelegate< ? >)handler).getDelegate();
				}
				else
				{
					break;
				}
			}

			IRootObject solution = getRepository().getActiveRootObject(solutionName, IRootObject.SOLUTION);
			// An existing active solution of that name only causes a warning; the import still
			// proceeds.
			if (solution != null)
			{
				logger.warn(MESSAGES[2] + solutionName + MESSAGES[4]);
			}
			String importFilePassword = userChannel.askProtectionPassword(solutionName);
			final File fileFromPassword;
			// Decryption happens only when a password was given and the file is detected as
			// encrypted; otherwise the original file is imported unchanged, even if a password was
			// supplied.
			if (importFilePassword != null && CryptUtils.checkEncryption(importFile))
			{
				fileFromPassword = CryptUtils.fileDecryption(importFile, importFilePassword);
			}
			else
			{
				fileFromPassword = importFile;
			}

			// The engine and the in-memory handler get the same data server, client id and
			// channel; the second argument to importFromJarFile is true only when the channel
			// supplies a new name.
			IXMLImportEngine en = ApplicationServerRegistry.get().createXMLImportEngine(fileFromPassword, getRepository(), dataServer, clientID, userChannel);
			IRootObject[] importedRootObjects = en.importFromJarFile(
				ApplicationServerRegistry.get().createXMLInMemoryImportHandler(en.getVersionInfo(), dataServer, clientID, userChannel, getRepository()),
				userChannel.getNewName() != null);

			// activate the latest release of the imported root objects
			if (importedRootObjects != null)
			{
				for (IRootObject object : importedRootObjects)
				{
					// Only solutions get their active release moved to the latest one; other root
					// object types are left as imported.
					if (object.getTypeID() == IRootObject.SOLUTION)
					{
						RootObjectMetaData metaData = object.getRootObjectMetaData();
						if (metaData.getActiveRelease() != metaData.getLatestRelease())
						{
							getRepository().setRootObjectActiveRelease(metaData.getRootObjectId(), metaData.getLatestRelease());
						}
					}
				}
			}
			// Flushing makes later repository reads see the imported data.
			getRepository().flushAllCachedData();
		}
		catch (Exception e)
		{
			logger.error(MESSAGES[3], e);
			// The exception is rethrown after logging, so callers still see the failure.
			throw e;
		}
	}

	/**
	 * Disconnect the client.
	 */
	public void shutdownClient()
	{
		// If no connection was tried yet, this starts one only to shut it down.
		final SingletonAutomationClient theClient = getClient();
		if (theClient == null)
		{
			return;
		}
		theClient.hasSolutionSettings();
		logger.info(MESSAGES[7]);
		Runnable shutDownRunnable = new ShutdownTask(this, theClient);

		// Off the event dispatch thread the task is queued and polled every 50 ms for up to 10
		// seconds, and an interrupt is logged while polling continues; on that thread the task
		// runs directly, since waiting there would keep the queued task from ever running.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(shutDownRunnable);

			// wait to shutdown
			long startTime = System.currentTimeMillis();
			while (!theClient.isShutDown() && System.currentTimeMillis() - startTime < 10000)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					logger.error("", e);
				}
			}
		}
		else
		{
			// already on the event dispatch thread
			shutDownRunnable.run();
		}

		// Both paths end here, and the outcome is judged only by isShutDown.
		if (!theClient.isShutDown())
		{
			logger.warn(MESSAGES[5]);
		}
		else
		{
			logger.info(MESSAGES[6]);
		}
	}
}
