package com.valsavia.musicclipds;

/**
 * Abstract base class for Publishers that validates the subscriber and passes it through
 * the plugin hooks of {@link Hooks} before calling {@link #subscribeActual(Subscriber)}.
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
			subscribeActual(Hooks.onSubscribe(this, subscriber));
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			// Fatal errors propagate first. Others are reported to Hooks.onError and then rethrown
			// as the cause of a NullPointerException.
			ExceptionUtils.throwIfFatal(e);
			Hooks.onError(e);
			NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
			npe.initCause(e);
			throw npe;
		}
	}
}
