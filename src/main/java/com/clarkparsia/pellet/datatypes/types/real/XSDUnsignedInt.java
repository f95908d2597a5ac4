package com.clarkparsia.pellet.datatypes.types.real;

/**
 * The range of xsd:unsignedInt.
 */
public class XSDUnsignedInt {
	private XSDUnsignedInt() {
	}

	/**
	 * 2^32 - 1; a Long, as it exceeds Integer.MAX_VALUE.
	 */
	public static final Long MAX_VALUE = 4294967295L;
}
