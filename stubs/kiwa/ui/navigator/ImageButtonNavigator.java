// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.ui.navigator;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * First / previous / next / last buttons that move the target's current value within
 * [getRangeMin(), getRangeMax()).
 */
public class ImageButtonNavigator extends JPanel implements Navigator {
	protected Navigatable target;

	public ImageButtonNavigator() {
		initComponents();
	}

	public void setNavigatableTarget(Navigatable target) {
		this.target = target;
	}

	/**
	 * Sets the target's value when it lies in range; anything else is ignored.
	 */
	protected void moveTo(int value) {
		if (value >= target.getRangeMin() && value < target.getRangeMax()) {
			target.setCurrentValue(value, this);
		}
	}

	private void initComponents() {
		btnFirst = new JButton("|<");
		btnPrevious = new JButton("<");
		btnNext = new JButton(">");
		btnLast = new JButton(">|");

		setLayout(new GridLayout(1, 4));
		for (JButton b : new JButton[] { btnFirst, btnPrevious, btnNext, btnLast }) {
			b.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
			add(b);
		}
		btnFirst.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveTo(target.getRangeMin());
			}
		});
		btnPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveTo(target.getCurrentValue() - 1);
			}
		});
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveTo(target.getCurrentValue() + 1);
			}
		});
		btnLast.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveTo(target.getRangeMax() - 1);
			}
		});
	}

	// Variables declaration
	private JButton btnFirst;
	private JButton btnLast;
	private JButton btnNext;
	private JButton btnPrevious;
	// End of variables declaration
}
