/*
 * Declares the database configuration properties for reasoning, each built from a string key and a
 * default value through the MetaProperty builder. All seven are marked database-level, readable
 * and creatable. Five of them use writable(), while the schema timeout and the virtual graph flag
 * use writableWhileOnline() instead. The class holds only constants and cannot be instantiated.
 */
package com.selrobex.stardog.reasoning;

import com.selrobex.common.base.Duration;
import com.selrobex.stardog.ContextSets;
import com.selrobex.stardog.metadata.ConfigProperty;
import com.selrobex.stardog.metadata.MetaProperty;
import com.selrobex.stardog.metadata.MetaPropertyProvider;
import com.selrobex.stardog.reasoning.api.ReasoningType;

import java.util.Collection;

import org.openrdf.model.IRI;

/**
 * <p>Defines the options which will be used by {@link com.selrobex.stardog.reasoning}.</p>
 *
 *
 */
public final class ReasoningOptions implements MetaPropertyProvider {
    /**
     * Throwing here also stops reflection from creating an instance; every member is static.
     */
    private ReasoningOptions() {
        throw new AssertionError();
    }

    /**
     * OPTION_TBOX holds the key that SCHEMA_GRAPHS is declared under.
     */
    private static final String OPTION_TBOX = "reasoning.schema.graphs";

    private static final String OPTION_PUNNING = "reasoning.punning.enabled";

    private static final String OPTION_CONSISTENCY = "reasoning.consistency.automatic";

    private static final String OPTION_SCHEMA_TIMEOUT = "reasoning.schema.timeout";

    private static final String OPTION_REASONING_TYPE = "reasoning.type";
    /**
     * OPTION_SAME_AS_INFERENCES backs EQUALITY_REASONING, whose values are EqualityReasoningLevel
     * constants rather than a boolean.
     */
    private static final String OPTION_SAME_AS_INFERENCES = "reasoning.sameas";
    private static final String OPTION_APPROXIMATE = "reasoning.approximate";
    private static final String OPTION_VIRTUAL = "reasoning.virtual.graph.enabled";

    /**
     * How much inference over equality should be performed
     * Defaults to {@link EqualityReasoningLevel#OFF}
     */
    public static final ConfigProperty<EqualityReasoningLevel> EQUALITY_REASONING
        = MetaProperty.config(OPTION_SAME_AS_INFERENCES, EqualityReasoningLevel.OFF)
                      .database()
                      .readable()
                      .creatable()
                      .writable()
                      .build();


    /**
     * A set of graphs to use for schema information.  Defaults to {@link ContextSets#ALL}.
     */
    public static final ConfigProperty<Collection<IRI>> SCHEMA_GRAPHS
        = MetaProperty.config(OPTION_TBOX, IRI.class, ContextSets.ALL)
                      .database()
                      .readable()
                      .writable()
                      .creatable()
                      .build();

    /**
     * A boolean which controls whether or not punning is allowed in a database.  Defaults to <code>false</code>.
     */
    public static final ConfigProperty<Boolean> PUNNING_ENABLED
            = MetaProperty.config(OPTION_PUNNING, false)
                          .database()
                          .readable()
                          .creatable()
                          .writable()
                          .build();

    /**
     * A boolean which controls whether or not a consistency check is performed automatically on database updates.
     * Defaults to <code>false</code>.
     */
    public static final ConfigProperty<Boolean> CONSISTENCY_AUTOMATIC
            = MetaProperty.config(OPTION_CONSISTENCY, false)
                          .database()
                          .readable()
                          .writable()
                          .creatable()
                          .build();

    /**
     * Timeout for schema reasoning, which defaults to sixty seconds parsed by
     * Duration.valueOf("60s") when the class is initialized. Unlike most options here, it uses
     * writableWhileOnline().
     */
    public static final ConfigProperty<Duration> SCHEMA_REASONING_TIMEOUT
            = MetaProperty.config(OPTION_SCHEMA_TIMEOUT, Duration.valueOf("60s"))
                          .database()
                          .readable()
                          .creatable()
                          .writableWhileOnline()
                          .build();

    /**
     * Defaults to ReasoningType.SL. The builder calls come in a different order from the options
     * above, but the same five flags are set.
     */
    public static final ConfigProperty<ReasoningType> REASONING_TYPE
            = MetaProperty.config(OPTION_REASONING_TYPE, ReasoningType.SL)
                          .creatable()
                          .readable()
                          .writable()
                          .database()
                          .build();

    /**
     * Boolean flag under the key reasoning.approximate, off by default.
     */
    public static final ConfigProperty<Boolean> APPROXIMATE
            = MetaProperty.config(OPTION_APPROXIMATE, false)
                          .creatable()
                          .readable()
                          .writable()
                          .database()
                          .build();

    /**
     * This is the only boolean option here that defaults to true, and one of the two that use
     * writableWhileOnline().
     */
    public static final ConfigProperty<Boolean> VIRTUAL_GRAPH
            = MetaProperty.config(OPTION_VIRTUAL, true)
                          .creatable()
                          .readable()
                          .writableWhileOnline()
                          .database()
                          .build();
}
