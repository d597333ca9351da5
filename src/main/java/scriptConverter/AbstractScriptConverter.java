package scriptConverter;

import kiwa.progressReportableThread.ThreadEventHandler;
import kiwaui.OutputMessageDisplay;

/**
 * Base of the parsers and the mapper: the job runs on a new thread and ends in
 * ThreadEventHandler.onComplete.
 */
public abstract class AbstractScriptConverter {
	protected ThreadEventHandler eventHandler;
	protected OutputMessageDisplay outputMessageDisplay;

	/**
	 * The job itself.
	 * @return true when it finished
	 */
	protected abstract boolean process() throws Exception;

	public void setEventHandler(ThreadEventHandler handler) {
		this.eventHandler = handler;
	}

	public void setOutputMessageDisplay(OutputMessageDisplay display) {
		this.outputMessageDisplay = display;
	}

	/**
	 * Sends a progress line to the display, when one is set.
	 */
	protected void output(String message) {
		if (outputMessageDisplay != null) {
			outputMessageDisplay.appendOutputMessage(message + "\n");
		}
	}

	/**
	 * Runs process on a new thread, then tells the handler.
	 */
	protected void start() {
		new Thread(new Runnable() {
			public void run() {
				boolean success = false;
				try {
					success = process();
				} catch (Exception e) {
					output("Error: " + e);
				}
				if (eventHandler != null) {
					eventHandler.onComplete(success);
				}
			}
		}, getClass().getSimpleName()).start();
	}
}
