/*
 * Builds scenes directly through DataManager on the event thread and checks the TCL script the
 * program generates from them. The first test saves the script through a queued file-chooser step
 * and runs it with ns. It then runs the script again from the run dialog and reads the trace and
 * window files left in the temp directory. The second test changes values in the agent,
 * application and link dialogs and compares the script text before and after.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import nsg.component.Agent;
import nsg.component.Link;
import nsg.component.Node;
import nsg.menu.AgentMenu;

class ScriptTest {
	NSG2 nsg;
	DataManager dm;

	@BeforeEach
	void start() {
		nsg = Ui.start();
		dm = nsg.sm.dm;
	}

	@AfterEach
	void close() {
		Ui.edt(nsg::dispose);
	}

	/** Agents a (sender, with an application of appType) and b, connected. */
	Agent pair(Node na, int a, Node nb, int b, int appType) {
		Agent sender = dm.addAgent(na, a), receiver = dm.addAgent(nb, b);
		dm.connect(sender, receiver);
		// addApp returns the new application, so its stop time is set in the same step.
		dm.addApp(sender, appType).stopTime = 2;
		return sender;
	}

	/** Every agent, application and queue type, with an error model on one direction. */
	void everything() {
		// Five nodes in a row, 100 apart; links 0-1, 1-2, 2-3 and 1-4 join them all, and only the
		// 0-1 link gets an error model, on its first direction.
		Node[] n = new Node[5];
		for (int i = 0; i < 5; i++)
			n[i] = dm.addNode(100 * i, 100);
		Link l = dm.addLink(n[0], n[1]);
		l.queueType1 = 1;
		l.queueType2 = 2;
		l.errorModel1 = 1;
		l = dm.addLink(n[1], n[2]);
		l.queueType1 = 3;
		l.queueType2 = 4;
		l = dm.addLink(n[2], n[3]);
		l.queueType1 = 5;
		l.queueType2 = 5;
		dm.addLink(n[1], n[4]);
		pair(n[0], 0, n[2], 1, 0);
		pair(n[0], 4, n[3], 5, 3);
		pair(n[0], 8, n[4], 9, 0);
		pair(n[3], 12, n[0], 13, 0);
		pair(n[4], 16, n[0], 1, 0);
		pair(n[2], 20, n[0], 9, 3);
		pair(n[3], 24, n[4], 9, 0);
		pair(n[0], 28, n[2], 28, 0);
		pair(n[0], 2, n[3], 3, 1);
		pair(n[4], 2, n[0], 17, 2);
		pair(n[2], 2, n[0], 3, 4);
	}

	@Test
	void theSceneScriptIsSavedAndRunsInNs(@TempDir Path dir) throws Exception {
		Ui.edt(this::everything);
		File temp = new File(nsg.tempPath);
		// Emptied so that the files checked later come from this test's runs.
		for (File f : temp.listFiles())
			f.delete();
		Ui.click(nsg, "生成TCL");
		assertTrue(nsg.tcl.isShowing());
		File script = dir.resolve("scene.tcl").toFile();
		// Queued before the click, as the save chooser is modal; saving under the name scene
		// yields scene.tcl, as the asserts below expect.
		Ui.choose(dir.resolve("scene").toFile());
		Ui.click(nsg.tcl, "保存");
		Ui.done();
		assertEquals(script.getAbsolutePath(), nsg.tcl.path);
		assertEquals(script.getAbsolutePath(), nsg.tcl.getTitle());

		// Errors are merged into the output, which is read to its end before waiting so the pipe
		// cannot fill, and is shown if ns fails.
		Process ns = new ProcessBuilder("ns", script.getPath()).redirectErrorStream(true).start();
		String out = new String(ns.getInputStream().readAllBytes());
		assertEquals(0, ns.waitFor(), out);
		for (File f : temp.listFiles())
			f.delete();

		Ui.click(nsg, "运行");
		RunDialog run = (RunDialog) java.util.Arrays.stream(java.awt.Window.getWindows())
				.filter(w -> w instanceof RunDialog && w.isShowing()).findFirst().get();
		Ui.click(run, "执行本文件");
		Ui.until(() -> !run.isShowing());
		String trace = Files.readString(new File(temp, "out.tr").toPath());
		assertTrue(trace.contains(" tcp "));
		assertTrue(trace.contains(" cbr "));
		// Trace lines begin with their event letter, so a line starting with d is a drop.
		assertTrue(trace.contains("\nd "), "the error model drops packets");
		// An r line then gives time, from-node and to-node, so this one is a CBR packet received
		// over the link from node 2 to node 3.
		assertTrue(Pattern.compile("\nr \\S+ 2 3 cbr ").matcher(trace).find(), "CBR crosses the CBQ link");
		assertTrue(Pattern.compile("\nr \\S+ 3 2 tcp ").matcher(trace).find(), "TCP crosses it the other way");
		// Nodes 0, 2, 3 and 4 each hold a sender in everything(); node 1 holds none.
		for (int k : new int[] { 0, 2, 3, 4 }) {
			assertTrue(Files.readAllLines(new File(temp, "CwinFile" + k).toPath()).size() > 20);
			assertTrue(new File(temp, "ThreshFile" + k).length() > 0);
		}
	}

	@Test
	void aValueChangedInAMenuShowsInTheNextScript() {
		Ui.edt(() -> {
			Node a = dm.addNode(0, 0), b = dm.addNode(100, 0);
			dm.addLink(a, b);
			pair(a, 16, b, 1, 1);
		});
		String before = nsg.tcl.script();
		// The defaults before any change: window 20, and a duplex link written as two simplex
		// links of 1Mb, 10ms and DropTail.
		assertTrue(before.contains("$a0 set window_ 20\n"), before);
		assertTrue(before.contains("$ns simplex-link $n0 $n1 1Mb 10ms DropTail\n"), before);
		assertTrue(before.contains("$ns simplex-link $n1 $n0 1Mb 10ms DropTail\n"), before);

		// The three dialogs are modal, so their steps are queued before the clicks; Ui tries only
		// the head step, so each step waits for its own window.
		Ui.then(AgentMenu.class, m -> {
			m.window.setText("33");
			m.v_beta.setText("5");
			Ui.button(m, "Done").doClick();
		});
		nsg.sm.agentpopmenu.setTarget(dm.agentList.get(0));
		Ui.click(nsg.sm.agentpopmenu, "设置");
		Ui.then(w -> w instanceof JDialog && w.getClass().getSimpleName().equals("AppMenu"), m -> {
			((nsg.menu.AppMenu) m).rate.setText("64");
			((nsg.menu.AppMenu) m).interval.setText("0.01");
			Ui.button(m, "Done").doClick();
		});
		nsg.sm.apppopmenu.setTarget(dm.appList.get(0));
		Ui.click(nsg.sm.apppopmenu, "设置");
		Ui.then(w -> w instanceof nsg.menu.LinkMenu, m -> {
			((nsg.menu.LinkMenu) m).capacity.setText("1.5");
			((nsg.menu.LinkMenu) m).linkType.setSelectedIndex(1);
			((nsg.menu.LinkMenu) m).queueType1.setSelectedItem("SFQ");
			Ui.button(m, "确认").doClick();
		});
		nsg.sm.linkpopmenu.setTarget(dm.linkList.get(0));
		Ui.click(nsg.sm.linkpopmenu, "设置");
		Ui.done();

		Ui.click(nsg, "生成TCL");
		String after = nsg.tcl.tclArea.getText();
		assertTrue(after.contains("$a0 set window_ 33\n"), after);
		assertTrue(after.contains("$a0 set v_beta_ 5\n"), after);
		assertTrue(after.contains("$app0 set rate_ 64Kb\n"), after);
		assertTrue(after.contains("$app0 set interval_ 0.01\n"), after);
		assertTrue(after.contains("$ns simplex-link $n0 $n1 1.5Mb 10ms SFQ\n"), after);
		assertTrue(after.contains("[[$ns link $n0 $n1] queue] set maxqueue_ 40\n"), after);
		// Link type index 1 leaves only the n0 to n1 direction.
		assertTrue(!after.contains("$ns simplex-link $n1 $n0"), "a simplex link has one direction");
	}
}
