/*
 * Parses tab-separated script text into colour-coded fragments and error items for a Swing text
 * component. splitText handles one line at a time: header lines starting "%!VoiceQ/", scene lines
 * starting "***", comment lines starting "#", and character/timecode/dialogue lines. Each
 * non-empty token becomes a VQColorFragment in the shared parsed list, and problems go into the
 * errors list, which is later passed to the controller on the Swing event thread.
 * createColorCodedFragment depends on the parsed list from the most recent splitText call to pick
 * colours for any requested range, and bracketed text can be recoloured as comments.
 */
package draroMex.view.text;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import kiwa.common.Language;

import kiwaui.text.colorCoded.colorCoder.AbstractTextFragmentColorCoder;
import kiwaui.text.colorCoded.colorCoder.ColorCodedFragment;

import scriptConverter.errorCorrect.AbstractErrorItem;
import scriptConverter.errorCorrect.TextErrorItem;
import scriptConverter.parser.textParser.ColorFactory;

import simScript.FieldType;

import draroMex.controller.TextScriptController;

import simTimecode.FrameRate;
import simTimecode.TimecodeConstants;
import simTimecode.TimecodeMath;

public class VQTextParserColorCoder extends AbstractTextFragmentColorCoder implements HasDefaultExtractCommentsRule {

	/**
	 * Each flag turns on one bracket pair for comment recolouring in createColorCodedFragment:
	 * parentheses, braces, square brackets and angle brackets. Only the first is switched on in
	 * the constructor.
	 */
	protected boolean extractComments1;
	protected boolean extractComments2;
	protected boolean extractComments3;
	protected boolean extractComments4;
	/**
	 * Fragments from the latest splitText call, in document order, with offsets into the whole
	 * text.
	 */
	protected ArrayList<VQColorFragment> parsed;
	protected TextScriptController pCtrl;
	/**
	 * Errors from the latest parse; the controller is given this same list object.
	 */
	protected ArrayList<AbstractErrorItem> errors;
	protected boolean extractFromDialogue;
	protected boolean extractFromCharacterName;

	
	public void setExtractCommentsFromCharacterName(boolean tf){
		extractFromCharacterName = tf;
	}

	public void setExtractCommentsFromDialogue(boolean tf){
		extractFromDialogue = tf;
	}

	public boolean isExtractCommentsFromDialogue(){
		return extractFromDialogue;
	}
	
	public boolean isExtractCommentsFromCharacterName(){
		return extractFromCharacterName;
	}

	
	@SuppressWarnings("unused")
	protected class VQColorFragment implements ColorCodedFragment {
		private VQColorFragment(int startOffset, int length, FieldType mapped,
				boolean correct) {

			this.startOffset = startOffset;
			this.length = length;
			// The end is exclusive: start 10 with length 5 gives end 15.
			endOffset = startOffset + length;
			this.correct = correct;
			this.mappedType = mapped;
			
			fg = ColorFactory.getForegroud(mappedType, this.correct);
			bg = ColorFactory.getBackgroud(mappedType, this.correct);
		}

		protected int startOffset;

		protected int length;

		protected int endOffset;

		protected FieldType mappedType;

		protected boolean correct;
		protected Color fg;
		protected Color bg;

		public int getStartPosition() {
			return startOffset;
		}

		public int getLength() {
			return length;
		}

		public Color getForeground() {
			return fg;
		}

		public Color getBackground() {
			return bg;
		}

		public int getEndOffset() {
			return endOffset;
		}

		/**
		 * Selected text uses darker versions of the normal colours.
		 */
		public Color getSelectedForeground() {
			return fg.darker();
		}

		public Color getSelectedBackground() {
			return bg.darker();
		}

	}

	protected String[] splitText(String txt) {

		// Both lists are cleared before the empty-text check, so empty input also wipes the old
		// fragments and errors. On that early return the controller is not updated.
		parsed.clear();
		errors.clear();

		int offset = 0;

		// Find all tokens
		if (txt == null || txt.length() == 0) {
			return null;
		}

		String[] lines = txt.split("\\n");

		if (lines == null || lines.length == 0) {
			return null;
		}

		ArrayList<String> split = new ArrayList<String>();

		// Set from a header line to its column count minus one, so "%!VoiceQ/" followed by two
		// tabbed codes gives 2.
		int languages = 1;

		for (int lineNo = 0; lineNo < lines.length; lineNo++) {

			String l = lines[lineNo];

			if (l == null || l.length() <= 0) {
				continue;
			}

			String[] tokens = l.split("\t");
			FieldType[] ft = null;
			boolean[] correct = null;
			

			// Special tags
			if (l.startsWith("%!VoiceQ/")) {
				if (tokens.length > 1) {
					languages = tokens.length - 1;
				}
				if (tokens.length > 0) {

					ft = new FieldType[tokens.length];
					correct = new boolean[tokens.length];

					for (int i = 0; i < tokens.length; i++) {
						correct[i] = true;
						ft[i] = FieldType.HEADER;
						// Columns after the tag must be language codes that
						// Language.getLanguageName recognises. Any other column is marked ERROR.
						if (i > 0 && null == Language.getLanguageName(tokens[i])) {
							correct[i] = false;
							ft[i] = FieldType.ERROR;
						}
					}
				}
			} else if (l.startsWith("***")) {
				if (tokens.length > 0) {

					ft = new FieldType[tokens.length];
					correct = new boolean[tokens.length];
					ft[0] = FieldType.SCENE;
					// A scene name that ends in timecode-like text still keeps type SCENE but is
					// marked incorrect and gives a warning.
					correct[0] = !TimecodeConstants.isEndsWithTimecodeString(tokens[0]);
					
					if(!correct[0]){
						int inlineOffset = 0; 
						TextErrorItem e = new TextErrorItem(offset + inlineOffset + 1,
								lineNo + 1, inlineOffset + 1, tokens[0]);
						e.setMoreDescriptions("Warning: The scene name may be mixed with a timecode");
						errors.add(e);
					}

					if (tokens.length > 1) {
						if (TimecodeConstants.isTimecodeStringStrictly(tokens[1])) {
							ft[1] = FieldType.SCENE;
							correct[1] = true;
						} else {
							ft[1] = FieldType.ERROR;
							correct[1] = false;
							// Searches from past the scene name and adds one, giving a one-based
							// column for the error.
							int inlineOffset = l.indexOf(tokens[1],
									tokens[0].length()) + 1;
							TextErrorItem e = new TextErrorItem(offset + inlineOffset,
									lineNo + 1, inlineOffset, tokens[1]);
							e.setMoreDescriptions("Invalid timecode");
							errors.add(e);

						}

					}
					
					// Columns after the scene timecode are not checked.
					for (int i = 2; i < tokens.length; i++) {
						correct[i] = true;
						ft[i] = FieldType.IGNORE;
					}
				}
			} else if (l.startsWith("#")) {

				if (tokens.length > 0) {

					ft = new FieldType[tokens.length];
					correct = new boolean[tokens.length];

					for (int i = 0; i < tokens.length; i++) {
						ft[i] = FieldType.COMMENTS;
						correct[i] = true;
					}
				}

			} else {

				ft = new FieldType[tokens.length];
				correct = new boolean[tokens.length];

				// A plain line with no tab has no dialogue column, so each of its tokens is marked
				// ERROR.
				if (tokens.length < 2) {

					int inlineOffset = 0;
					for (int i = 0; i < tokens.length; i++) {
						ft[i] = FieldType.ERROR;
						correct[i] = false;
						// Searching from the end of the previous token finds the right place even
						// when two tokens have the same text.
						inlineOffset = l.indexOf(tokens[i], inlineOffset);
						TextErrorItem e = new TextErrorItem(offset + inlineOffset + 1,
								lineNo + 1, inlineOffset + 1, tokens[0]);
						e.setMoreDescriptions("Invalid string");
						errors.add(e);

						inlineOffset += tokens[i].length();

					}
				} else {
					ft[0] = FieldType.CHARNAME;
					correct[0] = !TimecodeConstants.isEndsWithTimecodeString(tokens[0]);
					
					if(!correct[0]){
						int inlineOffset = 0; 
						TextErrorItem e = new TextErrorItem(offset + inlineOffset + 1,
								lineNo + 1, inlineOffset + 1, tokens[0]);
						e.setMoreDescriptions("Warning: The character name may be mixed with a timecode");
						errors.add(e);
					}

					int inlineOffset = 0;
					double tcIn = 0;
					for (int i = 1; i < tokens.length; i++) {
						ft[i] = FieldType.DIALOGUE;
						inlineOffset = l.indexOf(tokens[i], inlineOffset);
						// A dialogue cell is correct only if it neither starts nor ends with
						// timecode-like text. For a strict timecode in column three or later, the
						// check below leaves the type as DIALOGUE with correct false, so it gets
						// the warning.
						correct[i] = !TimecodeConstants
								.isStartsWithTimecodeString(tokens[i]) && !TimecodeConstants.isEndsWithTimecodeString(tokens[i]);

						if (TimecodeConstants.isTimecodeStringStrictly(tokens[i])) {
							if (i == 1) {
								ft[i] = FieldType.TCIN;
								// Timecodes are converted at 30 fps, so the end time can be
								// compared with the start.
								tcIn = TimecodeMath
										.findRealtimeFromStandardTimecodeString(
												tokens[i], FrameRate._30);
								correct[i] = true;

							} else if (i == 2) {

								ft[i] = FieldType.TCOUT;
								double tcOut = TimecodeMath
										.findRealtimeFromStandardTimecodeString(
												tokens[i], FrameRate._30);

								// An end time equal to the start also fails, so equal values of
								// 2.0 and 2.0 give an error.
								if (tcOut <= tcIn) {
									ft[i] = FieldType.ERROR;
									correct[i] = false;
									TextErrorItem e = new TextErrorItem(offset + inlineOffset
											+ 1, lineNo + 1, inlineOffset + 1,
											tokens[i]);
									e.setMoreDescriptions("The end timecode is same or before the start timecode");
									errors.add(e);
								} else {
									correct[i] = true;
								}
							}
						}

						// The range check runs after the strict check, so it can turn a TCIN or
						// TCOUT cell into ERROR.
						if ((i == 1 || i == 2)
								&& TimecodeConstants
										.isTimecodeStringOutOfRange(tokens[i])) {
							ft[i] = FieldType.ERROR;
							correct[i] = false;
							TextErrorItem e = new TextErrorItem(offset + inlineOffset + 1,
									lineNo + 1, inlineOffset + 1, tokens[i]);
							e.setMoreDescriptions("Invalid timecode");
							errors.add(e);
						}
						
						if(ft[i] == FieldType.DIALOGUE && !correct[i]){
							TextErrorItem e = new TextErrorItem(offset + inlineOffset + 1,
									lineNo + 1, inlineOffset + 1, tokens[i]);
							e.setMoreDescriptions("Warinig: Invalid timecode or timecode is mixed with other field");
							errors.add(e);

						}
						inlineOffset += tokens[i].length();
					}
				}
			}

			if (tokens != null) {
				for (int i = 0; i < tokens.length; i++) {
					String t = tokens[i];
					if (t != null && t.length() > 0) {
						split.add(t);

						// The running offset only moves forward, so each token maps to its next
						// occurrence in the full text, not an earlier copy. Skipped empty lines
						// need no handling because of this.
						offset = txt.indexOf(t, offset);

						FieldType f = FieldType.ERROR;
						boolean c = false;

						if (ft != null && ft.length >= i) {
							f = ft[i];
						}

						if (correct != null && correct.length >= i) {
							c = correct[i];
						}

						VQColorFragment v = new VQColorFragment(offset,
								t.length(), f, c);
						offset += t.length();
						parsed.add(v);
					}
				}
			}
		}

		// Posts the error list to the controller on the Swing event thread. This only happens when
		// the text was not empty.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				if (pCtrl != null) {
					pCtrl.setErrors(errors);
				}
		
			}
		});

		// Returns the non-empty tokens from all lines, in order.
		return split.toArray(new String[split.size()]);
	}


	public VQTextParserColorCoder(JTextComponent container,
			TextScriptController ctrl) {
		super();
		super.setTextComponent(container);
		pCtrl = ctrl;
		parsed = new ArrayList<VQTextParserColorCoder.VQColorFragment>();
		errors = new ArrayList<AbstractErrorItem>();
		// Parenthesised text is treated as a comment by default.
		extractComments1 = true;
	}


	/* (non-Javadoc)
	 * @see kiwaui.text.colorCoded.colorCoder.AbstractTextFragmentColorCoder#createColorCodedFragment(int, int)
	 */
	@Override
	protected ColorCodedFragment createColorCodedFragment(int startOffset,
			int length) {
		
		// Without a parse there is nothing to map a range to, so no fragment is made.
		if(parsed.isEmpty()){
			return null;
		}
		
		VQColorFragment current = null;
		
		try {
			String frag = textComponent.getText(startOffset, length);
			
			if(frag == null || frag.length() == 0){
				return null;
			}
			
			int endOffset = startOffset + length;
			
			// Uses the first parsed token that fully contains the requested range. A range that
			// spans two tokens matches neither and is shown as an error.
			for(VQColorFragment c : parsed){
				if(startOffset >=  c.startOffset && endOffset <=  c.getEndOffset()){
					current = c;
					break;
				}
			}
			
			if(current == null){
				return new VQColorFragment(startOffset, length, FieldType.ERROR, false);
			}

			boolean comment = false;
			
			// Example: "(laughs)" inside a dialogue token becomes COMMENTS when the first flag is
			// on. It keeps the containing token's correctness.
			if(extractComments1 && frag.startsWith("(") && frag.endsWith(")")){
				comment = true;
			}
			
			if(extractComments2 && frag.startsWith("{") && frag.endsWith("}")){
				comment = true;
			}
			
			if(extractComments3 && frag.startsWith("[") && frag.endsWith("]")){
				comment = true;
			}
			
			if(extractComments4 && frag.startsWith("<") && frag.endsWith(">")){
				comment = true;
			}
			
			return new VQColorFragment(startOffset, length, comment ? FieldType.COMMENTS : current.mappedType, current.correct);
			
			
		} catch (Exception ex) {
			// A failure reading the text range, such as a bad offset, is printed, and the method
			// then returns null.
			ex.printStackTrace();
		}
		
		return null;
	}

	public void setExtractComments1(boolean extractComments1) {
		this.extractComments1 = extractComments1;
	}

	public void setExtractComments2(boolean extractComments2) {
		this.extractComments2 = extractComments2;
	}

	public void setExtractComments3(boolean extractComments3) {
		this.extractComments3 = extractComments3;
	}

	public void setExtractComments4(boolean extractComments4) {
		this.extractComments4 = extractComments4;
	}

	public boolean isExtractComments1() {
		return extractComments1;
	}

	public boolean isExtractComments2() {
		return extractComments2;
	}

	public boolean isExtractComments3() {
		return extractComments3;
	}

	public boolean isExtractComments4() {
		return extractComments4;
	}

	
	
}
