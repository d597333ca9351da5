/*
 * Panel that steps through a list of errors one at a time. A list given to setErrors or
 * setErrorsWithoutFocusing is copied and the index reset to the first error. update() derives the
 * "n/N" label, the error text and the button states from index. move() shifts index and shows the
 * new error in the target. Change and Change All pass the current error and the type picked in
 * cmbType to the handler. The target and handler must be set before errors are shown or changed,
 * as showCurrent and change call them without null tests.
 */
package scriptConverter.errorCorrect;

import java.util.ArrayList;

import simScript.FieldType;

/**
 * Steps through a list of errors: shows "n/N" and the current error, previous/next show the error
 * in the target, and Change / Change All hand the error and the chosen type to the handler.
 */
public class ErrorNavigator extends javax.swing.JPanel {
	/**
	 * Starts empty, so the constructor's update() shows "0/0" with every button disabled.
	 */
	protected ArrayList<AbstractErrorItem> errors = new ArrayList<AbstractErrorItem>();
	/**
	 * Zero-based; the label shows index + 1.
	 */
	protected int index;
	protected ErrorCorrectHandler handler;
	protected ErrorNaviationTarget target;

	public ErrorNavigator() {
		initComponents();
		update();
	}

	public void setErrorCorrectHandler(ErrorCorrectHandler handler) {
		this.handler = handler;
	}

	public void setErrorNaviationTarget(ErrorNaviationTarget target) {
		this.target = target;
	}

	/**
	 * Shows a copy of the errors from the first, shows it in the target and takes the focus.
	 */
	public void setErrors(ArrayList<AbstractErrorItem> errors) {
		// Resets the list first, so showCurrent and the focus request act on the new first error.
		setErrorsWithoutFocusing(errors);
		showCurrent();
		cmbType.requestFocusInWindow();
	}

	/**
	 * Shows a copy of the errors from the first, leaving the focus and the target alone.
	 */
	public void setErrorsWithoutFocusing(ArrayList<AbstractErrorItem> errors) {
		// Copying means later edits to the caller's list do not change what is navigated.
		this.errors = new ArrayList<AbstractErrorItem>(errors);
		index = 0;
		update();
	}

	protected AbstractErrorItem getCurrent() {
		// Returns null for an empty list (index 0, size 0), which every caller treats as "no
		// error".
		return index < errors.size() ? errors.get(index) : null;
	}

	protected void update() {
		AbstractErrorItem e = getCurrent();
		// With 5 errors and index 2 the label reads "3/5" and both arrows are enabled; at index 4
		// Next is disabled, because 4 + 1 < 5 is false.
		lblCount.setText(e == null ? "0/0" : (index + 1) + "/" + errors.size());
		lblError.setText(e == null ? "" : e.toString());
		btnPrevious.setEnabled(index > 0);
		btnNext.setEnabled(index + 1 < errors.size());
		btnChange.setEnabled(e != null);
		btnChangeAll.setEnabled(e != null);
	}

	protected void showCurrent() {
		if (getCurrent() != null) {
			// The target is not called when there is no current error.
			target.showError(getCurrent());
		}
	}

	/**
	 * Step is -1 or +1 from the arrows; update() disables an arrow at each end, keeping index
	 * inside the list.
	 */
	protected void move(int step) {
		index += step;
		update();
		showCurrent();
	}

	protected void change(boolean all) {
		if (getCurrent() == null) {
			return;
		}
		// The choices are all FieldType values, set in initComponents.
		FieldType type = (FieldType)cmbType.getSelectedItem();
		if (all) {
			handler.ChangeTypeAll(getCurrent(), type);
		} else {
			handler.ChangeType(getCurrent(), type);
		}
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		pnlMove = new javax.swing.JPanel();
		btnPrevious = new javax.swing.JButton();
		lblCount = new javax.swing.JLabel();
		btnNext = new javax.swing.JButton();
		lblError = new javax.swing.JLabel();
		pnlChange = new javax.swing.JPanel();
		cmbType = new javax.swing.JComboBox<FieldType>(FieldType.values());
		btnChange = new javax.swing.JButton();
		btnChangeAll = new javax.swing.JButton();

		setLayout(new java.awt.BorderLayout(4, 0));

		pnlMove.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));
		btnPrevious.setText("<");
		btnPrevious.setToolTipText("Previous error");
		btnPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				move(-1);
			}
		});
		pnlMove.add(btnPrevious);
		pnlMove.add(lblCount);
		btnNext.setText(">");
		btnNext.setToolTipText("Next error");
		btnNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				move(1);
			}
		});
		pnlMove.add(btnNext);
		add(pnlMove, java.awt.BorderLayout.WEST);

		lblError.setForeground(java.awt.Color.RED.darker());
		add(lblError, java.awt.BorderLayout.CENTER);

		pnlChange.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 2, 2));
		cmbType.setToolTipText("Type to give the error's text");
		pnlChange.add(cmbType);
		btnChange.setText("Change");
		btnChange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				change(false);
			}
		});
		pnlChange.add(btnChange);
		btnChangeAll.setText("Change All");
		btnChangeAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				change(true);
			}
		});
		pnlChange.add(btnChangeAll);
		add(pnlChange, java.awt.BorderLayout.EAST);
	}//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnChange;
	private javax.swing.JButton btnChangeAll;
	private javax.swing.JButton btnNext;
	private javax.swing.JButton btnPrevious;
	private javax.swing.JComboBox<FieldType> cmbType;
	private javax.swing.JLabel lblCount;
	private javax.swing.JLabel lblError;
	private javax.swing.JPanel pnlChange;
	private javax.swing.JPanel pnlMove;
	// End of variables declaration//GEN-END:variables
}
