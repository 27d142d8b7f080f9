/*
 * Keeps deposit ids in a synchronized set, so different threads may call add, remove and contains.
 * Adding an id twice keeps one entry, and removing an id that is absent does nothing.
 */
package entities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The deposits whose delete has gone to the server and not come back yet: a list loaded in the
 * meantime leaves them out.
 */
public class PendingDelete {
    private final Set<Integer> ids = Collections.synchronizedSet(new HashSet<>());

    public void add(int depositId) {
        ids.add(depositId);
    }

    public void remove(int depositId) {
        ids.remove(depositId);
    }

    public boolean contains(int depositId) {
        return ids.contains(depositId);
    }
}
