// Stand-in for the StartApp SDK's repackaged Gson JsonWriter: com.google.gson's.
package com.startapp.android.publish.gson.stream;

import java.io.Writer;

public class JsonWriter extends com.google.gson.stream.JsonWriter {

	public JsonWriter(Writer out) {
		super(out);
	}
}
