package unnamed;

/**
 * Task that does nothing.
 */
public final class NoOpTask implements ExecutableTask {
	    /**
	     * Has no effect, so running it any number of times is harmless.
	     */
	    @Override
	    public void execute() {}
	}
