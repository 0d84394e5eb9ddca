/*
 * Checks that CRC16 seeded with 0 gives one value whether the nine ASCII digits arrive as a single
 * array slice or one byte at a time, and that reset() lets the same instance be used again.
 */
package com.sm.witchbubblecrush;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CRC16Test {

	/** The table is the reflected 0x8005 polynomial; from 0 that is CRC-16/ARC, check value 0xBB3D. */
	@Test
	public void givesTheArcCheckValueByArrayAndByByte() {
		byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
		CRC16 crc = new CRC16(0);
		crc.update(data, 0, data.length);
		assertEquals(0xBB3D, crc.getValue());

		crc.reset();
		for (byte b : data) {
			crc.update(b);
		}
		assertEquals(0xBB3D, crc.getValue());
	}
}
