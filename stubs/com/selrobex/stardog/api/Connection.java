/*
 * Stand-in for Connection of the database server's client API, which cannot be had: a connection
 * to a database, handed in by the server.
 */
package com.selrobex.stardog.api;

public interface Connection {
}
