/*
 * Creates a new SecurityTablesManager for each data server it is given;
 * SingletonAutomationClient.getInstance supplies it.
 */
package com.pritalia.automation.smartclient;

import com.pritalia.automation.jsunit.smartclient.SecurityTablesManager;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.server.shared.IUserManager;
import com.pritalia.j2db.server.shared.IUserManagerFactory;

final class SmartClientUserManagerFactory implements IUserManagerFactory
{
	public IUserManager createUserManager(IDataServer dataServer)
	{
		return new SecurityTablesManager(dataServer);
	}
}
