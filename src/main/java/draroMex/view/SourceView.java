/*
 * Marker interface with no methods; implementing it only adds the type.
 */
package draroMex.view;

public interface SourceView {
}
