// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.common;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import kiwa.common.Language;

/**
 * A combo box of the Language codes, shown as "code - name"; the default language is selected at
 * first.
 */
public class LanguageSelectComboBox extends JComboBox<String> {

	public LanguageSelectComboBox() {
		super(new DefaultComboBoxModel<String>(Language.getLanguageCodes()));
		setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				String s = value == null ? "" : value + " - " + Language.getLanguageName((String) value);
				return super.getListCellRendererComponent(list, s, index, selected, focus);
			}
		});
		setSelectedLanguageByCode(Language.getDefaultLanguageCode());
	}

	public String getSelectedLanguageCode() {
		return (String) getSelectedItem();
	}

	/**
	 * An unknown code leaves the selection as it is.
	 */
	public void setSelectedLanguageByCode(String code) {
		setSelectedItem(code);
	}
}
