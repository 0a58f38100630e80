/*
 * A Swing form manager that tracks whether solution settings are currently built, so that
 * AutomationClient.hasSolutionSettings can report it.
 */
package com.pritalia.automation.smartclient;

import com.pritalia.j2db.IMainContainer;
import com.pritalia.j2db.ISmartClientApplication;
import com.pritalia.j2db.persistence.Solution;
import com.pritalia.j2db.smart.SwingFormManager;

final class AutomationFormManager extends SwingFormManager
{

	private boolean solutionSettingsActive = false;
	final AutomationClient client;

	AutomationFormManager(AutomationClient client, ISmartClientApplication application, IMainContainer mainContainer)
	{
		super(application, mainContainer);
		this.client = client;
	}

	@Override
	protected void makeSolutionSettings(Solution s)
	{
		super.makeSolutionSettings(s);
		// Set only after the superclass returns, so a failed build leaves the flag false.
		solutionSettingsActive = true;
	}

	@Override
	protected void destroySolutionSettings()
	{
		// Cleared before the teardown runs, so the flag reads false even if the teardown throws.
		solutionSettingsActive = false;
		super.destroySolutionSettings();
	}

	public boolean isSolutionSettingsActive()
	{
		return solutionSettingsActive;
	}

}
