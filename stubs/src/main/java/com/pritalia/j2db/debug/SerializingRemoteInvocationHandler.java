// Stand-in for the Pritalia platform: a proxy handler that hands each call on to its target.
package com.pritalia.j2db.debug;

import com.pritalia.j2db.util.ThreadingRemoteInvocationHandler;

import java.lang.reflect.Proxy;

public class SerializingRemoteInvocationHandler extends ThreadingRemoteInvocationHandler
{
	private SerializingRemoteInvocationHandler(Object delegate)
	{
		super(delegate);
	}

	public static Object createSerializingSerializingInvocationHandler(Object application, Object target, Class< ? >[] interfaces)
	{
		return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces, new SerializingRemoteInvocationHandler(target));
	}
}
