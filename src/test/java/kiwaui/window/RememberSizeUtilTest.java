package kiwaui.window;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.io.File;

import org.junit.Test;

import kiwa.common.ConfigurationFile;

public class RememberSizeUtilTest {

	static class Win implements RememberSize {
		public String getWindowName() { return "win"; }
		public int getDefaultWidth() { return 640; }
		public int getDefaultHeight() { return 480; }
		public void loadAndSetSize(ConfigurationFile cfg, String uiSection) {}
		public void saveSize(ConfigurationFile cfg, String uiSection) {}
	}

	@Test
	public void sizeIsDefaultUntilSavedThenReadBackFromTheFile() throws Exception {
		File f = File.createTempFile("config", ".properties");
		f.delete();
		Win w = new Win();
		assertEquals(new Dimension(640, 480), RememberSizeUtil.loadSize(w, new ConfigurationFile(f), "ui"));
		RememberSizeUtil.saveSize(w, new ConfigurationFile(f), "ui", 300, 200);
		ConfigurationFile read = new ConfigurationFile(f);
		assertEquals(new Dimension(300, 200), RememberSizeUtil.loadSize(w, read, "ui"));
		assertEquals(300, read.getIntegerValue("ui", "win.width", 0));
		f.delete();
	}
}
