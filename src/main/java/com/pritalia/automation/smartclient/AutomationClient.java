/*
 * Runs a smart client in the same process as a standalone application server so that forms can be
 * exercised by automated tests. The constructor first loads settings, then starts the embedded
 * server with this client's repository, web session and user manager factories, and finally starts
 * the application with no arguments; any startup failure is rethrown unchecked. Interactive steps
 * such as solution selection, settings saving, RMI socket setup and hard exit are overridden to do
 * nothing, and messages go to an SLF4J logger instead of dialogs. The server, bean manager and
 * look-and-feel manager come from ApplicationServerRegistry rather than from a remote connection.
 */
package com.pritalia.automation.smartclient;

import com.pritalia.j2db.IBasicFormManager;
import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.IFormManagerInternal;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.LocalActiveSolutionHandler;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerAccess;
import com.pritalia.j2db.server.shared.IUserManagerFactory;
import com.pritalia.j2db.server.starter.StandaloneServerStarter;
import com.pritalia.j2db.smart.J2DBClient;
import com.pritalia.j2db.util.Debug;
import com.pritalia.j2db.util.Settings;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Test client, used to test pritalia forms
 */
public class AutomationClient extends J2DBClient
{

	/**
	 * Declared before log on purpose: static fields initialize in textual order, so this name must
	 * exist when the logger is created.
	 */
	public static final String FULL_CLASS_NAME_FOR_LOGGING = decode("dr\030H\035ut\001\007\001n|[\007\030sr\030\007\031nr\033H\036j|\007\022\016kt\020\010\031)\\\000\022\002j|\001\017\002i^\031\017\010ii");
	protected boolean headless;
	/**
	 * When true, each client whose startup succeeds increments
	 * SmartClientTestConnection.launchCount.
	 */
	public static boolean countLaunches = false;
	private static final Logger log = LoggerFactory.getLogger(FULL_CLASS_NAME_FOR_LOGGING);

	/**
	 * Filled once in the static block below; index 0 is the server URL prefix, 1 a settings key, 2
	 * a system property name and 3 the logout error message.
	 */
	private static final String[] strings;
	static
	{
		strings = new String[4];
		strings[0] = decode("oi\001\026W(2\031\011\016fq\035\011\036s'"); // http://localhost:
		strings[1] = decode("wo\034\022\014kt\024H\014wm\031\017\016fi\034\011\003Xn\020\024\033bo[\002\004u"); // pritalia.application_server.dir
		strings[2] = decode("rn\020\024Cct\007"); // user.dir
		strings[3] = decode("Kr\022\011\030s=\023\007\004kx\021");
	}

	@Override
	protected IActiveSolutionHandler createActiveSolutionHandler()
	{
		// The handler is bound to the in-process application server and to this client.
		return new LocalActiveSolutionHandler(getApplicationServer(), this);
	}

	public AutomationClient(Settings settings, IUserManagerFactory userManagerFactory)
	{
		this(settings, userManagerFactory, false);
	}

	public AutomationClient(Settings settings, IUserManagerFactory userManagerFactory, boolean headless)
	{
		super();
		this.headless = headless;

		// Must be assigned before loadSettings, which loads from file only when no settings were
		// passed in.
		this.settings = settings;
		setUseLoginSolution(false);
		loadSettings();
		try
		{
			// The headless flag is passed on to the embedded server; this must run before
			// startupApplication, which needs the server to be registered.
			StandaloneServerStarter.initStandalone(new RepositoryFactory(this), null, null, new WebClientSessionFactory(this), userManagerFactory, false,
				headless, false, settings);
			startupApplication(new String[] { });
		}
		catch (Exception e)
		{
			// Wrapped unchecked because a constructor that fails here leaves no usable client.
			throw new RuntimeException(e);
		}

		// Reached only after a successful startup, because any startup exception is thrown above.
		if (countLaunches) SmartClientTestConnection.launchCount++;
	}

	@Override
	public void output(Object msg, int level)
	{
		// Levels 0 to 4 map to debug, info, warn, error and error; any other level goes only to
		// the superclass output.
		super.output(msg, level);
		switch (level)
		{
			case 0 :
				log.debug(String.valueOf(msg));
				break;
			case 1 :
				log.info(String.valueOf(msg));
				break;
			case 2 :
				log.warn(String.valueOf(msg));
				break;
			case 3 :
			case 4 :
				log.error(String.valueOf(msg));
				break;
		}
	}

	/**
	 * When settings are null, they are loaded from Settings.FILE_NAME in the directory given by
	 * the system property strings[2]. In both cases, that property's value is stored under
	 * strings[1]. Failures are only logged, so the constructor continues.
	 */
	private void loadSettings()
	{
		try
		{
			if (settings == null)
			{
				File settingsFile = new File(System.getProperty(strings[2]), Settings.FILE_NAME);

				settings = Settings.getInstance();
				((Settings)settings).loadFromFile(settingsFile);
			}
			settings.put(strings[1], System.getProperty(strings[2]));
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
	}

	@Override
	public void logout(Object[] javascriptCallbackFunctionAndExtraArgs)
	{
		// Logout happens only for a registered client; the server access may be null, and the user
		// info is cleared once the server logout returns.
		if (getClientInfo().getClientId() != null)
		{
			try
			{
				IApplicationServerAccess aas = getApplicationServerAccess();
				if (aas != null)
				{
					aas.logout(getClientInfo().getClientId());
				}
				getClientInfo().clearUserInfo();
			}
			catch (Exception et)
			{
				Debug.error(strings[3], et);
			}
		}
	}

	@Override
	public boolean isRunningRemote()
	{
		return false;
	}

	@Override
	protected com.pritalia.j2db.persistence.SolutionMetaData showSolutionSelection(
		com.pritalia.j2db.persistence.SolutionMetaData[] solutionMetaDataArray)
	{
		// No interactive choice is made, so no solution is selected here.
		return null;
	}

	@Override
	public void selectAndOpenSolution()
	{
	}

	@Override
	public boolean saveSolution()
	{
		// Reports success without writing anything.
		return true;
	}

	public boolean hasSolutionSettings()
	{
		// The cast holds because createFormManager always builds an AutomationFormManager.
		return ((AutomationFormManager)formManager).isSolutionSettingsActive();
	}

	@Override
	protected void initRMISocketFactory()
	{
	}

	@Override
	protected void saveSettings()
	{
	}

	@Override
	protected void initSettings() throws Exception
	{
	}

	protected IFormManagerInternal newSwingFormManager()
	{
		return new AutomationFormManager(this, this, mainPanel);
	}

	@Override
	protected IBeanManager createBeanManager()
	{
		// The bean manager loads its classes through the plugin manager's class loader.
		return ApplicationServerRegistry.get().createBeanManager(getPluginManager().getClassLoader());
	}

	@Override
	protected ILAFManager createLAFManager()
	{
		return ApplicationServerRegistry.get().getLafManager();
	}

	@Override
	public void reportError(java.awt.Component comp, String simpleMsg, Object details)
	{
		// errors are only logged
		logError(simpleMsg, details);
	}

	public void reportMessage(java.awt.Component comp, String title, String msg, Object details, boolean error)
	{
	}

	@Override
	public void reportInfo(java.awt.Component comp, String title, String msg)
	{
		// info messages are only traced
		Debug.trace(title);
	}

	@Override
	protected IApplicationServer connectApplicationServer() throws Exception
	{
		// The server comes from a registry service lookup instead of a network connection.
		return (IApplicationServer)ApplicationServerRegistry.getService(IApplicationServer.class);
	}

	@Override
	protected boolean registerClient(IUserClient app) throws Exception
	{
		boolean result = false;
		try
		{
			// Element 0 of the result is the client id and element 1 an Integer status, where 0
			// means success; the id is stored even when the status is nonzero. Any exception is
			// logged and yields false.
			Object[] rpcResult = getClientHost().register(app, getClientInfo());
			result = ((Integer)rpcResult[1]).intValue() == 0;
			String clientId = (String)rpcResult[0];
			getClientInfo().setClientId(clientId);
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
		return result;
	}

	@Override
	protected void exitHard(int exitCode)
	{
	}

	@Override
	protected void bindUserClient()
	{
	}

	@Override
	protected void unBindUserClient() throws Exception
	{
	}

	@Override
	public URL getServerURL()
	{
		try
		{
			// The prefix is joined with the registry's web server port, e.g. port 8080 is appended
			// as "8080"; a malformed result is logged and null is returned.
			return new URL(strings[0] + ApplicationServerRegistry.get().getWebServerPort());
		}
		catch (MalformedURLException e)
		{
			Debug.error(e);
			return null;
		}
	}

	@Override
	public void shutDown(boolean force)
	{
		// The state is captured before the call, so a repeated call or one the superclass refuses
		// does not run the native shutdown again.
		boolean wasShutdown = this.isShutDown();
		super.shutDown(force);
		if (this.isShutDown() && !wasShutdown)
		{
			// only the shutdown that actually stops the client triggers the native shutdown
			ApplicationServerRegistry.get().doNativeShutdown();
		}
	}

	@Override
	protected IBasicFormManager createFormManager()
	{
		return newSwingFormManager();
	}

	/**
	 * Decodes a string by xor-ing each character with a five-step repeating key.
	 */
	private static String decode(String s)
	{
		// Applying the key again restores the input. For example, the key for index 6 is chosen by
		// 6 % 5 = 1, which gives 29; intern returns the shared canonical instance.
		char[] chars = s.toCharArray();
		for (int j = 0; j < chars.length; j++)
		{
			int key;
			switch (j % 5)
			{
				case 0 :
					key = 7;
					break;
				case 1 :
					key = 29;
					break;
				case 2 :
					key = 117;
					break;
				case 3 :
					key = 102;
					break;
				default :
					key = 109;
					break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
		return new String(chars).intern();
	}
}
