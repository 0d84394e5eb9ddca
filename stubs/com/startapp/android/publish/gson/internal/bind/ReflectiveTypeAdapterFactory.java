// Stand-in for the StartApp SDK's repackaged Gson ReflectiveTypeAdapterFactory: only its Adapter,
// which hands on to a reflective com.google.gson adapter.
package com.startapp.android.publish.gson.internal.bind;

import com.startapp.android.publish.gson.TypeAdapter;

/**
 * Not a TypeAdapterFactory here, unlike Gson's.
 */
public final class ReflectiveTypeAdapterFactory {

	public static final class Adapter<T> extends TypeAdapter<T> {

		public Adapter(com.google.gson.TypeAdapter<T> adapter) {
			super(adapter);
		}
	}
}
