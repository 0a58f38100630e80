// Stand-in for the Pritalia platform: the smart client, reduced to its start, the solution it opens and runs, and its shut down.
package com.pritalia.j2db.smart;

import com.pritalia.j2db.ClientRepository;
import com.pritalia.j2db.IBasicFormManager;
import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.IMainContainer;
import com.pritalia.j2db.ISmartClientApplication;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerAccess;
import com.pritalia.j2db.server.shared.IUserManager;

import java.awt.Component;
import java.net.URL;
import java.util.Properties;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

public class J2DBClient implements ISmartClientApplication, IUserClient
{
	protected Properties settings;
	protected IBasicFormManager formManager;
	protected IMainContainer mainPanel;
	private IApplicationServer applicationServer;
	private IDataServer dataServer;
	private IActiveSolutionHandler activeSolutionHandler;
	private final ClientInfo clientInfo = new ClientInfo();
	private final ScriptEngine scriptEngine = new ScriptEngine();
	private boolean shutDown;

	public void startupApplication(String[] args) throws Exception
	{
		initStreamHandlerFactory();
		applicationServer = connectApplicationServer();
		registerClient(this);
		dataServer = createDataServer();
		createBeanManager();
		createLAFManager();
		formManager = createFormManager();
		activeSolutionHandler = createActiveSolutionHandler();
	}

	/**
	 * Opens the active release of a solution and evaluates its code in a fresh scope.
	 * 
	 * @return false when there is no such solution
	 */
	public boolean openSolution(String solutionName)
	{
		Solution solution = activeSolutionHandler.loadActiveSolution(solutionName);
		if (solution == null) return false;
		((SwingFormManager)formManager).makeSolutionSettings(solution);
		Context cx = Context.enter();
		try
		{
			scriptEngine.solutionScope = cx.initStandardObjects();
			cx.evaluateString(scriptEngine.solutionScope, solution.getCode(), solution.getName(), 1, null);
		}
		finally
		{
			Context.exit();
		}
		return true;
	}

	public boolean closeSolution(boolean force, Object[] args)
	{
		((SwingFormManager)formManager).destroySolutionSettings();
		scriptEngine.solutionScope = null;
		return true;
	}

	public void shutDown(boolean force)
	{
		closeSolution(force, null);
		logout(null);
		shutDown = true;
	}

	public boolean isShutDown()
	{
		return shutDown;
	}

	public void output(Object msg, int level)
	{
		System.out.println(msg);
	}

	public void logError(String message, Object detail)
	{
		output(message, 3);
	}

	public void reportError(Component parentComponent, String message, Object detail)
	{
		logError(message, detail);
	}

	public void reportInfo(Component parentComponent, String title, String message)
	{
	}

	public ClientRepository getRepository()
	{
		return new ClientRepository(applicationServer.getRepository());
	}

	public IUserManager getUserManager()
	{
		return applicationServer.getUserManager();
	}

	public IDataServer getDataServer()
	{
		return dataServer;
	}

	public IApplicationServer getApplicationServer()
	{
		return applicationServer;
	}

	public IApplicationServer getClientHost()
	{
		return applicationServer;
	}

	public IApplicationServerAccess getApplicationServerAccess()
	{
		return applicationServer;
	}

	public ClientInfo getClientInfo()
	{
		return clientInfo;
	}

	public PluginManager getPluginManager()
	{
		return new PluginManager();
	}

	public ScriptEngine getScriptEngine()
	{
		return scriptEngine;
	}

	protected void initStreamHandlerFactory()
	{
	}

	protected IApplicationServer connectApplicationServer() throws Exception
	{
		return null;
	}

	protected boolean registerClient(IUserClient client) throws Exception
	{
		return false;
	}

	protected IDataServer createDataServer()
	{
		return applicationServer.getDataServer();
	}

	protected IBeanManager createBeanManager()
	{
		return null;
	}

	protected ILAFManager createLAFManager()
	{
		return null;
	}

	protected IBasicFormManager createFormManager()
	{
		return null;
	}

	protected IActiveSolutionHandler createActiveSolutionHandler()
	{
		return null;
	}

	// parts of the smart client that the stand-in does not run

	protected void initRMISocketFactory()
	{
	}

	protected void initSettings() throws Exception
	{
	}

	protected void saveSettings()
	{
	}

	protected void exitHard(int exitCode)
	{
	}

	protected void bindUserClient()
	{
	}

	protected void unBindUserClient() throws Exception
	{
	}

	protected SolutionMetaData showSolutionSelection(SolutionMetaData[] solutionMetaDataArray)
	{
		return null;
	}

	public void selectAndOpenSolution()
	{
	}

	public boolean saveSolution()
	{
		return false;
	}

	public boolean isRunningRemote()
	{
		return false;
	}

	public URL getServerURL()
	{
		return null;
	}

	public void logout(Object[] javascriptCallbackFunctionAndExtraArgs)
	{
	}

	public void setUseLoginSolution(boolean useLoginSolution)
	{
	}

	public static class ClientInfo
	{
		private String clientId;

		public String getClientId()
		{
			return clientId;
		}

		public void setClientId(String clientId)
		{
			this.clientId = clientId;
		}

		public void clearUserInfo()
		{
		}
	}

	public static class PluginManager
	{
		public ClassLoader getClassLoader()
		{
			return J2DBClient.class.getClassLoader();
		}
	}

	public class ScriptEngine
	{
		Scriptable solutionScope;

		public Scriptable getSolutionScope()
		{
			return solutionScope;
		}

		/**
		 * Calls a function of the open solution; a script error goes to the client's reportError.
		 */
		public void executeFunction(String name)
		{
			Context cx = Context.enter();
			try
			{
				((Function)solutionScope.get(name, solutionScope)).call(cx, solutionScope, solutionScope, new Object[0]);
			}
			catch (RhinoException e)
			{
				reportError(null, e.details(), e);
			}
			finally
			{
				Context.exit();
			}
		}
	}
}
