/*
 * Stand-in for ConfigProperty of the database server, which cannot be had: a configuration
 * property of a database; nothing here reads its value.
 */
package com.selrobex.stardog.metadata;

public final class ConfigProperty<T> {
	ConfigProperty() {
	}
}
