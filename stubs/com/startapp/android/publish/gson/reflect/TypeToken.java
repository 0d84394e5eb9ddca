// Stand-in for the StartApp SDK's repackaged Gson TypeToken: wraps com.google.gson's.
package com.startapp.android.publish.gson.reflect;

import java.lang.reflect.Type;

/**
 * Final, unlike Gson's TypeToken, which callers subclass for generic types.
 */
public final class TypeToken<T> {

	private final com.google.gson.reflect.TypeToken<T> token;

	private TypeToken(com.google.gson.reflect.TypeToken<T> token) {
		this.token = token;
	}

	public static TypeToken<?> get(Type type) {
		return new TypeToken<>(com.google.gson.reflect.TypeToken.get(type));
	}

	public com.google.gson.reflect.TypeToken<T> toGson() {
		return token;
	}
}
