// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. The base of the generated cursors. The in-memory
// Box reads and writes entity fields by Property and never opens a cursor, so the collect calls that
// hand values to the native store are there only for the generated code to compile against.
package io.objectbox;

public abstract class Cursor<T> {

    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Both collect methods always throw here, where ObjectBox hands the values to its native
     * store.
     */
    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        throw noNativeStore();
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        throw noNativeStore();
    }

    private static UnsupportedOperationException noNativeStore() {
        return new UnsupportedOperationException(
                "No native ObjectBox store on this machine: the in-memory Box writes rows without cursors");
    }
}
