/*
 * Keeps one client per process, created lazily by the synchronized getInstance from a properties
 * file. The data server is wrapped in threading and serializing invocation handlers, the user
 * manager is the SecurityTablesManager built by SmartClientUserManagerFactory, and reported errors
 * also fail the current JSUnit test. The stream handler factory is installed only when not
 * headless.
 */
package com.pritalia.automation.smartclient;

import com.pritalia.automation.jsunit.smartclient.SecurityTablesManager;
import com.pritalia.eclipse.model.test.SolutionJSUnitSuiteCodeBuilder;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.debug.SerializingRemoteInvocationHandler;
import com.pritalia.j2db.server.shared.IUserManager;
import com.pritalia.j2db.server.shared.IUserManagerFactory;
import com.pritalia.j2db.util.Settings;
import com.pritalia.j2db.util.ThreadingRemoteInvocationHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This version of AutomationClient creates a singleton instance and runs the application as a singleton too.
 */
public final class SingletonAutomationClient extends AutomationClient
{

	/**
	 * Private constructor, for singleton
	 */
	private SingletonAutomationClient(Settings settings, IUserManagerFactory userManagerFactory, boolean headless)
	{
		super(settings, userManagerFactory, headless);
	}

	@Override
	protected IDataServer createDataServer()
	{
		IDataServer dataServer = super.createDataServer();
		// A null server is returned as is, without wrapping.
		if (dataServer == null) return null;
		// The threading handler wraps the raw server and the serializing handler wraps that; both
		// expose only IDataServer.
		dataServer = (IDataServer)SerializingRemoteInvocationHandler.createSerializingSerializingInvocationHandler(this, //
			ThreadingRemoteInvocationHandler.createThreadingRemoteInvocationHandler(dataServer, new Class[] { IDataServer.class }), // 
			new Class[] { IDataServer.class });
		return dataServer;
	}

	public SecurityTablesManager getSecurityTablesManager()
	{
		// The cast relies on SmartClientUserManagerFactory, which creates a SecurityTablesManager.
		return (SecurityTablesManager)super.getUserManager();
	}

	@Override
	protected void initStreamHandlerFactory()
	{
		if (!headless)
		{
			super.initStreamHandlerFactory();
		}
	}

	private static SingletonAutomationClient instance;

	static synchronized SingletonAutomationClient getInstance(final File settingsFile, boolean headless) throws IOException
	{
		// Later calls return the existing instance and ignore their file and headless arguments.
		if (instance == null)
		{
			Settings settings = Settings.getInstance();
			FileInputStream fis = new FileInputStream(settingsFile);
			try
			{
				settings.load(fis);
			}
			catch (IOException ioe)
			{
				// The stream is closed on both the failure and the success path.
				fis.close();
				throw ioe;
			}
			fis.close();

			instance = new SingletonAutomationClient(settings, new SmartClientUserManagerFactory(), headless);
			// Runs only after the client is fully constructed.
			System.setSecurityManager(null);
		}
		return instance;
	}

	@Override
	public void reportError(java.awt.Component comp, String simpleMsg, Object details)
	{
		super.reportError(comp, simpleMsg, details);
		// After logging, the current test is marked to fail with the same message and details,
		// resolved against the solution scope.
		SolutionJSUnitSuiteCodeBuilder.failAfterCurrentTestWithError(getScriptEngine().getSolutionScope(), simpleMsg, details);
	}

	@Override
	public IUserManager getUserManager()
	{
		return getSecurityTablesManager();
	}

}
