// Stand-in for the StartApp SDK's repackaged Gson JsonReader: com.google.gson's.
package com.startapp.android.publish.gson.stream;

import java.io.Reader;

public class JsonReader extends com.google.gson.stream.JsonReader {

	public JsonReader(Reader in) {
		super(in);
	}
}
