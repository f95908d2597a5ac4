package com.clarkparsia.pellet.examples;

import static com.clarkparsia.pellet.api.term.TermFactory.*;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.api.query.QueryEngineFactory;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;
import com.clarkparsia.pellet.util.Vars;

import java.util.Iterator;

/**
 * A simple example showing some KnowledgeBase features, including reasoning, inference
 * retrieval, and querying.
 */
public class SimpleFamilyExample
{
	/**
	 * Application namespace for the knowledge base.
	 */
	private static final String NS = "http://example.org/test#";

	public static void main(String[] args)
	{
		NamedClass Person = namedClass(NS + "Person");
		NamedClass Male = namedClass(NS + "Male");
		NamedClass Female = namedClass(NS + "Female");

		ObjectProperty hasParent = namedObjectProperty(NS + "hasParent");
		ObjectProperty hasChild = namedObjectProperty(NS + "hasChild");
		ObjectProperty hasFather = namedObjectProperty(NS + "hasFather");
		ObjectProperty hasMother = namedObjectProperty(NS + "hasMother");

		DataProperty hasName = namedDataProperty(NS + "hasName");
		DataProperty hasAge = namedDataProperty(NS + "hasAge");

		Individual john = namedIndividual(NS + "john");
		Individual jack = namedIndividual(NS + "jack");

		IndividualVariable child = individualVariable("child");
		IndividualVariable parent = individualVariable("parent");

		LiteralVariable age = literalVariable("age");

		KnowledgeBase kb = TableauKnowledgeBaseFactory.getInstance().create();

		// a person is either male or female
		kb.add(Person.equivalentTo(Male.or(Female)));

		// a person has exactly two parents (a mom and dad)
		kb.add(Person.subClassOf(hasParent.exactly(2)));

		// a person has a father who is a male
		kb.add(Person.subClassOf(hasFather.some(Male)));

		// a person has a single father and a number of mothers (at least 1)
		kb.add(Person.subClassOf(hasFather.max(1)));
		kb.add(Person.subClassOf(hasMother.min(1)));

		// the mothers is a female
		kb.add(Person.subClassOf(hasMother.only(Female)));

		// declaring a disjoint axiom for good measure
		kb.add(Male.disjointWith(Female));

		// declare the domain for hasParent
		kb.add(hasParent.domain(Person));

		// declare the range for hasParent
		kb.add(hasParent.range(Person));

		// declare inverse properties
		kb.add(hasChild.inverseOf(hasParent));

		// declare sub-properties of hasParent
		kb.add(hasFather.subPropertyOf(hasParent));
		kb.add(hasMother.subPropertyOf(hasParent));

		// hasAge is functional
		kb.add(functional(hasAge));

		// john is male
		kb.add(john.type(Male));

		// john's name and age are john and 30
		kb.add(john.fact(hasName, literal("john")));
		kb.add(john.fact(hasAge, literal(30)));

		// john's parent is jack
		kb.add(john.fact(hasParent, jack));

		// a parent who is a male is the father
		TermSet<RuleAtom> head = ruleAtoms(child.fact(hasFather, parent));
		// Every variable in the head (child, parent) also appears in the body, so the rule can
		// only bind them from matching facts.
		TermSet<RuleAtom> body = ruleAtoms(child.fact(hasParent, parent),
		                                 parent.type(Male));

		kb.add(rule(head, body));

		// find out if the knowledge base is consistent
		boolean consistent = kb.isConsistent();

		// An inconsistent knowledge base entails every axiom, so the answers printed below only
		// mean something when this is true.
		System.out.println("Consistent: " + consistent);

		// find out whether anything can have a mother who is a male
		if (!kb.isSatisfiable(some(hasMother, Male)))
			System.out.println("Unsatisfiable: hasMother some Male");

		// determine if female is entailed to be a person
		if (kb.ask(Female.subClassOf(Person)))
			System.out.println("Female is a subclass of Person");

		// determine if two properties are disjoint
		if (kb.ask(hasFather.disjointWith(hasMother)))
			System.out.println("hasFather and hasMother are disjoint properties");

		// retrieve the sub-classes of Person
		Iterable<NamedClass> subClasses = kb.selectClass(Vars.CLS.directSubClassOf(Person));

		System.out.println("Class: " + Person);
		System.out.println("+ SubClasses: " + subClasses);

		// iterate over and retrieve all instances of the Person class
		Iterable<Individual> personInstances = kb.selectIndividual(Vars.IND.type(Person));

		// The domain and range of hasParent make both john and jack Persons, though neither is
		// asserted as one.
		for (Individual person : personInstances)
		{
			System.out.println("Person: " + person);
			// hasAge is functional, so at most one value is expected and only the first is
			// printed. jack has no asserted age, so he prints "Unknown".
			Iterator<Literal> names = kb.selectLiteral(person.fact(hasAge, Vars.LIT)).iterator();

			if (!names.hasNext())
				System.out.println("+ Age: Unknown");
			else
				System.out.println("+ Age: " + names.next());

			Iterable<Individual> parents = kb.selectIndividual(person.fact(hasParent, Vars.IND));

			for (Individual p : parents)
				System.out.println("+ Parent: " + p);
		}

		// example using a query
		ObjectPropertyVariable p = objectPropertyVariable("?p");
		IndividualVariable v = individualVariable("?v");

		// The engine is created after all axioms are added, so its queries see the complete
		// knowledge base.
		QueryEngine qe = QueryEngineFactory.createQueryEngine(kb);

		// The property variable binds every object property john has, asserted or inferred.
		SelectQuery q = QueryFactory.select(p, v).where(john.fact(p, v)).build();

		ResultSet propertyValues = qe.execute(q);

		System.out.println("All object property values for: " + john);

		for (Binding result : propertyValues)
		{
			System.out.println("+ Prop: " + result.apply(p) +
			                   " Value: " + result.apply(v));
		}

		// hasChild is the inverse of hasParent, so "john hasParent jack" makes jack hasChild john.
		// With john Male and aged 30, this can bind parent=jack, child=john, age=30.
		SelectQuery query = QueryFactory.select(parent, child, age)
		                                .where(parent.fact(hasChild, child),
		                                       child.fact(hasAge, age),
		                                       child.type(Male))
		                                .orderBy(age)
		                                .build();

		ResultSet results = qe.execute(query);

		System.out.println("Query: ");
		System.out.println(query);
		System.out.println("Result: ");

		for (Binding result : results)
		{
			System.out.println(result);
		}

		query = QueryFactory.createParser().parseSelect(
				"PREFIX : <http://example.org/test#> " +
				"SELECT ?parent ?child ?age " +
				"WHERE { " +
				"\t\t?parent :hasChild ?child . " +
				"\t\t?child :hasAge ?age ." +
				"\t\t?child a :Male ." +
				"} ORDER BY ?age", kb);

		System.out.println("Query: " + query);

		for (Binding result : qe.execute(query))
		{
			System.out.println(result);
		}

		// remove john's type
		kb.remove(john.type(Male));

		// remove the person axiom
		kb.remove(Person.equivalentTo(Female.or(Male)));

		// remove a Person subclass axiom on hasFather
		kb.remove(Person.subClassOf(hasFather.only(Female)));
	}
}
