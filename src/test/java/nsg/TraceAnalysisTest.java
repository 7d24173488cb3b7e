/*
 * Feeds TrArith small hand-written ns traces in JUnit temp directories, with the same directory
 * given for the files it writes, such as graph. It checks byte counts, delays, hop counts,
 * delivery rates and the chart windows it opens, found as frames that are new since the call. The
 * last two tests reach the analysis dialog through the main window's menu, with the file chooser
 * and dialog answered by queued Ui steps.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A TCP flow n0 -> n1 -> n2 with its ack, and a CBR flow n3 -> n1 -> n2 that loses its first
 * packet at n1.
 */
class TraceAnalysisTest {
	/**
	 * Each line is an ns trace record: event (+ enqueue, - dequeue, r receive, d drop), time,
	 * from-node, to-node, type, size in bytes, flags, flow id, source, destination, sequence
	 * number and packet id.
	 */
	static final String TRACE = String.join("\n",
			"+ 0.1 0 1 tcp 1040 ------- 1 0.0 2.0 0 0",
			"- 0.1 0 1 tcp 1040 ------- 1 0.0 2.0 0 0",
			"+ 0.1 3 1 cbr 500 ------- 2 3.0 2.1 5 1",
			"- 0.1 3 1 cbr 500 ------- 2 3.0 2.1 5 1",
			"r 0.12 0 1 tcp 1040 ------- 1 0.0 2.0 0 0",
			"+ 0.12 1 2 tcp 1040 ------- 1 0.0 2.0 0 0",
			"- 0.12 1 2 tcp 1040 ------- 1 0.0 2.0 0 0",
			"r 0.13 3 1 cbr 500 ------- 2 3.0 2.1 5 1",
			"+ 0.13 1 2 cbr 500 ------- 2 3.0 2.1 5 1",
			"d 0.13 1 2 cbr 500 ------- 2 3.0 2.1 5 1",
			"r 0.14 1 2 tcp 1040 ------- 1 0.0 2.0 0 0",
			"+ 0.14 2 1 ack 40 ------- 1 2.0 0.0 0 2",
			"- 0.14 2 1 ack 40 ------- 1 2.0 0.0 0 2",
			"r 0.16 2 1 ack 40 ------- 1 2.0 0.0 0 2",
			"+ 0.16 1 0 ack 40 ------- 1 2.0 0.0 0 2",
			"- 0.16 1 0 ack 40 ------- 1 2.0 0.0 0 2",
			"r 0.18 1 0 ack 40 ------- 1 2.0 0.0 0 2",
			"+ 0.2 3 1 cbr 500 ------- 2 3.0 2.1 6 3",
			"- 0.2 3 1 cbr 500 ------- 2 3.0 2.1 6 3",
			"r 0.23 3 1 cbr 500 ------- 2 3.0 2.1 6 3",
			"+ 0.23 1 2 cbr 500 ------- 2 3.0 2.1 6 3",
			"- 0.23 1 2 cbr 500 ------- 2 3.0 2.1 6 3",
			"r 0.25 1 2 cbr 500 ------- 2 3.0 2.1 6 3") + "\n";

	static String trace(Path dir) throws IOException {
		Path tr = dir.resolve("out.tr");
		Files.writeString(tr, TRACE);
		// Window and threshold files for a sender on node 1, as time and value pairs.
		Files.writeString(dir.resolve("CwinFile1"), "0 1\n0.1 2\n0.2 4\n");
		Files.writeString(dir.resolve("ThreshFile1"), "0 20\n0.1 20\n0.2 20\n");
		return tr.toString();
	}

	@Test
	void countsDelayHopsAndLossAsTheTraceGivesThem(@TempDir Path dir) throws IOException {
		TrArith t = new TrArith(null, trace(dir), dir.toString());
		assertEquals(1040, t.out("0"));
		// Bytes on the - lines leaving node 1: 1040 + 40 + 500 = 1580; the first CBR packet is
		// enqueued but dropped there, so it never adds.
		assertEquals(1580, t.out("1"));
		// Only the ack at 0.16 and the CBR packet at 0.23 leave node 1 between 0.15 and 0.3: 40 +
		// 500 = 540.
		assertEquals(540, t.out1(0.15, 0.3, "1"));
		assertEquals(1540, t.in("2"));
		assertEquals(1040, t.in1(0.1, 0.2, "2"));
		// 0.08 is the span from the packet leaving n0 at 0.1 to its ack reaching n0 at 0.18.
		assertEquals(0.08, t.endtoend("0", "2"), 1e-9);
		assertEquals(0, t.endtoend("0", "1"), "a pair with no flow");
		assertEquals(0, t.endtoend("3", "2"), "a flow with no ack");
		// Swaps the first two lines with the next two, so the file opens with CBR lines.
		Files.writeString(Path.of(t.tracePath), TRACE.replaceFirst("(.*\n.*\n)(.*\n.*\n)", "$2$1"));
		assertEquals(0.08, t.endtoend("0", "2"), 1e-9, "the flow is not on the first line");
		assertEquals(2, t.jump("0", "2"));
		// Of the two CBR packets from node 3, one reaches node 2: 1 / 2.
		assertEquals(0.5f, t.rate("3", "2"));
		assertEquals(-2, t.rate("2", "3"), "a pair with no traffic");
		TrArith none = new TrArith(null, dir.resolve("none.tr").toString(), dir.toString());
		// A graph file left from before, while none.tr is never written.
		Files.writeString(dir.resolve("graph"), "0.125 1040\n"); // the chart of an earlier trace
		assertEquals(-1, none.out("0"));
		assertEquals(-1, none.out2("0", 0.05f));
		assertEquals(-1, none.inout2("0", 0.05f));
		assertEquals(-1, none.out3(new String[] { "0" }, 0.05f));
		assertEquals(-1, none.in3(new String[] { "2" }, 0.05f));
	}

	/**
	 * CBR n3 -> n4, from a node that only sends to one that only receives: a packet each 0.1 s up
	 * to 3.5 s, and none from 1.2 s to 1.9 s.
	 */
	static String cbr(Path dir) throws IOException {
		StringBuilder s = new StringBuilder();
		// %1$d fills both the sequence number and the packet id with i; Locale.ROOT keeps the
		// decimal point a dot.
		String packet = " 3 4 cbr 500 ------- 2 3.0 4.0 %1$d %1$d\n";
		// Values of i from 12 to 19 are skipped, leaving 27 packets of 500 bytes, each sent at i /
		// 10 s and received 0.01 s later.
		for (int i = 1; i <= 35; i++)
			if (i < 12 || i > 19)
				s.append(String.format(Locale.ROOT, "- %2$.1f" + packet + "r %3$.2f" + packet, i, i / 10.0, i / 10.0 + 0.01));
		Path tr = dir.resolve("cbr.tr");
		Files.writeString(tr, s);
		return tr.toString();
	}

	@Test
	void theBitsChartsFollowTheTraceWithAnyInterval(@TempDir Path dir) throws IOException {
		TrArith t = new TrArith(null, cbr(dir), dir.toString());
		for (float gap : new float[] { 0.1f, 0.5f })
			for (boolean out : new boolean[] { true, false }) {
				if (out)
					t.out2("3", gap);
				else
					t.in2("4", gap);
				double last = 0;
				int bits = 0;
				for (String line : Files.readAllLines(dir.resolve("graph"))) {
					double x = Double.parseDouble(line.split(" ")[0]);
					assertTrue(x > last, line);
					// With gap 0.1 nothing may lie between 1.2 and 1.9; with gap 0.5 the range
					// runs from 1.6 down to 1.5 and is empty, so only the first interval tests the
					// silence.
					assertFalse(x > 1.1 + gap && x < 2 - gap, "nothing was sent at " + line);
					last = x;
					bits += Integer.parseInt(line.split(" ")[1]);
				}
				// The last point must pass 3.2 at gap 0.1 and 2.0 at gap 0.5.
				assertTrue(last > 3.5 - 3 * gap, "the chart ends at " + last);
				// Both sides total 27 × 500 = 13500.
				assertEquals(out ? t.out("3") : t.in("4"), bits, "the points add up to every packet, the last too");
			}
	}

	@Test
	void theComparisonChartsHaveALinePerNode(@TempDir Path dir) throws IOException {
		TrArith t = new TrArith(null, cbr(dir), dir.toString());
		List<Frame> before = Arrays.asList(Frame.getFrames());
		assertEquals(0, t.out3(new String[] { "3", "4" }, 0.05f));
		assertEquals(0, t.in3(new String[] { "3", "4" }, 0.05f));
		List<Frame> charts = Arrays.stream(Frame.getFrames()).filter(f -> !before.contains(f)).toList();
		assertEquals(2, charts.size());
		for (Frame f : charts) {
			XYDataset lines = Ui.find(f, ChartPanel.class).getChart().getXYPlot().getDataset();
			assertEquals(2, lines.getSeriesCount());
			// Node 3 only sends and node 4 only receives, so one of the two series may be empty.
			assertTrue(lines.getItemCount(0) + lines.getItemCount(1) > 20, "one of the two nodes has a line");
		}
		Ui.edt(() -> charts.forEach(Frame::dispose));
	}

	@Test
	void everyChartOpensItsWindow(@TempDir Path dir) throws IOException {
		TrArith t = new TrArith(null, trace(dir), dir.toString());
		List<Frame> before = Arrays.asList(Frame.getFrames());
		assertEquals(0, t.inout2("1", 0.05f));
		assertEquals(0, t.out3(new String[] { "0", "1" }, 0.05f));
		assertEquals(0, t.in3(new String[] { "1", "2" }, 0.05f));
		assertEquals(0, t.jitter("1", "2"));
		assertEquals(0, t.throughput("1", "2"));
		assertEquals(0, t.tcpwnd("1"));
		// Only CwinFile1 was written to dir, so node 5 has no window file.
		assertEquals(-1, t.tcpwnd("5"));
		List<Frame> charts = Arrays.stream(Frame.getFrames()).filter(f -> !before.contains(f)).toList();
		assertEquals(6, charts.stream().filter(Frame::isShowing).count());
		Ui.edt(() -> charts.forEach(Frame::dispose));
	}

	@Test
	void aTraceWithNoNodeOpensTheDialogThatAsksForOne() throws IOException {
		NSG2 nsg = Ui.start();
		Files.writeString(Path.of(nsg.tempPath, "CwinFile1"), "0 1\n");
		Ui.choose(new File(nsg.tempPath, "none.tr"));
		// Steps run in queue order: the chooser picks none.tr, which does not exist, then the
		// query is clicked with no node typed and opens the message box that the next step
		// records.
		Ui.then(testDialog.class, d -> {
			Ui.button(d, "发出查询").doClick();
			d.dispose();
		});
		Ui.message();
		Ui.click(nsg, "tr文件分析");
		Ui.done();
		assertEquals("Please input nodes!", Ui.messages.get(Ui.messages.size() - 1));
		Ui.edt(nsg::dispose);
	}

	@Test
	void theAnalyseMenuOpensTheChosenTraceWithEveryTab() throws IOException {
		NSG2 nsg = Ui.start();
		File tr = new File(trace(Path.of(nsg.tempPath)));
		// Window files for nodes 3 and 12 join the one that trace() writes for node 1.
		for (int k : new int[] { 3, 12 }) { // senders on a node of one digit and of two
			Files.writeString(Path.of(nsg.tempPath, "CwinFile" + k), "0 " + k + "\n");
			Files.writeString(Path.of(nsg.tempPath, "ThreshFile" + k), "0 20\n");
		}
		Ui.choose(tr);
		Ui.then(testDialog.class, d -> {
			JTabbedPane tabs = Ui.find(d, JTabbedPane.class);
			assertEquals(8, tabs.getTabCount());
			JPanel received = (JPanel) tabs.getComponentAt(1);
			assertEquals("接收比特数", tabs.getTitleAt(1));
			Ui.button(received, "数值查询").doClick();
			assertEquals("40", Ui.all(received, JTextField.class, f -> true).get(2).getText());
			List<Frame> before = Arrays.asList(Frame.getFrames());
			Ui.button(received, "图像查询").doClick();
			List<Frame> chart = Arrays.stream(Frame.getFrames()).filter(f -> !before.contains(f)).toList();
			assertEquals(1, chart.size(), "the received-bits chart");
			chart.get(0).dispose();
			JPanel window = (JPanel) tabs.getComponentAt(tabs.indexOfTab("拥塞窗口"));
			JComboBox<?> senders = Ui.find(window, JComboBox.class);
			List<?> items = IntStream.range(0, senders.getItemCount()).mapToObj(senders::getItemAt).toList();
			// Each sender appears once, and node 12 keeps both digits in its name.
			for (String k : new String[] { "tcp1", "tcp3", "tcp12" })
				assertEquals(1, Collections.frequency(items, k), items.toString());
			senders.setSelectedItem("tcp12");
			List<Frame> shown = Arrays.asList(Frame.getFrames());
			Ui.button(window, "图像查询").doClick();
			chart = Arrays.stream(Frame.getFrames()).filter(f -> !shown.contains(f)).toList();
			assertEquals(1, chart.size(), "the window chart of node 12");
			// 12 is the first value in CwinFile12, so the chart plots the chosen sender's file
			// rather than node 1's or node 3's.
			assertEquals(12, Ui.find(chart.get(0), ChartPanel.class).getChart().getXYPlot().getDataset().getYValue(0, 0));
			chart.get(0).dispose();
			d.dispose();
		});
		Ui.click(nsg, "tr文件分析");
		Ui.done();
		// testDialog keeps the chosen trace path and the temp path in static fields.
		assertEquals(tr.getAbsolutePath(), testDialog.filePath);
		assertEquals(nsg.tempPath, testDialog.tempPath);
		Ui.edt(nsg::dispose);
	}
}
