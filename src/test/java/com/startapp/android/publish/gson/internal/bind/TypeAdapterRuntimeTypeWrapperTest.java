/*
 * Checks which adapter TypeAdapterRuntimeTypeWrapper picks when a Sub is written through a wrapper
 * declared for Base, with a real Gson instance wrapped by the package's Gson. Adapters registered
 * for Sub or Base write fixed strings, so the JSON output shows which adapter won. The three tests
 * cover a runtime-type adapter, a declared-type adapter only, and no registrations at all.
 */
package com.startapp.android.publish.gson.internal.bind;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;
import com.startapp.android.publish.gson.Gson;
import com.startapp.android.publish.gson.TypeAdapter;
import com.startapp.android.publish.gson.reflect.TypeToken;
import com.startapp.android.publish.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;

public class TypeAdapterRuntimeTypeWrapperTest {

	static class Base {
		int a = 1;
	}

	static class Sub extends Base {
		int b = 2;
	}

	/** Writes a Sub through a wrapper declared for Base, as the real Gson would hand it over. */
	@SuppressWarnings("unchecked")
	private static String writeSub(com.google.gson.Gson real) throws IOException {
		// The wrapper is given the package's Gson so that it can look up the adapter for the
		// runtime type itself.
		Gson gson = new Gson(real);
		TypeAdapter<Base> declared = (TypeAdapter<Base>) gson.getAdapter(TypeToken.get(Base.class));
		StringWriter json = new StringWriter();
		new TypeAdapterRuntimeTypeWrapper<Base>(gson, declared, Base.class).write(new JsonWriter(json), new Sub());
		return json.toString();
	}

	/**
	 * The adapter writes its fixed label whatever the value, which is all that is needed to tell
	 * which adapter was chosen; reading is never used.
	 */
	private static com.google.gson.TypeAdapter<Object> writing(final String text) {
		return new com.google.gson.TypeAdapter<Object>() {
			@Override
			public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
				out.value(text);
			}

			@Override
			public Object read(com.google.gson.stream.JsonReader in) {
				throw new UnsupportedOperationException();
			}
		};
	}

	@Test
	public void adapterRegisteredForTheRuntimeTypeComesFirst() throws IOException {
		assertEquals("\"sub\"", writeSub(new GsonBuilder().registerTypeAdapter(Sub.class, writing("sub"))
				.registerTypeAdapter(Base.class, writing("base")).create()));
	}

	@Test
	public void adapterRegisteredForTheDeclaredTypeBeatsTheReflectiveRuntimeOne() throws IOException {
		assertEquals("\"base\"", writeSub(new GsonBuilder().registerTypeAdapter(Base.class, writing("base")).create()));
	}

	@Test
	public void withNothingRegisteredTheRuntimeTypeIsWrittenReflectively() throws IOException {
		// The expected text puts Sub's field b before Base's field a.
		assertEquals("{\"b\":2,\"a\":1}", writeSub(new com.google.gson.Gson()));
	}
}
