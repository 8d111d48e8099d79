package ri.core.container;

import java.util.LinkedHashSet;

/**
 * OrderedSet: a set that iterates in the order its members were first added.
 */
public class OrderedSet<T> extends LinkedHashSet<T> {

	public OrderedSet() {
		super();
	}
}
