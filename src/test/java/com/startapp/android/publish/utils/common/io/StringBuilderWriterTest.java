/*
 * Checks how StringBuilderWriter handles null input and the two ways of giving a range.
 */
package com.startapp.android.publish.utils.common.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringBuilderWriterTest {

	@Test
	public void writeSkipsNullButAppendWritesIt() {
		StringBuilderWriter writer = new StringBuilderWriter();
		writer.write((String) null);
		writer.write((char[]) null, 0, 3);
		writer.append((CharSequence) null);

		// The two null writes add nothing, while append(null) adds the text "null".
		assertEquals("null", writer.toString());
	}

	@Test
	public void appendTakesStartAndEndWhileWriteTakesOffsetAndLength() {
		StringBuilderWriter writer = new StringBuilderWriter();
		writer.append("abcdef", 1, 4);
		writer.write("abcdef".toCharArray(), 1, 4);

		// append takes end 4, so it adds "bcd"; write takes length 4, so it adds "bcde".
		assertEquals("bcdbcde", writer.toString());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void writePastTheArrayEndThrows() {
		new StringBuilderWriter().write(new char[2], 1, 2);
	}
}
