/*
 * Stand-in for PrefixMapping of the maker's shared library (com.selrobex.common), which cannot be
 * had: prefixes of namespaces, used to write URIs as qualified names.
 */
package com.selrobex.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.vocabulary.OWL;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.model.vocabulary.XMLSchema;

public class PrefixMapping {
	/**
	 * The mapping used when none is given, with the standard prefixes.
	 */
	public static final PrefixMapping GLOBAL = new PrefixMapping(true);

	private final Map<String, String> mNamespaces = new HashMap<String, String>();

	private final Map<String, String> mPrefixes = new HashMap<String, String>();

	/**
	 * @param theStandardPrefixes whether the rdf, rdfs, owl and xsd prefixes are mapped, or the
	 *            mapping starts empty
	 */
	public PrefixMapping(final boolean theStandardPrefixes) {
		if (theStandardPrefixes) {
			setMapping(RDF.PREFIX, RDF.NAMESPACE);
			setMapping(RDFS.PREFIX, RDFS.NAMESPACE);
			setMapping(OWL.PREFIX, OWL.NAMESPACE);
			setMapping(XMLSchema.PREFIX, XMLSchema.NAMESPACE);
		}
	}

	public void setMapping(final String thePrefix, final String theNamespace) {
		mNamespaces.put(thePrefix, theNamespace);
		mPrefixes.put(theNamespace, thePrefix);
	}

	public Set<String> getPrefixes() {
		return mNamespaces.keySet();
	}

	public String getNamespace(final String thePrefix) {
		return mNamespaces.get(thePrefix);
	}

	/**
	 * The URI as prefix:localName when a prefix maps its namespace; with autoGenerate a new prefix
	 * is mapped for a namespace that has none. Otherwise the given URI itself is returned.
	 */
	public String qname(final String theURI, final boolean theAutoGenerate) {
		final int aIndex = NamespaceUtils.findLastNameIndex(theURI);
		if (aIndex <= 0) {
			return theURI;
		}
		final String aNamespace = theURI.substring(0, aIndex);
		String aPrefix = mPrefixes.get(aNamespace);
		if (aPrefix == null && theAutoGenerate) {
			for (int i = mNamespaces.size(); aPrefix == null || mNamespaces.containsKey(aPrefix); i++) {
				aPrefix = "ns" + i;
			}
			setMapping(aPrefix, aNamespace);
		}
		return aPrefix == null ? theURI : aPrefix + ":" + theURI.substring(aIndex);
	}
}
