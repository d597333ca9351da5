/*
 * Lets the user classify an RTF script's paragraphs by their formatting. The source document and
 * its reverted copy are shown side by side with linked scrolling, and clicking or dragging in
 * either pane selects the paragraph under the pointer. Apply All records a rule pairing that
 * paragraph's style with the chosen FieldType. refreshList then retypes every paragraph from the
 * rules using the checked style properties, and refreshTextArea recolours the reverted document by
 * type, highlighting comments and timecodes. setCtrl must run before anything shows, since list
 * and doc stay null until then and the refresh methods return early.
 */
package draroMex.view.text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import kiwa.common.CommentsExtractor;
import kiwa.common.StringFragment;
import kiwa.common.StringUtil;
import kiwa.ui.navigator.ImageButtonNavigator;
import kiwa.ui.navigator.Navigatable;
import kiwa.ui.navigator.Navigator;

import kiwaui.UIUtil;

import scriptConverter.option.DefaultConvertOption;
import scriptConverter.parser.rtf.RTFElement;
import scriptConverter.parser.rtf.RTFStyle;
import scriptConverter.parser.rtf.RTFStyleType;
import scriptConverter.parser.textParser.ColorFactory;

import simScript.FieldType;
import simScript.sourceScript.text.RTFSourceScript;

import draroMex.controller.RTFScriptController;

/**
 * Serves as the Navigatable target of btnNavigator, with current as its position, and as the
 * ActionListener of every style checkbox.
 */
public class RTFTypeSelector  extends JPanel implements Navigatable, ActionListener {
	protected RTFScriptController ctrl;
	protected RTFSourceScript src;
	/**
	 * One RTFElement per paragraph of the source document; the panel edits their types, and
	 * getRTFElementList hands this list out.
	 */
	protected ArrayList<RTFElement> list;
	protected ArrayList<RTFElement> originalList;
	/**
	 * Index into list of the selected paragraph, set by setCurrentValue and by selectElement.
	 */
	protected int current;
	/**
	 * One checkbox per RTFStyleType except NO_STYLE, labelled with the type's name; that label is
	 * how refreshActiveStyleList and updateActiveStyleList map a box back to its type.
	 */
	protected JCheckBox[] filters;
	protected DefaultStyledDocument doc;
	protected DefaultStyledDocument originalDoc;
	/**
	 * Rules built by Apply All, each an RTFStyle carrying a FieldType; in refreshList the
	 * earliest-added rule that matches wins.
	 */
	protected ArrayList<RTFStyle> formatStyles;
	/**
	 * Style properties currently checked; passed to every RTFStyle.matches call when rules are
	 * compared with paragraphs.
	 */
	protected ArrayList<RTFStyleType> activeStyles;
	/**
	 * One attribute set per FieldType, keyed by the type's name.
	 */
	protected TreeMap<String, AttributeSet> colorCodes;
	protected DefaultConvertOption option;
	/**
	 * Null until setOptionValues runs, and while null no comment fragments are highlighted.
	 */
	protected CommentsExtractor commentExtractor;

	public RTFTypeSelector() {
		initComponents();
		buildColorCodeMap();
		// Both scroll panes share one scrollbar model per axis, so scrolling either pane moves the
		// other to the same position.
		scrConverted.getVerticalScrollBar().setModel(scrOriginal.getVerticalScrollBar().getModel());
		scrConverted.getHorizontalScrollBar().setModel(scrOriginal.getHorizontalScrollBar().getModel());
		// Replaces the model set in initComponents with the three types a paragraph can be given.
		DefaultComboBoxModel m = new DefaultComboBoxModel();
		m.addElement(FieldType.IGNORE);
		m.addElement(FieldType.CHARNAME);
		m.addElement(FieldType.DIALOGUE);
		cbType.setModel(m);

		UIUtil.resizeComboBox(cbType, 16, 4);
		btnNavigator.setNavigatableTarget(this);
		// One less than the number of types because NO_STYLE gets no checkbox.
		filters = new JCheckBox[RTFStyleType.values().length - 1];
		int idx=0;
		formatStyles = new ArrayList<RTFStyle>();
		activeStyles = new ArrayList<RTFStyleType>();
		loadConfiguration();
		// With no loaded configuration, rules are compared on alignment and left indent.
		if(activeStyles.isEmpty()) {
			activeStyles.add(RTFStyleType.ALIGNMENT);
			activeStyles.add(RTFStyleType.INDENT_LEFT);
		}

		for(RTFStyleType t : RTFStyleType.values()) {
			if(t == RTFStyleType.NO_STYLE) continue;
			filters[idx] = new JCheckBox(t.getName());
			filters[idx].setFont(pnlFilterArea.getFont());
			filters[idx].addActionListener(this);
			// Even indices go to the left column and odd ones to the right, so the first, third
			// and fifth boxes sit on the left.
			if(idx % 2 == 0) {
				styleLeft.add(filters[idx]);
			}
			else {
				styleRight.add(filters[idx]);
			}
			idx++;
		}
		styleLeft.revalidate();
		styleRight.revalidate();
		this.commentExtractor = null ;
		// Ticks the boxes for the active types; the two refresh calls after it return at once
		// because list is still null here.
		refreshActiveStyleList();
		refreshList();
		refreshTextArea(0);
	}

	/**
	 * Binds the panel to the controller's script: the original pane shows the source document and
	 * the converted pane shows the reverted one, which refreshTextArea paints. The paragraph
	 * offsets are taken from the source document and used to select text in both panes.
	 */
	public void setCtrl(RTFScriptController ctrl) {
		this.ctrl = ctrl;
		src = this.ctrl.getRTFSourceScript();
		originalDoc = src.getDoc();
		textOriginal.setEditorKit(src.getEditorKit());
		textOriginal.setDocument(originalDoc);
		textConverted.setEditorKit(src.getEditorKitReverted());
		doc = src.getDocReverted();
		textConverted.setDocument(doc);
		list = RTFElement.splitDocumentIntoParagraphElement(src.getDoc(), true);
		originalList = RTFElement.splitDocumentIntoParagraphElement(src.getDoc(), true);
		current = 0;
		setCurrentValue(0, btnNavigator);
		this.removeAllNavigators();
		this.addNavigator(btnNavigator);
		// Clears rules and types left from an earlier script and paints every paragraph as IGNORE.
		resetAll();
	}

	/**
	 * Needed for comment highlighting, since refreshTextArea paints comment fragments only once
	 * commentExtractor exists; the four flags choose the comment kinds the extractor recognises.
	 */
	public void setOptionValues(DefaultConvertOption option) {
		this.option = option;
		commentExtractor = new CommentsExtractor();
		commentExtractor.setupCommentExtractRule(option.isExtractComments1(), option.isExtractComments2(), option.isExtractComments3(), option.isExtractComments4());
	}

	/**
	 * Drops every rule and sets every paragraph to IGNORE, then repaints.
	 */
	public void resetAll() {
		formatStyles.clear();
		for(RTFElement e : list) {
			e.setType(FieldType.IGNORE);
		}
		refreshTextArea(0);
	}

	/** This method is called from within the constructor to
	 * initialize the form. */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanel1 = new JPanel();
		jPanel3 = new JPanel();
		scrOriginal = new JScrollPane();
		textOriginal = new JTextPane();
		jLabel3 = new JLabel();
		jPanel2 = new JPanel();
		scrConverted = new JScrollPane();
		textConverted = new JTextPane();
		jLabel1 = new JLabel();
		jPanel4 = new JPanel();
		jScrollPane3 = new JScrollPane();
		textCurrentParagraph = new JTextArea();
		jLabel2 = new JLabel();
		jPanel5 = new JPanel();
		jPanel6 = new JPanel();
		btnReset = new JButton();
		cbType = new JComboBox<FieldType>();
		btnApplyAll = new JButton();
		btnNavigator = new ImageButtonNavigator();
		pnlFilterArea = new JPanel();
		styleLeft = new JPanel();
		styleRight = new JPanel();

		setLayout(new BorderLayout());

		jPanel1.setLayout(new java.awt.GridLayout(1, 2, 8, 0));

		jPanel3.setLayout(new BorderLayout());

		textOriginal.setEditable(false);
		textOriginal.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent evt) {
				textOriginalMouseDragged(evt);
			}
		});
		textOriginal.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				textOriginalMouseClicked(evt);
			}
		});
		scrOriginal.setViewportView(textOriginal);

		jPanel3.add(scrOriginal, BorderLayout.CENTER);

		jLabel3.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		jLabel3.setText("Original");
		jPanel3.add(jLabel3, BorderLayout.PAGE_START);

		jPanel1.add(jPanel3);

		jPanel2.setLayout(new BorderLayout());

		textConverted.setEditable(false);
		textConverted.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent evt) {
				textConvertedMouseDragged(evt);
			}
		});
		textConverted.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				textConvertedMouseClicked(evt);
			}
		});
		scrConverted.setViewportView(textConverted);

		jPanel2.add(scrConverted, BorderLayout.CENTER);

		jLabel1.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		jLabel1.setText("Converted");
		jPanel2.add(jLabel1, BorderLayout.PAGE_START);

		jPanel1.add(jPanel2);

		add(jPanel1, BorderLayout.CENTER);

		jPanel4.setLayout(new BorderLayout());

		textCurrentParagraph.setColumns(20);
		textCurrentParagraph.setEditable(false);
		textCurrentParagraph.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		textCurrentParagraph.setRows(3);
		jScrollPane3.setViewportView(textCurrentParagraph);

		jPanel4.add(jScrollPane3, BorderLayout.CENTER);

		jLabel2.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		jLabel2.setText("Paragraph");
		jPanel4.add(jLabel2, BorderLayout.PAGE_START);

		jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

		jPanel6.setLayout(new BorderLayout());

		btnReset.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		btnReset.setText("Reset");
		btnReset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnResetActionPerformed(evt);
			}
		});
		jPanel6.add(btnReset, BorderLayout.LINE_START);

		jPanel5.add(jPanel6);

		cbType.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		cbType.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		jPanel5.add(cbType);

		btnApplyAll.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		btnApplyAll.setText("Apply All");
		btnApplyAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnApplyAllActionPerformed(evt);
			}
		});
		jPanel5.add(btnApplyAll);

		jPanel5.add(btnNavigator);

		jPanel4.add(jPanel5, BorderLayout.SOUTH);

		pnlFilterArea.setBorder(BorderFactory.createTitledBorder("Style"));
		pnlFilterArea.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		pnlFilterArea.setLayout(new GridLayout(1, 0));

		styleLeft.setLayout(new BoxLayout(styleLeft, BoxLayout.Y_AXIS));
		pnlFilterArea.add(styleLeft);

		styleRight.setLayout(new BoxLayout(styleRight, BoxLayout.Y_AXIS));
		pnlFilterArea.add(styleRight);

		jPanel4.add(pnlFilterArea, BorderLayout.EAST);

		add(jPanel4, BorderLayout.SOUTH);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Resets the classification and moves the selection back to the first paragraph;
	 * setCurrentValue is queued with invokeLater, so it runs after the current event has been
	 * handled.
	 */
	private void btnResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed
		resetAll();
		textOriginal.setCaretPosition(0);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setCurrentValue(0, btnNavigator);
			}
		});
	}//GEN-LAST:event_btnResetActionPerformed

	/**
	 * Turns the selected paragraph's style into a rule for the chosen type. If an existing rule
	 * matches that style on the checked properties, its type is overwritten instead of a second
	 * rule being added; every paragraph is then retyped and repainted.
	 */
	private void btnApplyAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnApplyAllActionPerformed
		// Does nothing before setCtrl or when current is out of range.
		if(list == null) return;
		if(current < 0) return;
		if(current >= list.size()) return;
		RTFStyle currentStyle = list.get(current).getStyle();
		FieldType currentType = (FieldType)cbType.getSelectedItem();
		boolean exist = false;
		RTFStyleType[] activeListArray = activeStyles.toArray(new RTFStyleType[activeStyles.size()]);
		for(RTFStyle s : formatStyles) {
			if(s.matches(currentStyle, activeListArray)) {
				s.setTypeForStyle(currentType);
				exist = true;
				break;
			}
		}
		if(!exist) {
			formatStyles.add(new RTFStyle(currentStyle, currentType));
		}
		refreshList();
		refreshTextArea(list.get(current).getStartOffset());
	}//GEN-LAST:event_btnApplyAllActionPerformed

	/**
	 * Maps the pointer to a document offset and selects the nearest paragraph; the drag handler
	 * does the same, so the selection follows the pointer.
	 */
	private void textOriginalMouseClicked(MouseEvent evt) {//GEN-FIRST:event_textOriginalMouseClicked
		int pos = textOriginal.viewToModel(evt.getPoint());
		RTFElement e = RTFElement.findNearestElementByPosition(pos, list, true);
		selectElement(e);
	}//GEN-LAST:event_textOriginalMouseClicked

	private void textOriginalMouseDragged(MouseEvent evt) {//GEN-FIRST:event_textOriginalMouseDragged
		int pos = textOriginal.viewToModel(evt.getPoint());
		RTFElement e = RTFElement.findNearestElementByPosition(pos, list, true);
		selectElement(e);
	}//GEN-LAST:event_textOriginalMouseDragged

	/**
	 * Offsets from the reverted pane are looked up in the same element list as those from the
	 * original pane.
	 */
	private void textConvertedMouseClicked(MouseEvent evt) {//GEN-FIRST:event_textConvertedMouseClicked
		int pos = textConverted.viewToModel(evt.getPoint());
		RTFElement e = RTFElement.findNearestElementByPosition(pos, list, true);
		selectElement(e);
	}//GEN-LAST:event_textConvertedMouseClicked

	private void textConvertedMouseDragged(MouseEvent evt) {//GEN-FIRST:event_textConvertedMouseDragged
		int pos = textConverted.viewToModel(evt.getPoint());
		RTFElement e = RTFElement.findNearestElementByPosition(pos, list, true);
		selectElement(e);
	}//GEN-LAST:event_textConvertedMouseDragged

	/**
	 * Navigator callback that moves to paragraph value; it ignores negative values, values at or
	 * past the list size, and calls made before setCtrl.
	 */
	@Override
	public void setCurrentValue(int value, Navigator invoker) {
		if(value < 0) return;
		if(list == null) return;
		if(value >= list.size()) return;
		current = value;
		RTFElement e = list.get(current);
		if(e == null) return;
		selectElement(e);
	}

	@Override
	public int getCurrentValue() {
		return current;
	}

	@Override
	public int getRangeMin() {
		return 0;
	}

	/**
	 * Paragraph count, or 0 before setCtrl.
	 */
	@Override
	public int getRangeMax() {
		if(list == null) return 0;
		return list.size();
	}

	@Override
	public void addNavigator(Navigator navigator) {}

	@Override
	public void removeNavigator(Navigator navigator) {}

	@Override
	public void removeAllNavigators() {}

	/**
	 * Fired by any style checkbox: syncs activeStyles with the boxes, then retypes all paragraphs
	 * against the existing rules and repaints. The rules keep their stored styles; only which
	 * paragraphs match them changes.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		updateActiveStyleList();
		refreshList();
		refreshTextArea(0);
	}

	/**
	 * Sets each box from activeStyles, the reverse of updateActiveStyleList.
	 */
	protected void refreshActiveStyleList() {
		if(filters == null) return;
	    for(JCheckBox b : filters) {
	    	RTFStyleType s = RTFStyleType.getTypeByName(b.getText());
	    	b.setSelected(activeStyles.contains(s));
	    }
	}

	/**
	 * Adds checked types not yet present and removes unchecked ones, so it never adds a type
	 * twice.
	 */
	protected void updateActiveStyleList() {
		if(filters == null) return;
	    for(JCheckBox b : filters) {
	    	RTFStyleType s = RTFStyleType.getTypeByName(b.getText());
	    	if(b.isSelected()) {
		    	if(!activeStyles.contains(s)) {
		    		activeStyles.add(s);
		    	}
	    	}
	    	else {
	    		if(activeStyles.contains(s)) {
		    		activeStyles.remove(s);
		    	}
	    	}
	    }
	}

	protected void loadConfiguration() {

	}

	protected void saveConfiguration() {

	}

	/**
	 * Gives each paragraph the type of the first rule, in insertion order, that matches its style
	 * on the active properties; paragraphs with no match become IGNORE. An exception is printed
	 * and ends the pass, leaving the remaining paragraphs with their previous types.
	 */
	public void refreshList() {
		if(list == null) return;
		try {
			RTFStyleType[] tl = activeStyles.toArray(new RTFStyleType[activeStyles.size()]);
			for(RTFElement e : list) {
				boolean found = false;
				for(RTFStyle s : formatStyles) {
					if(s.matches(e.getStyle(), tl)) {
						e.setType(s.getTypeForStyle());
						found = true;
						break;
					}
				}
				if(!found) {
					e.setType(FieldType.IGNORE);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds one attribute set per FieldType from ColorFactory's foreground and background, which
	 * refreshTextArea looks up by the element type's name.
	 */
	protected void buildColorCodeMap() {
		colorCodes = new TreeMap<String, AttributeSet>();
		SimpleAttributeSet style = null;
		for(FieldType f : FieldType.values()) {
			style = new SimpleAttributeSet();
			Color fg = ColorFactory.getForegroud(f, true);
			Color bg = ColorFactory.getBackgroud(f, true);
			StyleConstants.setBackground(style, bg);
			StyleConstants.setForeground(style, fg);
			colorCodes.put(f.getName(),style);
		}
	}

	/**
	 * Repaints the reverted document paragraph by paragraph; attributes are set with replace
	 * false, so they are added to the existing character attributes.
	 */
	public void refreshTextArea(int fromIdx) {
		if(list == null || list.isEmpty()) return;
		if(doc == null) return;
		if(colorCodes == null) return;
		for(RTFElement e : list) {
			AttributeSet s = colorCodes.get(e.getType().getName());
			// Uses the IGNORE colours for a type with no entry.
			if(s == null) {
				s = colorCodes.get(FieldType.IGNORE.getName());
			}
			// Any typed paragraph is a candidate for comment painting. With options set, it stays
			// one only if it holds a comment kind the options extract. For example, with only
			// comments2 extraction on and an element holding only comments1, tf stays false and
			// the paragraph gets one colour.
			boolean containsComments  = e.getType() != FieldType.IGNORE;
			if(containsComments && option != null) {
				boolean tf = false;
				if(option.isExtractComments1() && e.isContainsComments1()) tf |= true;
				if(option.isExtractComments2() && e.isContainsComments2()) tf |= true;
				if(option.isExtractComments3() && e.isContainsComments3()) tf |= true;
				if(option.isExtractComments4() && e.isContainsComments4()) tf |= true;
				containsComments &= tf;
			}
			// Without an extractor, comment candidates are painted in their type's colour like any
			// other paragraph.
			if(containsComments && commentExtractor != null) {
				refreshTextContainingCommentsInIt(e);
			}
			else {
				doc.setCharacterAttributes(
						e.getStartOffset(),
						e.getEndOffset() - e.getStartOffset(),
						s,
						false);
			}

			// Timecodes are painted after the base colour so they override it, and only for
			// character names or dialogue when the options allow a timecode there.
			if(option != null) {
				if((option.isCharNameCanContainTC() && e.getType() == FieldType.CHARNAME) ||
					(option.isDialogueCanContainTC() && e.getType() == FieldType.DIALOGUE)) {
					refreshTextContainingTimecodeInIt(e);
				}
			}
		}
	}

	/**
	 * Paints only the timecode; refreshTextArea has already painted the base colour and comments.
	 */
	protected void refreshTextContainingTimecodeInIt(RTFElement e) {
		AttributeSet tc = colorCodes.get(FieldType.TCIN.getName());
		// The second part of the split is the text painted as timecode. If it is empty, nothing is
		// painted.
		String sList[] = StringUtil.splitStringWithContiningList(e.getText(), "0123456789:;.-+/", false);
		if(StringUtil.isNullOrEmpty(sList[1])) return;
		// The found text is searched in the untrimmed text, and its index is added to the
		// element's start offset; indexOf takes the first occurrence.
		int offset = e.getNonTrimText().indexOf(sList[1]);
		if(offset < 0) return;
		doc.setCharacterAttributes(offset + e.getStartOffset(), sList[1].length(), tc,false);
	}

	/**
	 * Paints the whole paragraph in its type's colour, then paints each comment fragment from the
	 * extractor in the COMMENTS colour on top.
	 */
	protected void refreshTextContainingCommentsInIt(RTFElement e) {
		AttributeSet s = colorCodes.get(e.getType().getName());
		AttributeSet c = colorCodes.get(FieldType.COMMENTS.getName());
		doc.setCharacterAttributes(
				e.getStartOffset(),
				e.getEndOffset() - e.getStartOffset(),
				s,
				false);
		ArrayList<StringFragment> sfList = commentExtractor.extract(e.getText());
		if(sfList == null || sfList.isEmpty()) return;
		int offset = 0;
		for(StringFragment sf : sfList) {
			if(sf.isComments()) {
				String str = sf.getText();
				// Each search starts after the previous comment, so equal fragments map to
				// successive occurrences. For example, if the first is found at 2 with length 3,
				// the next search starts at 5.
				offset = e.getNonTrimText().indexOf(str, offset);
				doc.setCharacterAttributes(offset + e.getStartOffset(), str.length(), c, false);
				offset += str.length();
			}
		}
	}

	/**
	 * Selects the paragraph's range in both panes and shows its text below. The index is found by
	 * identity, so an element not in list leaves current unchanged. For null, both carets go to
	 * the start.
	 */
	public void selectElement(RTFElement e) {
		if(e!=null) {
			textOriginal.setCaretPosition(e.getStartOffset());
			textOriginal.moveCaretPosition(e.getEndOffset());
			textConverted.setCaretPosition(e.getStartOffset());
			textConverted.moveCaretPosition(e.getEndOffset());
			textCurrentParagraph.setText(e.toString());
			for(int i=0;i<list.size();i++) {
				RTFElement el = list.get(i);
				if(el == e) {
					current = i;
					break;
				}
			}
		}
		else {
			textOriginal.setCaretPosition(0);
			textConverted.setCaretPosition(0);
			textCurrentParagraph.setText("No text selected.");
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Property Getters">
	public DefaultStyledDocument getDoc() {
		// The reverted document, carrying the colours painted by refreshTextArea.
		return doc;
	}

	public DefaultStyledDocument getOriginalDoc() {
		return originalDoc;
	}

	public ArrayList<RTFElement> getRTFElementList() {
		// The live list, whose types reflect the current rules; null before setCtrl.
		return list;
	}
	// </editor-fold>

	// Variables declaration//GEN-BEGIN:variables
	private JButton btnApplyAll;
	private ImageButtonNavigator btnNavigator;
	private JButton btnReset;
	/**
	 * Filled with FieldType values by the constructor, which is why Apply All casts the selected
	 * item to FieldType.
	 */
	private JComboBox cbType;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JScrollPane jScrollPane3;
	private JPanel pnlFilterArea;
	private JScrollPane scrConverted;
	private JScrollPane scrOriginal;
	private JPanel styleLeft;
	private JPanel styleRight;
	private JTextPane textConverted;
	private JTextArea textCurrentParagraph;
	private JTextPane textOriginal;
	// End of variables declaration//GEN-END:variables
}
