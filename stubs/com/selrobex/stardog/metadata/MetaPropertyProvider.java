/*
 * Stand-in for MetaPropertyProvider of the database server, which cannot be had: marks a class
 * that declares configuration properties.
 */
package com.selrobex.stardog.metadata;

public interface MetaPropertyProvider {
}
