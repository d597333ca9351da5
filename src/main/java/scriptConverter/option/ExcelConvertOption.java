package scriptConverter.option;

/**
 * Options of an Excel conversion.
 */
public class ExcelConvertOption extends DefaultConvertOption {
}
