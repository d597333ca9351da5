package scriptConverter.option;

/**
 * Options of a text, Word or RTF conversion.
 */
public class TextConvertOption extends DefaultConvertOption {
}
