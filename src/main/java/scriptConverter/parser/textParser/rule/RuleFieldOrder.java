package scriptConverter.parser.textParser.rule;

import java.util.ArrayList;

/**
 * One rule: the fields of a record, matched in this order.
 */
@SuppressWarnings("serial")
public class RuleFieldOrder extends ArrayList<FieldOrderItem> {
}
