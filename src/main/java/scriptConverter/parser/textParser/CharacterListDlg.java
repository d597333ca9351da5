/*
 * Modal dialog that lists candidate character names as check boxes and, once closed, reports which
 * ones were left unchecked. A caller fills it with setNames, shows it, then reads isConfirmed and,
 * only if that is true, getUncheckedNames. AutoTextScriptAnalyzer uses it this way to replace its
 * removed-name set. The boxes list is the state that setNames writes and getUncheckedNames reads.
 */
package scriptConverter.parser.textParser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * The character names found by AutoTextScriptAnalyzer, each with a check box; an unchecked name
 * counts as dialogue.
 */
public class CharacterListDlg extends JDialog {
	/**
	 * Only the OK listener sets this. Cancel and the window's close button dispose the dialog
	 * without touching it, so it stays false.
	 */
	protected boolean confirmed;
	/**
	 * Holds the same boxes as pnlNames, in name order; getUncheckedNames reads this list rather
	 * than the panel's components.
	 */
	protected ArrayList<JCheckBox> boxes = new ArrayList<JCheckBox>();

	public CharacterListDlg(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/**
	 * Lists the names, checked unless they are in removed.
	 */
	public void setNames(ArrayList<String> names, HashSet<String> removed) {
		// Both the panel and the list are cleared, so calling setNames again replaces the boxes
		// instead of adding to them.
		pnlNames.removeAll();
		boxes.clear();
		for (String n : names) {
			// A name in removed starts unchecked; for example, names [A, B] with removed {B} shows
			// A checked and B unchecked. removed must not be null.
			JCheckBox b = new JCheckBox(n, !removed.contains(n));
			boxes.add(b);
			pnlNames.add(b);
		}
		// Packing again sizes the dialog to the new boxes before centring it on its parent.
		pack();
		setLocationRelativeTo(getParent());
	}

	/**
	 * @return the names left unchecked
	 */
	public HashSet<String> getUncheckedNames() {
		HashSet<String> set = new HashSet<String>();
		for (JCheckBox b : boxes) {
			if (!b.isSelected()) {
				// Equal names from several boxes collapse into one entry; a new set is built on
				// each call.
				set.add(b.getText());
			}
		}
		return set;
	}

	/**
	 * @return true when closed with OK
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		lblInfo = new JLabel();
		jScrollPane1 = new JScrollPane();
		pnlNames = new JPanel();
		pnlButtons = new JPanel();
		btnOK = new JButton();
		btnCancel = new JButton();

		// Closing from the title bar disposes the dialog without setting confirmed, so it acts
		// like Cancel.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Character names");

		lblInfo.setText("Unchecked names are read as dialogue.");
		lblInfo.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		getContentPane().add(lblInfo, BorderLayout.PAGE_START);

		// The names stack one per row inside a scroll pane of fixed preferred size, so a long list
		// scrolls instead of growing the dialog.
		pnlNames.setLayout(new BoxLayout(pnlNames, BoxLayout.Y_AXIS));
		jScrollPane1.setViewportView(pnlNames);
		jScrollPane1.setPreferredSize(new java.awt.Dimension(260, 300));
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

		pnlButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnOK.setText("OK");
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The flag is set before dispose because, for a modal dialog, setVisible returns
				// once it is disposed and the caller then reads the flag.
				confirmed = true;
				dispose();
			}
		});
		pnlButtons.add(btnOK);
		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		pnlButtons.add(btnCancel);
		getContentPane().add(pnlButtons, BorderLayout.PAGE_END);

		pack();
	}//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnCancel;
	private JButton btnOK;
	private JScrollPane jScrollPane1;
	private JLabel lblInfo;
	private JPanel pnlButtons;
	private JPanel pnlNames;
	// End of variables declaration//GEN-END:variables
}
