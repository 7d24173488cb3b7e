/*
 * Turns the DataManager scene into an ns-2 Tcl script and keeps it in an editable text pane.
 * generate calls script, which writes in order: simulator and trace setup, nodes, each link
 * direction through direction, agents with type-specific settings, connections, applications with
 * start and stop times, window-recording procedures for TCP senders, and a finish procedure run
 * half a second after the last stop. save writes to path or falls back to saveAs; both go through
 * write, which records path only when writing succeeds.
 */
package nsg;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;

/**
 * Window holding the scene's ns-2 script: 生成TCL fills it, the user may edit it, and 保存 /
 * 另存为 write it; path is the saved file, null until then.
 */
public class TCLManager extends JFrame implements NSGParameters {
	static final long serialVersionUID = 0;

	/**
	 * Set only after a successful write, so save reuses the last file written.
	 */
	public String path;
	JTextPane tclArea = new JTextPane();
	JFileChooser tcljfc = new JFileChooser();
	NSG2 nsg;

	public TCLManager(NSG2 nsg) {
		this.nsg = nsg;
		setTitle("TCL脚本");
		setBounds(150, 100, 700, 600);
		tcljfc.setFileFilter(new FileNameExtensionFilter("TCL files (*.tcl)", "tcl"));
		JToolBar toolbar = new JToolBar();
		JButton b = new JButton("保存");
		b.addActionListener(e -> save());
		toolbar.add(b);
		b = new JButton("另存为");
		b.addActionListener(e -> saveAs());
		toolbar.add(b);
		toolbar.setFloatable(false);
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(tclArea), BorderLayout.CENTER);
	}

	/** Fills the editor with the script of the scene as it stands, and shows it. */
	public void generate() {
		tclArea.setText(script());
		setVisible(true);
	}

	public boolean save() {
		return path == null ? saveAs() : write(new File(path));
	}

	public boolean saveAs() {
		if (tcljfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return false;
		File f = tcljfc.getSelectedFile();
		if (!f.getName().endsWith(".tcl"))
			f = new File(f.getPath() + ".tcl");
		return write(f);
	}

	private boolean write(File f) {
		// Always UTF-8, whatever the platform default; try-with-resources closes the writer. On
		// failure the message is printed and path and title stay as they were.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
			out.write(tclArea.getText());
		} catch (Exception evt) {
			System.out.println(evt.getMessage());
			return false;
		}
		path = f.getAbsolutePath();
		setTitle(path);
		return true;
	}

	/** Whole numbers without a fraction, so that integer variables of ns accept them. */
	static String fmt(float f) {
		// Integral values lose their fraction, so 10.0f gives "10" while 0.5f gives "0.5"; values
		// of 1e9 or more keep the float form, such as "1.0E9".
		return f == Math.rint(f) && Math.abs(f) < 1e9 ? String.valueOf((long) f) : String.valueOf(f);
	}

	private static void set(StringBuilder s, String obj, String var, Object value) {
		s.append(obj).append(" set ").append(var).append(' ')
				.append(value instanceof Float ? fmt((Float) value) : value).append('\n');
	}

	/** The TCP senders are the codes 0, 4, 8, ... 28 of NSGParameters.AGENT_CODES. */
	static boolean isTcpSender(int agentType) {
		// Sinks and other non-senders fail the test, for example 5 (TCPSink/DelAck) and 17
		// (LossMonitor), while 16 (TCP/Vegas) passes.
		return agentType % 4 == 0;
	}

	/** The ns-2 script of the scene, writing its trace and window files into the temp directory. */
	public String script() {
		DataManager dm = nsg.sm.dm;
		String temp = nsg.tempPath;
		StringBuilder s = new StringBuilder();
		List<String> files = new ArrayList<String>();
		// Names of the Tcl channel variables that finish must close; the trace file is first.
		files.add("tf");
		s.append("set ns [new Simulator]\n");
		// Braces quote the path in Tcl, so a temp path with spaces stays one word.
		s.append("set tf [open {" + temp + "/out.tr} w]\n");
		s.append("$ns trace-all $tf\n\n");

		for (Node n : dm.nodeList)
			s.append("set n" + n.id + " [$ns node]\n");
		s.append('\n');

		for (Link l : dm.linkList) {
			direction(s, l, true);
			// linkType 0 is written as two simplex directions, each with its own queue settings;
			// any other type gives only start to end.
			if (l.linkType == 0)
				direction(s, l, false);
		}

		for (Agent a : dm.agentList) {
			String name = DataManager.agentName(a.agentType);
			String v = "$a" + a.id;
			// TCP/Tahoe is written as plain Agent/TCP; every other name is used as it stands.
			s.append("set a" + a.id + " [new Agent/" + (name.equals("TCP/Tahoe") ? "TCP" : name) + "]\n");
			if (isTcpSender(a.agentType)) {
				set(s, v, "packetSize_", a.packetSize);
				set(s, v, "window_", a.window);
				set(s, v, "maxcwnd_", a.maxcwnd);
				set(s, v, "windowInit_", a.winInit);
				set(s, v, "windowOption_", a.winOption);
				set(s, v, "windowThresh_", a.winThresh);
				set(s, v, "windowConstant_", a.winConst);
				set(s, v, "ecn_", a.ecn);
				set(s, v, "tcpTick_", a.tcpTick);
				set(s, v, "bugFix_", a.bugfix);
				set(s, v, "maxburst_", a.maxburst);
				set(s, v, "slow_start_restart_", a.ssrestart);
				set(s, v, "ttl_", a.ttl);
				// Code 16 is TCP/Vegas, the only sender given the alpha, beta and gamma variables.
				if (a.agentType == 16) {
					set(s, v, "v_alpha_", a.v_alpha);
					set(s, v, "v_beta_", a.v_beta);
					set(s, v, "v_gamma_", a.v_gamma);
				}
			} else if (a.agentType == 1) {
				set(s, v, "maxSackBlocks_", a.maxSackBlocks);
			} else if (a.agentType == 5 || a.agentType == 13) {
				set(s, v, "interval_", a.interval);
			} else if (a.agentType == 2) {
				set(s, v, "packetSize_", a.packetSize);
				set(s, v, "ttl_", a.ttl);
				set(s, v, "class_", a.class_);
			}
			s.append("$ns attach-agent $n" + a.attachedNode + " " + v + "\n\n");
		}
		for (Agent a : dm.agentList)
			if (a.remoteAgent > a.id)
				s.append("$ns connect $a" + a.id + " $a" + a.remoteAgent + "\n");
		s.append('\n');

		// Latest stop time over all apps; with no apps it stays 0 and finish runs at 0.5.
		float end = 0;
		for (App app : dm.appList) {
			String v = "$app" + app.id;
			s.append("set app" + app.id + " [new " + APP_CLASSES[app.appType] + "]\n");
			s.append(v + " attach-agent $a" + app.attachedAgent + "\n");
			// 1, 2 and 4 are CBR, Pareto and Exponential in APP_TYPES; FTP and Telnet get neither
			// packet size nor rate.
			if (app.appType == 1 || app.appType == 2 || app.appType == 4) {
				set(s, v, "packetSize_", app.packetSize);
				set(s, v, "rate_", fmt(app.rate) + "Kb");
			}
			if (app.appType == 1) {
				set(s, v, "random_", app.random);
				set(s, v, "maxpkts_", app.maxpkts);
				// interval_ is written only when it is positive.
				if (app.interval > 0)
					set(s, v, "interval_", app.interval);
			} else if (app.appType == 2 || app.appType == 4) {
				set(s, v, "burst_time_", app.burstTime);
				set(s, v, "idle_time_", app.idleTime);
				if (app.appType == 2)
					set(s, v, "shape_", app.shape);
			}
			s.append("$ns at " + fmt(app.startTime) + " \"" + v + " start\"\n");
			s.append("$ns at " + fmt(app.stopTime) + " \"" + v + " stop\"\n\n");
			end = Math.max(end, app.stopTime);
		}

		// the congestion window and slow-start threshold of each TCP sender, one pair of files a node
		Set<Integer> recorded = new HashSet<Integer>();
		for (Agent a : dm.agentList) {
			// add returns false for a node already seen, so only the first TCP sender on each node
			// is recorded and the per-node file names stay unique.
			if (!isTcpSender(a.agentType) || !recorded.add(a.attachedNode))
				continue;
			// The procedure is defined once, ahead of its first scheduled call.
			if (recorded.size() == 1) {
				s.append("proc plotWindow {tcp cw th} {\n");
				s.append("\tglobal ns\n\tset now [$ns now]\n");
				s.append("\tputs $cw \"$now [$tcp set cwnd_]\"\n");
				s.append("\tputs $th \"$now [$tcp set ssthresh_]\"\n");
				// Reschedules itself every 0.1 s, writing a "time value" line to each file.
				s.append("\t$ns at [expr $now+0.1] \"plotWindow $tcp $cw $th\"\n}\n");
			}
			int k = a.attachedNode;
			s.append("set cw" + k + " [open {" + temp + "/CwinFile" + k + "} w]\n");
			s.append("set th" + k + " [open {" + temp + "/ThreshFile" + k + "} w]\n");
			s.append("$ns at 0.0 \"plotWindow $a" + a.id + " $cw" + k + " $th" + k + "\"\n");
			files.add("cw" + k);
			files.add("th" + k);
		}

		// Lists every open channel as global so close can reach it, for example "global ns tf cw0
		// th0" with one recorded node.
		s.append("\nproc finish {} {\n\tglobal ns " + String.join(" ", files) + "\n\t$ns flush-trace\n");
		for (String f : files)
			s.append("\tclose $" + f + "\n");
		s.append("\texit 0\n}\n");
		// With a last stop at 10 this schedules finish at 10.5.
		s.append("$ns at " + fmt(end + 0.5f) + " \"finish\"\n");
		s.append("$ns run\n");
		return s.toString();
	}

	/** One direction of a link: 1 is start -> end, 2 the way back. */
	private void direction(StringBuilder s, Link l, boolean one) {
		String a = "$n" + (one ? l.startNodeId : l.endNodeId), b = "$n" + (one ? l.endNodeId : l.startNodeId);
		// The queue type indexes QUEUE_TYPES: 0 DropTail, 1 DRR, 2 RED, 3 FQ, 4 SFQ, 5 CBQ;
		// DropTail takes no extra settings, so it has no case below.
		int type = one ? l.queueType1 : l.queueType2;
		s.append("$ns simplex-link " + a + " " + b + " " + fmt(l.capacity) + "Mb " + fmt(l.propagationDelay)
				+ "ms " + QUEUE_TYPES[type] + "\n");
		s.append("$ns queue-limit " + a + " " + b + " " + l.queueSize + "\n");
		// Tcl command substitutions reused as the object of the set lines.
		String link = "[$ns link " + a + " " + b + "]", q = "[" + link + " queue]";
		switch (type) {
		// DRR queue settings for this direction.
		case 1:
			set(s, q, "buckets_", one ? l.buckets1 : l.buckets2);
			set(s, q, "blimit_", one ? l.bufferLimit1 : l.bufferLimit2);
			set(s, q, "quantum_", one ? l.quantum1 : l.quantum2);
			set(s, q, "mask_", one ? l.Mask1 : l.Mask2);
			break;
		// RED queue settings for this direction.
		case 2:
			set(s, q, "thresh_", one ? l.minThreshold1 : l.minThreshold2);
			set(s, q, "maxthresh_", one ? l.maxThreshold1 : l.maxThreshold2);
			set(s, q, "linterm_", one ? l.dropProbability1 : l.dropProbability2);
			set(s, q, "mean_pktsize_", one ? l.meanPacketSize1 : l.meanPacketSize2);
			set(s, q, "q_weight_", one ? l.queueWeight1 : l.queueWeight2);
			set(s, q, "bytes_", one ? l.byteMode1 : l.byteMode2);
			set(s, q, "queue_in_bytes_", one ? l.queueInBytes1 : l.queueInBytes2);
			set(s, q, "setbit_", one ? l.setBit1 : l.setBit2);
			set(s, q, "drop_tail_", one ? l.dropTail1 : l.dropTail2);
			break;
		// FQ queue setting.
		case 3:
			set(s, q, "secsPerByte_", one ? l.secondsPerByte1 : l.secondsPerByte2);
			break;
		// SFQ queue settings.
		case 4:
			set(s, q, "maxqueue_", one ? l.maxQueue1 : l.maxQueue2);
			set(s, q, "buckets_", one ? l.buckets1 : l.buckets2);
			break;
		case 5: // CBQ passes packets only through its classes: a root, and a leaf for flow id 0, which every agent keeps
			// Names carry the link id and direction so links and directions don't clash: link 3's
			// way back gives cbq3_2 and cbq3_2_0.
			String top = "cbq" + l.id + "_" + (one ? 1 : 2), cls = top + "_0";
			s.append("set " + top + " [new CBQClass]\n");
			s.append("$" + top + " setparams none 0 1 auto 8 2 0\n");
			s.append("set " + cls + " [new CBQClass]\n");
			s.append("$" + cls + " install-queue [new Queue/DropTail]\n");
			s.append("$" + cls + " setparams $" + top + " true 1 auto 1 1 0\n");
			s.append(link + " insert $" + top + "\n");
			s.append(link + " insert $" + cls + "\n");
			s.append(link + " bind $" + cls + " 0\n");
			break;
		}
		// Error model 1 adds a loss model on this direction; unit 0 counts packets, any other
		// value bytes.
		if ((one ? l.errorModel1 : l.errorModel2) == 1) {
			String em = "em" + l.id + "_" + (one ? 1 : 2);
			s.append("set " + em + " [new ErrorModel]\n");
			s.append("$" + em + " unit " + ((one ? l.unit1 : l.unit2) == 0 ? "pkt" : "byte") + "\n");
			set(s, "$" + em, "rate_", one ? l.rate1 : l.rate2);
			s.append("$" + em + " ranvar [new RandomVariable/" + (one ? l.randomVarString1 : l.randomVarString2)
					+ "]\n");
			// Packets the model drops go to a Null agent.
			s.append("$" + em + " drop-target [new Agent/Null]\n");
			s.append("$ns lossmodel $" + em + " " + a + " " + b + "\n");
		}
		s.append('\n');
	}
}
