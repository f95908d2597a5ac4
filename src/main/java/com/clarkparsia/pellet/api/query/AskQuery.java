/*
 * A query whose execution yields a single Boolean answer.
 */
package com.clarkparsia.pellet.api.query;

public interface AskQuery extends Query<Boolean> {

}
