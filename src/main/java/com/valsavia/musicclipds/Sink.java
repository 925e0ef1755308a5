/*
 * Functional interface whose one method takes an observer of T or of a supertype of T.
 */
package com.valsavia.musicclipds;

@FunctionalInterface
public interface Sink<T> {
    void emit(Observer<? super T> observer);
}
