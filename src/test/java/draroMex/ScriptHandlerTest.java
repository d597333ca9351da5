package draroMex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

import draroMex.controller.TextScriptController;
import draroMex.view.text.TextScriptOptionView;

/**
 * J1: the start opens a script and shows the controller's views.
 */
public class ScriptHandlerTest {

	/**
	 * Opens the file in a new main window on the event thread.
	 */
	public static ScriptHandler open(File file) throws Exception {
		final ScriptHandler[] h = new ScriptHandler[1];
		SwingUtilities.invokeAndWait(() -> {
			h[0] = new ScriptHandler();
			h[0].open(file);
		});
		return h[0];
	}

	/**
	 * Writes a UTF-8 text file in a new temporary folder.
	 */
	public static File write(String name, String text) throws Exception {
		File f = new File(Files.createTempDirectory("sh").toFile(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * Waits up to ten seconds for the condition, then lets the event thread catch up.
	 */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void opensTextScriptWithItsViews() throws Exception {
		ScriptHandler h = open(write("scene.txt", "SYNC\n12.34\nHello there.\n"));
		assertTrue(h.ctrl instanceof TextScriptController);
		assertSame(h.ctrl.getView(), h.container.getScriptView());
		assertSame(h.modeModel, h.ctrl.getConvertModeModel());
		assertTrue(h.container.getOptionPanel() instanceof TextScriptOptionView);
		assertEquals("scene", h.container.getViewTitle());
		assertTrue(h.ctrl.getView().getSourceView().toString().contains("Hello there."));
		h.dispose();
	}
}
