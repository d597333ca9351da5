// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text.colorCoded;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Find next, replace and replace all in a ColorCodedEditor, with or without matching case.
 * A search goes on from the end of the selection and wraps to the top.
 */
public class FindAndReplaceDlg extends JDialog {
	protected ColorCodedEditor editor;

	public FindAndReplaceDlg(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(parent);
	}

	public void setTextComponent(ColorCodedEditor editor) {
		this.editor = editor;
	}

	/**
	 * @return the offset of the search text in text from the offset on, or -1 (always for "")
	 */
	protected int indexOf(String text, String what, int from) {
		for (int i = from; !what.isEmpty() && i + what.length() <= text.length(); i++) {
			if (text.regionMatches(!chkMatchCase.isSelected(), i, what, 0, what.length())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Selects the next occurrence after the selection, wrapping to the top.
	 * @return false when there is none
	 */
	protected boolean findNext() {
		String text = editor.getText(), what = txtFind.getText();
		int at = indexOf(text, what, editor.getSelectionEnd());
		if (at < 0) {
			at = indexOf(text, what, 0);
		}
		lblStatus.setText(at < 0 ? "Not found" : " ");
		if (at >= 0) {
			editor.select(at, at + what.length());
			// shown although the focus is in this dialog
			editor.getCaret().setSelectionVisible(true);
		}
		return at >= 0;
	}

	/**
	 * Replaces the selection when it is the search text, then finds the next one.
	 */
	protected void replace() {
		String sel = editor.getSelectedText(), what = txtFind.getText();
		if (sel != null && sel.length() == what.length() && indexOf(sel, what, 0) == 0) {
			editor.replaceSelection(txtReplace.getText());
		}
		findNext();
	}

	/**
	 * @return the number of replacements
	 */
	protected int replaceAll() {
		String text = editor.getText(), what = txtFind.getText();
		ArrayList<Integer> hits = new ArrayList<Integer>();
		for (int at = indexOf(text, what, 0); at >= 0; at = indexOf(text, what, at + what.length())) {
			hits.add(at);
		}
		// from the last to the first, so the earlier offsets stay valid
		for (int i = hits.size() - 1; i >= 0; i--) {
			editor.select(hits.get(i), hits.get(i) + what.length());
			editor.replaceSelection(txtReplace.getText());
		}
		lblStatus.setText(hits.size() + " replaced");
		return hits.size();
	}

	private void initComponents() {
		txtFind = new JTextField(20);
		txtReplace = new JTextField(20);
		chkMatchCase = new JCheckBox("Match case");
		lblStatus = new JLabel(" ");
		btnFindNext = new JButton("Find Next");
		btnReplace = new JButton("Replace");
		btnReplaceAll = new JButton("Replace All");
		btnClose = new JButton("Close");
		JPanel labels = new JPanel(new GridLayout(0, 1, 4, 4));
		JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));

		setTitle("Find and Replace");
		labels.add(new JLabel("Find:"));
		labels.add(new JLabel("Replace with:"));
		labels.add(chkMatchCase);
		fields.add(txtFind);
		fields.add(txtReplace);
		fields.add(lblStatus);
		buttons.add(btnFindNext);
		buttons.add(btnReplace);
		buttons.add(btnReplaceAll);
		buttons.add(btnClose);
		for (JPanel p : new JPanel[] { labels, fields, buttons }) {
			p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			for (Component c : p.getComponents()) {
				c.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
			}
		}
		getContentPane().add(labels, BorderLayout.WEST);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.EAST);
		getRootPane().setDefaultButton(btnFindNext);

		btnFindNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				findNext();
			}
		});
		btnReplace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				replace();
			}
		});
		btnReplaceAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				replaceAll();
			}
		});
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		pack();
	}

	// Variables declaration
	private JButton btnClose;
	private JButton btnFindNext;
	private JButton btnReplace;
	private JButton btnReplaceAll;
	private JLabel lblStatus;
	protected JTextField txtFind;
	protected JTextField txtReplace;
	protected JCheckBox chkMatchCase;
	// End of variables declaration
}
