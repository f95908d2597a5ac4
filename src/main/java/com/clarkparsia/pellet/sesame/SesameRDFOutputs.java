/*
 * Static factories that wrap a Sesame RDF handler in a SesameRDFHandlerOutput. Written statements
 * go either into a caller-supplied statement collection, through StatementCollector, or into a
 * Model, through ModelBuildingRDFHandler. The overloads that take a SesameRDFFactory pass it on to
 * the output.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.rdf.RDFOutput;
import com.selrobex.common.openrdf.util.ModelBuildingRDFHandler;

import java.util.Collection;

import org.openrdf.model.IRI;
import org.openrdf.model.Model;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.Value;
import org.openrdf.rio.helpers.StatementCollector;

public class SesameRDFOutputs {
	public static RDFOutput<Value, Resource, IRI> forCollection(Collection<Statement> coll) {
		return new SesameRDFHandlerOutput(new StatementCollector(coll));
	}

	public static RDFOutput<Value, Resource, IRI> forGraph(Model graph) {
		return new SesameRDFHandlerOutput(new ModelBuildingRDFHandler(graph));
	}

	/**
	 * Same target as forCollection(coll), but the given factory is passed to the output's
	 * two-argument constructor.
	 */
	public static RDFOutput<Value, Resource, IRI> forCollection(Collection<Statement> coll, SesameRDFFactory factory) {
		return new SesameRDFHandlerOutput(new StatementCollector(coll), factory);
	}

	public static RDFOutput<Value, Resource, IRI> forGraph(Model graph, SesameRDFFactory factory) {
		return new SesameRDFHandlerOutput(new ModelBuildingRDFHandler(graph), factory);
	}
}
