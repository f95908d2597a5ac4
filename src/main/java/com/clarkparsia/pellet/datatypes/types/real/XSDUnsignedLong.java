/*
 * The largest xsd:unsignedLong, 2^64 - 1, held as a BigInteger because it exceeds long.
 */
package com.clarkparsia.pellet.datatypes.types.real;

import java.math.BigInteger;

/**
 * The range of xsd:unsignedLong.
 */
public class XSDUnsignedLong {
	private XSDUnsignedLong() {
	}

	public static final BigInteger MAX_VALUE = new BigInteger( "18446744073709551615" );
}
