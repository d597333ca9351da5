/*
 * Wraps the type selector panel in a dialog with Cancel and OK, and records in confirmed which way
 * it closed. OK only hides the dialog, so after a modal show returns the caller can check
 * isConfirmed and still read the selector through getMainView; Cancel disposes it. The size is
 * restored from the ui section of the global configuration on construction and saved there when
 * the window is closed from its title bar.
 */
package draroMex.view.text;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import kiwa.common.ConfigurationFile;
import kiwa.common.GlobalVariables;

import kiwaui.window.RememberSize;
import kiwaui.window.RememberSizeUtil;

public class RTFTypeSelectorDlg extends JDialog implements RememberSize {
	/**
	 * True only after OK; Cancel and closing the window clear it.
	 */
	protected boolean confirmed = false;
	private RTFTypeSelector mainView;

	public RTFTypeSelectorDlg(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Runs after pack in initComponents, so the stored size replaces the packed one.
		loadAndSetSize(GlobalVariables.INSTANCE.getConfig(), "ui");
	}

	private void initComponents() {
		mainView = new RTFTypeSelector();
		jPanel1 = new JPanel();
		btnCancel = new JButton();
		btnOK = new JButton();

		setTitle("Rich Text Convert");
		this.setLocationByPlatform(true);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		getContentPane().add(mainView, BorderLayout.CENTER);

		jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnCancel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		jPanel1.add(btnCancel);

		btnOK.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		btnOK.setText("OK");
		btnOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnOKActionPerformed(evt);
			}
		});
		jPanel1.add(btnOK);

		getContentPane().add(jPanel1, BorderLayout.PAGE_END);

		pack();
	}//GEN-END:initComponents

	private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
		saveSize(GlobalVariables.INSTANCE.getConfig(), "ui");
		confirmed = false;
	}//GEN-LAST:event_formWindowClosing

	private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
		// Closing by the title bar sets confirmed false too (formWindowClosing).
		confirmed = false;
		this.dispose();
	}//GEN-LAST:event_btnCancelActionPerformed

	/**
	 * Hides instead of disposing, so the selector's state can still be read after a modal
	 * setVisible returns.
	 */
	private void btnOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
		confirmed = true;
		this.setVisible(false);
	}//GEN-LAST:event_btnOKActionPerformed

	/** @param args the command line arguments */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				RTFTypeSelectorDlg dialog = new RTFTypeSelectorDlg(new JFrame(), true);
				dialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// <editor-fold defaultstate="collapsed" desc="RememberSize Methods">
	@Override
	public String getWindowName() {
		return "RichTextFileConverterWindow";
	}

	public RTFTypeSelector getMainView() {
		return mainView;
	}

	@Override
	public int getDefaultWidth() {
		return 800;
	}
	@Override
	public int getDefaultHeight() {
		return 600;
	}

	/**
	 * Called only from formWindowClosing; dispose from Cancel and hiding from OK do not fire
	 * windowClosing, so those paths do not store the size.
	 */
	@Override
	public void saveSize(ConfigurationFile cfg, String uiSection) {
		RememberSizeUtil.saveSize(this, cfg, uiSection, getWidth(), getHeight());
	}

	@Override
	public void loadAndSetSize(ConfigurationFile cfg, String uiSection) {
		this.setSize(RememberSizeUtil.loadSize(this, cfg, uiSection));
	}
	// </editor-fold>

	public boolean isConfirmed() {
		// Read after the dialog closes; false unless OK was pressed.
		return confirmed;
	}

	// Variables declaration//GEN-BEGIN:variables
	private JButton btnCancel;
	private JButton btnOK;
	private JPanel jPanel1;
	// End of variables declaration//GEN-END:variables
}
