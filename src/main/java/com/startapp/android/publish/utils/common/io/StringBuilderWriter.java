package com.startapp.android.publish.utils.common.io;

import java.io.Serializable;
import java.io.Writer;

/**
 * {@link Writer} implementation that outputs to a {@link StringBuilder}.
 *
 * <p>NOTE: This implementation is <b>not</b> synchronized and hence not
 * suitable for use by multiple {@link Thread}s.</p>
 */
public class StringBuilderWriter extends Writer implements Serializable {

    /** The underlying builder. */
    private final StringBuilder builder;

	/**
     * Create a new StringBuilderWriter using the default capacity.
     */
    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

	/**
     * Create a new StringBuilderWriter using the given capacity.
     *
     * @param capacity the capacity of the underlying StringBuilder
     */
    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

	/**
	 * Append a character to this Writer.
	 *
	 * @param value character to be appended
	 * @return this writer instance
	 */
	@Override
	public Writer append(char value) {
	builder.append(value);
	return this;
	}

	/**
	 * Append a character sequence to this Writer.
	 *
	 * @param value character sequence to be appended
	 * @return this writer instance
	 */
	@Override
	public Writer append(CharSequence value) {
	builder.append(value);
	return this;
	}

	@Override
	public Writer append(final CharSequence value, final int start, final int end) {
	    // Appends the characters from start up to end, with end exclusive, the same as
	    // CharSequence indexing.
	    builder.append(value, start, end);
	    return this;
	}

	/**
	 * This method does nothing.
	 */
	@Override
	public void close() {
	}

	/**
	 * This method does nothing.
	 */
	@Override
	public void flush() {
	}

	/**
	 * Return the underlying builder's contents in a String.
	 * @return The contents of the String as a  String
	 */
	@Override
	public String toString() {
	// This works at any time, including after close, because close does nothing and the builder is
	// never cleared.
	return builder.toString();
	}

	@Override
	public void write(String value) {
	// A null string is ignored. This differs from append(CharSequence), which passes null straight
	// to the builder.
	if (value != null) {
	    builder.append(value);
	}
	}

	@Override
	public void write(char[] value, int offset, int length) {
	// A null array is ignored. For a non-null array, the builder still checks offset and length
	// against its bounds.
	if (value != null) {
	    builder.append(value, offset, length);
	}
	}
}
