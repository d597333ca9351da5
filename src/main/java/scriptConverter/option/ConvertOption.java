package scriptConverter.option;

/**
 * The options of a conversion.
 */
public interface ConvertOption {
}
