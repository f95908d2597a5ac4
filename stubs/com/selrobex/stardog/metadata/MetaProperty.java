/*
 * Stand-in for MetaProperty of the database server, which cannot be had: builds configuration
 * properties; their names, defaults and access flags are accepted and not kept, since nothing reads
 * them.
 */
package com.selrobex.stardog.metadata;

import java.util.Collection;

public final class MetaProperty {
	private MetaProperty() {
	}

	public static <T> Builder<T> config(final String theName, final T theDefaultValue) {
		return new Builder<T>();
	}

	public static <E> Builder<Collection<E>> config(final String theName, final Class<E> theElementType, final Collection<E> theDefaultValue) {
		return new Builder<Collection<E>>();
	}

	public static final class Builder<T> {
		private Builder() {
		}

		public Builder<T> database() {
			return this;
		}

		public Builder<T> readable() {
			return this;
		}

		public Builder<T> writable() {
			return this;
		}

		public Builder<T> creatable() {
			return this;
		}

		public Builder<T> writableWhileOnline() {
			return this;
		}

		public ConfigProperty<T> build() {
			return new ConfigProperty<T>();
		}
	}
}
