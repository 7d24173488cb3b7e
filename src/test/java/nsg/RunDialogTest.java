/*
 * Opens the run dialog from the 运行 menu and checks its two buttons. Running the current scene
 * without a saved script raises Nofile instead of starting ns. Running a chosen Tcl script starts
 * ns, and the tests wait for the output file that script writes.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RunDialogTest {
	NSG2 nsg;
	RunDialog run;

	@BeforeEach
	void start() {
		nsg = Ui.start();
		Ui.click(nsg, "运行");
		run = (RunDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof RunDialog && w.isShowing())
				.findFirst().get();
	}

	@AfterEach
	void close() {
		Ui.edt(() -> {
			run.dispose(); // it has no owner, and stays up when nothing was run
			nsg.dispose();
		});
	}

	@Test
	void runningTheSceneWithoutASavedScriptShowsNofile() {
		// A Nofile handler is queued before each click. The first click has an empty scene, the
		// second a scene with one node but no saved script.
		int[] seen = new int[1];
		Ui.then(Nofile.class, n -> {
			seen[0]++;
			Ui.click(n, "确定");
		});
		Ui.click(run, "执行本文件");
		assertTrue(run.isShowing(), "nothing was run");
		Ui.edt(() -> nsg.sm.dm.addNode(10, 10));
		Ui.then(Nofile.class, n -> {
			seen[0]++;
			Ui.click(n, "确定");
		});
		Ui.click(run, "执行本文件");
		Ui.done();
		assertEquals(2, seen[0], "once with no scene, once with no saved script");
		assertTrue(run.isShowing(), "nothing was run");
	}

	@Test
	void anotherChosenScriptRunsInNs(@TempDir Path dir) throws Exception {
		File out = dir.resolve("done").toFile();
		Path script = dir.resolve("other.tcl");
		// The script writes 6*7 to a temp file, so finding 42 there shows that ns ran it.
		Files.writeString(script, "set ns [new Simulator]\nset f [open {" + out + "} w]\nputs $f [expr 6*7]\nclose $f\n");
		Ui.choose(script.toFile());
		Ui.click(run, "执行其他文件");
		Ui.done();
		Ui.until(() -> !run.isShowing());
		assertEquals("42", Files.readString(out.toPath()).trim());
	}

	@Test
	void nsRunsBesideTheWindowsThroughMuchErrorOutput(@TempDir Path dir) throws Exception {
		File out = dir.resolve("done").toFile();
		Path script = dir.resolve("loud.tcl");
		// Twenty thousand stderr lines come before the file is made, and the after 2000 keeps ns
		// running while the dialog is checked.
		Files.writeString(script, "for {set i 0} {$i < 20000} {incr i} {puts stderr \"warning $i\"}\n"
				+ "set f [open {" + out + "} w]\nclose $f\nafter 2000\n");
		Ui.choose(script.toFile());
		// Clicked through invokeLater, so the test thread can keep polling while the click runs on
		// the event thread.
		SwingUtilities.invokeLater(Ui.button(run, "执行其他文件")::doClick);
		try {
			Ui.until(out::exists);
			boolean[] showing = new boolean[1];
			Ui.edt(() -> showing[0] = run.isShowing());
			assertTrue(showing[0], "the windows answer while ns runs");
			Ui.until(() -> !run.isShowing());
		} finally {
			// Ends any ns still running, even when an assertion failed.
			ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		}
	}
}
