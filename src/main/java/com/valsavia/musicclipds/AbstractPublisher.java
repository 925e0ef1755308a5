package com.valsavia.musicclipds;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Abstract base class for Publishers that validates the subscriber before calling
 * {@link #subscribeActual(Subscriber)}; errors go to {@link RxJavaPlugins#onError}.
 */
public abstract class AbstractPublisher implements Publisher {

	/**
	 * Implement this method to handle the incoming subscriber.
	 * @param subscriber the consumer
	 */
	protected abstract void subscribeActual(Subscriber subscriber);

	/**
	 * {@inheritDoc}
	 * @throws NullPointerException if the {@code subscriber} is {@code null}
	 */
	@Override
	public final void subscribe(Subscriber subscriber) {
		ObjectHelper.requireNonNull(subscriber, "s is null");
		try {
			subscribeActual(subscriber);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			// Fatal errors propagate first. Others are reported to RxJavaPlugins.onError and then rethrown
			// as the cause of a NullPointerException.
			Exceptions.throwIfFatal(e);
			RxJavaPlugins.onError(e);
			NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
			npe.initCause(e);
			throw npe;
		}
	}
}
