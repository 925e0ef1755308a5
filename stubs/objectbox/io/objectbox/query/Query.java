// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. Runs its conditions over the box's rows each time it
// is asked, so it sees the rows as they are then.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.objectbox.Box;

public class Query<T> {

    private final Box<T> box;
    private final QueryBuilder.Condition condition;
    private final Comparator<T> comparator;

    Query(Box<T> box, QueryBuilder.Condition condition, Comparator<T> comparator) {
        this.box = box;
        this.condition = condition;
        this.comparator = comparator;
    }

    /** The matching rows, sorted by the builder's orders, else in id order. */
    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (condition.matches(entity)) {
                found.add(entity);
            }
        }
        if (comparator != null) {
            Collections.sort(found, comparator);
        }
        return found;
    }

    /** Skips offset matches and returns at most limit of the rest; a limit of 0 means no limit. */
    public List<T> find(long offset, long limit) {
        List<T> found = find();
        int from = (int) Math.min(offset, found.size());
        int to = limit == 0 ? found.size() : (int) Math.min(from + limit, found.size());
        return new ArrayList<>(found.subList(from, to));
    }
}
