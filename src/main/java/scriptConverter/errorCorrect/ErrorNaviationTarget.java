package scriptConverter.errorCorrect;

/**
 * The view that shows where an error is.
 */
public interface ErrorNaviationTarget {
	void showError(AbstractErrorItem error);
}
