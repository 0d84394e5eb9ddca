// Stand-in for the StartApp SDK's repackaged Gson TypeAdapter: hands on to a com.google.gson
// adapter unless a subclass overrides read and write.
package com.startapp.android.publish.gson;

import com.startapp.android.publish.gson.stream.JsonReader;
import com.startapp.android.publish.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete and delegating here, while Gson's TypeAdapter is abstract.
 */
public class TypeAdapter<T> {

	private com.google.gson.TypeAdapter<T> adapter;

	protected TypeAdapter() {
	}

	protected TypeAdapter(com.google.gson.TypeAdapter<T> adapter) {
		this.adapter = adapter;
	}

	public void write(JsonWriter out, T value) throws IOException {
		adapter.write(out, value);
	}

	public T read(JsonReader in) throws IOException {
		return adapter.read(in);
	}
}
