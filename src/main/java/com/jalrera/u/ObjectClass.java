/*
 * Wraps one ClassLoader. A missing class throws, and because the cast is unchecked, a class of the
 * wrong type fails only where the result is used.
 */
package com.jalrera.u;

/**
 * Makes instances of classes loaded by name through one ClassLoader.
 */
public class ObjectClass<T> {
	private ClassLoader mClassLoader;

	public ObjectClass(ClassLoader classLoader) {
		mClassLoader = classLoader;
	}

	@SuppressWarnings("unchecked")
	public T newInstance(String className) throws Exception {
		return (T) mClassLoader.loadClass(className).newInstance();
	}
}
