// Stand-in for the Pritalia platform: the application server in this JVM, with its data server and its server manager.
package com.pritalia.j2db.server.starter;

import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IDataServerInternal;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRemoteRepository;
import com.pritalia.j2db.persistence.IRepositoryFactory;
import com.pritalia.j2db.persistence.ISequenceProvider;
import com.pritalia.j2db.persistence.IServerInternal;
import com.pritalia.j2db.persistence.IServerManagerInternal;
import com.pritalia.j2db.server.repository.RepositoryServer;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IUserManager;
import com.pritalia.j2db.server.shared.IUserManagerFactory;
import com.pritalia.j2db.server.shared.IWebClientSessionFactory;
import com.pritalia.j2db.util.xmlxport.IXMLImportEngine;
import com.pritalia.j2db.util.xmlxport.IXMLImportUserChannel;
import com.pritalia.j2db.util.xmlxport.XMLImportEngine;

import java.io.File;
import java.util.Properties;
import java.util.UUID;

public class StandaloneServerStarter implements IApplicationServer, IDataServerInternal, IServerManagerInternal
{
	public static final String REPOSITORY_URL_KEY = "repository.url";
	public static final String WEB_SERVER_PORT_KEY = "webserver.port";

	private final Properties settings;
	private final RepositoryServer repositoryServer;
	private IUserManager userManager;
	private IRemoteRepository repository;
	private String clientId;

	private StandaloneServerStarter(Properties settings)
	{
		this.settings = settings;
		this.repositoryServer = new RepositoryServer(settings.getProperty(REPOSITORY_URL_KEY));
	}

	/**
	 * Starts the server on the repository server that the settings name, and registers it.
	 */
	public static void initStandalone(IRepositoryFactory repositoryFactory, Object pluginManager, Object beanManager,
		IWebClientSessionFactory webClientSessionFactory, IUserManagerFactory userManagerFactory, boolean developer, boolean headless, boolean debug,
		Properties settings)
	{
		StandaloneServerStarter server = new StandaloneServerStarter(settings);
		server.userManager = userManagerFactory.createUserManager(server);
		server.repository = repositoryFactory.getRemoteRepository(server, settings);
		ApplicationServerRegistry.register(server);
	}

	public Object[] register(IUserClient client, Object clientInfo)
	{
		clientId = UUID.randomUUID().toString();
		return new Object[] { clientId, Integer.valueOf(0) };
	}

	public void logout(String id)
	{
	}

	public String getClientId()
	{
		return clientId;
	}

	public int getWebServerPort()
	{
		return Integer.parseInt(settings.getProperty(WEB_SERVER_PORT_KEY, "8080"));
	}

	public void doNativeShutdown()
	{
		ApplicationServerRegistry.register(null);
	}

	public IDataServer getDataServer()
	{
		return this;
	}

	public IRemoteRepository getRepository()
	{
		return repository;
	}

	public IUserManager getUserManager()
	{
		return userManager;
	}

	public IServerManagerInternal getServerManager()
	{
		return this;
	}

	public IServerInternal getRepositoryServer()
	{
		return repositoryServer;
	}

	public ISequenceProvider getSequenceProvider(String serverName)
	{
		return repositoryServer.getName().equals(serverName) ? repositoryServer : null;
	}

	public IBeanManager createBeanManager(ClassLoader classLoader)
	{
		return null;
	}

	public ILAFManager getLafManager()
	{
		return null;
	}

	public IXMLImportEngine createXMLImportEngine(File file, AbstractRepository repository, IDataServer dataServer, String clientID,
		IXMLImportUserChannel userChannel)
	{
		return new XMLImportEngine(file, userChannel);
	}

	/**
	 * The repository takes what is imported in memory.
	 */
	public AbstractRepository createXMLInMemoryImportHandler(Object versionInfo, IDataServer dataServer, String clientID,
		IXMLImportUserChannel userChannel, AbstractRepository repository)
	{
		return repository;
	}
}
