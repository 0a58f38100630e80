// Stand-in for the Pritalia platform: a proxy handler that hands each call on to its target.
package com.pritalia.j2db.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ThreadingRemoteInvocationHandler implements InvocationHandler, IDelegate<Object>
{
	private final Object delegate;

	protected ThreadingRemoteInvocationHandler(Object delegate)
	{
		this.delegate = delegate;
	}

	public static Object createThreadingRemoteInvocationHandler(Object target, Class< ? >[] interfaces)
	{
		return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces, new ThreadingRemoteInvocationHandler(target));
	}

	public Object getDelegate()
	{
		return delegate;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		try
		{
			return method.invoke(delegate, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}
}
