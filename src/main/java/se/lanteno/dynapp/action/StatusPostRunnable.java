package se.lanteno.dynapp.action;

import se.lanteno.dynapp.events.BackendEvent;

/**
 * Runs on the main thread. It needs an EventSinkOwner context, or the sink is null.
 */
class StatusPostRunnable implements Runnable {
	final SaveRunnable runnable;
	final BackendEvent event;
	
	
	StatusPostRunnable (SaveRunnable runnable, BackendEvent event) {
		this.runnable = runnable;
		this.event = event;
	}
	@Override
	public void run() {
		runnable.handler.getEventSink(runnable.context).dispatch(event);
	}
	
}
