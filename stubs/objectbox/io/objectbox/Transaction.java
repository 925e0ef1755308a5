// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. Only the type is needed here (the generated
// cursor's constructor names it); the in-memory Box opens no native transactions.
package io.objectbox;

public class Transaction {

    Transaction() {
    }
}
