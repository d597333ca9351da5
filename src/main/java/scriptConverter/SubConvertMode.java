package scriptConverter;

/**
 * How a text script is converted.
 */
public enum SubConvertMode {
	AUTO("Automatic"), DEFAULT("By rules"), VOICEQ("VoiceQ"), PROTOOLS("ProTools");

	protected final String label;

	SubConvertMode(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
