// Stand-in for the Pritalia platform: an error of the repository.
package com.pritalia.j2db.persistence;

public class RepositoryException extends Exception
{
	private final int errorCode;

	public RepositoryException(int errorCode)
	{
		super("Repository error " + errorCode);
		this.errorCode = errorCode;
	}

	public RepositoryException(Throwable cause)
	{
		super(cause);
		this.errorCode = 0;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
