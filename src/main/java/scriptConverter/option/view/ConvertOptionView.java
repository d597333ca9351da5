package scriptConverter.option.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import scriptConverter.SubConvertMode;
import scriptConverter.option.DefaultConvertOption;

/**
 * A tab of converter options: shows the values of an option and writes the edits back into it.
 * Subclasses build their controls in initComponents(), one line of them per addRow().
 */
public abstract class ConvertOptionView extends JPanel {
	/** the option shown, written back by applyOptionValue */
	protected DefaultConvertOption option;
	/** the buttons and boxes the option panels listen to */
	protected AbstractButton[] listened = {};
	/** the controls only the automatic analysis uses */
	protected JComponent[] autoOnly = {};
	/** the lines of controls, at the top of the tab */
	protected JPanel rows = new JPanel();

	protected ConvertOptionView() {
		setLayout(new BorderLayout());
		rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
		add(rows, BorderLayout.NORTH);
	}

	/**
	 * @return the tab title
	 */
	public abstract String getOptionViewName();

	/** Shows the values of the kept option. */
	protected abstract void showOptionValue();

	/** Writes the controls into the kept option. */
	protected abstract void writeOptionValue();

	/**
	 * Keeps the option and shows its values.
	 */
	public void setOptionValue(DefaultConvertOption option) {
		this.option = option;
		showOptionValue();
	}

	/**
	 * Writes the controls back into the option given to setOptionValue.
	 */
	public void applyOptionValue() {
		writeOptionValue();
	}

	/**
	 * Enables the controls of the automatic analysis in mode AUTO only.
	 */
	public void setConvertMode(SubConvertMode mode) {
		for (JComponent c : autoOnly) {
			c.setEnabled(mode == SubConvertMode.AUTO);
		}
	}

	/**
	 * The events carry the button or box itself as source.
	 */
	public void addActionListener(ActionListener listener) {
		for (AbstractButton b : listened) {
			b.addActionListener(listener);
		}
	}

	/** Adds a line of controls under the previous ones, from the left. */
	protected void addRow(Component... comps) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
		for (Component c : comps) {
			row.add(c);
		}
		rows.add(row);
	}
}
