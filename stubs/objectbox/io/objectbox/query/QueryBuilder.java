// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. Collects conditions and orders for a Query. As in
// 2.9.1, string conditions ignore case, conditions in a row must all hold, and or() joins the condition
// before it with the one after it; a null value matches no condition and sorts first.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.internal.PropertyFields;

public class QueryBuilder<T> {

    interface Condition {
        boolean matches(Object entity);
    }

    private final Box<T> box;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Comparator<T>> orders = new ArrayList<>();
    private boolean orPending;

    /** The store handle and entity name are not needed in memory; Box.query() creates the builder. */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    public Query<T> build() {
        if (orPending) {
            throw new IllegalStateException("Incomplete logic condition. Use or() only between two conditions.");
        }
        final List<Condition> all = new ArrayList<>(conditions);
        Condition condition = new Condition() {
            @Override
            public boolean matches(Object entity) {
                for (Condition c : all) {
                    if (!c.matches(entity)) return false;
                }
                return true;
            }
        };
        final List<Comparator<T>> comparators = new ArrayList<>(orders);
        Comparator<T> comparator = comparators.isEmpty() ? null : new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                for (Comparator<T> c : comparators) {
                    int result = c.compare(a, b);
                    if (result != 0) return result;
                }
                return 0;
            }
        };
        // The conditions stay Java objects that read each entity's fields whenever the Query runs,
        // whereas the real builder builds a native query inside the store.
        return new Query<>(box, condition, comparator);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return addOrder(property, false);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return addOrder(property, true);
    }

    public QueryBuilder<T> or() {
        if (conditions.isEmpty() || orPending) {
            throw new IllegalStateException("No previous condition. Use or() only between two conditions.");
        }
        orPending = true;
        return this;
    }

    public QueryBuilder<T> equal(final Property<T> property, final long value) {
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object entity) {
                Object v = PropertyFields.get(entity, property);
                return v instanceof Number && ((Number) v).longValue() == value;
            }
        });
    }

    public QueryBuilder<T> equal(final Property<T> property, final String value) {
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object entity) {
                Object v = PropertyFields.get(entity, property);
                return v instanceof String && value != null && ((String) v).equalsIgnoreCase(value);
            }
        });
    }

    public QueryBuilder<T> contains(final Property<T> property, final String value) {
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object entity) {
                Object v = PropertyFields.get(entity, property);
                return v instanceof String && value != null
                        && ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
        });
    }

    private QueryBuilder<T> addCondition(final Condition condition) {
        if (orPending) {
            final Condition previous = conditions.remove(conditions.size() - 1);
            conditions.add(new Condition() {
                @Override
                public boolean matches(Object entity) {
                    return previous.matches(entity) || condition.matches(entity);
                }
            });
            orPending = false;
        } else {
            conditions.add(condition);
        }
        return this;
    }

    private QueryBuilder<T> addOrder(final Property<T> property, final boolean descending) {
        orders.add(new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Object va = PropertyFields.get(a, property);
                Object vb = PropertyFields.get(b, property);
                if (va == null || vb == null) {
                    return va == vb ? 0 : (va == null ? -1 : 1);
                }
                int result = compareValues(va, vb);
                return descending ? -result : result;
            }
        });
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a instanceof String && b instanceof String) {
            return String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
        }
        if (a instanceof Float || a instanceof Double) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number && b instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
