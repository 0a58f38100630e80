// Stand-in for the Pritalia platform: the form manager of the smart client.
package com.pritalia.j2db.smart;

import com.pritalia.j2db.IFormManagerInternal;
import com.pritalia.j2db.IMainContainer;
import com.pritalia.j2db.ISmartClientApplication;
import com.pritalia.j2db.persistence.Solution;

public class SwingFormManager implements IFormManagerInternal
{
	public SwingFormManager(ISmartClientApplication application, IMainContainer mainContainer)
	{
	}

	protected void makeSolutionSettings(Solution s)
	{
	}

	protected void destroySolutionSettings()
	{
	}
}
