package com.clarkparsia.pellet.datatypes.types.real;

/**
 * The range of xsd:unsignedShort.
 */
public class XSDUnsignedShort {
	private XSDUnsignedShort() {
	}

	/**
	 * 2^16 - 1; fits an Integer but not a Short.
	 */
	public static final Integer MAX_VALUE = 65535;
}
