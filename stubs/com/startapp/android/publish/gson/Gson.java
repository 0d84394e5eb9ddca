// Stand-in for the StartApp SDK's repackaged Gson: hands on to com.google.gson.Gson, and marks
// its reflective adapters so they can be told from registered ones.
package com.startapp.android.publish.gson;

import com.startapp.android.publish.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.startapp.android.publish.gson.reflect.TypeToken;

public final class Gson {

	private final com.google.gson.Gson gson;

	/**
	 * Wraps a given Gson, while Gson's public constructor takes no arguments.
	 */
	public Gson(com.google.gson.Gson gson) {
		this.gson = gson;
	}

	public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
		com.google.gson.TypeAdapter<T> adapter = gson.getAdapter(type.toGson());
		if (adapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
			return new ReflectiveTypeAdapterFactory.Adapter<T>(adapter);
		}
		return new TypeAdapter<T>(adapter);
	}
}
