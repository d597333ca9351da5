package scriptConverter.errorCorrect;

/**
 * An error found in a source script.
 */
public abstract class AbstractErrorItem {
}
