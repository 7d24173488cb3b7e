/*
 * Edits one App in a modal dialog. setTarget copies the app's values into text fields and rebuilds
 * the grid with only the fields that fit its type. The Done button parses all ten fields back into
 * the app and hides the dialog. setTarget must run before the dialog is shown, because Done writes
 * through the stored target.
 */
package nsg.menu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nsg.NSGParameters;
import nsg.component.App;

/**
 * Modal dialog that edits one App. setTarget fills the fields and shows those of the app's type;
 * Done writes every field back.
 */
public class AppMenu extends JDialog implements NSGParameters {
	static final long serialVersionUID = 0;

	JButton done = new JButton("Done");
	App target;

	JLabel labelStartTime = new JLabel("开始时间(s)");
	public JTextField startTime = new JTextField("");
	JLabel labelStopTime = new JLabel("结束时间(s)");
	public JTextField stopTime = new JTextField("");
	JLabel labelPacketSize = new JLabel("Packet Size(bytes)");
	public JTextField packetSize = new JTextField("");
	JLabel labelRate = new JLabel("Rate(Kb)");
	public JTextField rate = new JTextField("");
	JLabel labelInterval = new JLabel("Interval(s)");
	public JTextField interval = new JTextField("");
	JLabel labelRandom = new JLabel("Random");
	public JTextField random = new JTextField("");
	JLabel labelMaxpkts = new JLabel("Maxpkts");
	public JTextField maxpkts = new JTextField("");
	JLabel labelBurstTime = new JLabel("Burst Time(s)");
	public JTextField burstTime = new JTextField("");
	JLabel labelIdleTime = new JLabel("Idle Time(s)");
	public JTextField idleTime = new JTextField("");
	JLabel labelShape = new JLabel("Shape");
	public JTextField shape = new JTextField("");

	/**
	 * Emptied and refilled on each setTarget, since the same dialog is reused for apps of
	 * different types.
	 */
	public JPanel innerPanel = new JPanel();

	public AppMenu(JFrame owner) {
		// Modal, so setVisible(true) does not return until Done hides the dialog.
		super(owner, true);
		setLocation(300, 200);
		getContentPane().add(innerPanel, BorderLayout.CENTER);
		JPanel panel = new JPanel();
		panel.add(done);
		getContentPane().add(panel, BorderLayout.SOUTH);
		// Parses in field order and writes each value at once. Text that is not a number throws
		// NumberFormatException midway, which leaves the earlier fields written and the dialog
		// open. Fields hidden for this type still hold the text setTarget put there, so their
		// values go back unchanged.
		done.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				target.startTime = Float.parseFloat(startTime.getText());
				target.stopTime = Float.parseFloat(stopTime.getText());
				target.packetSize = Float.parseFloat(packetSize.getText());
				target.rate = Float.parseFloat(rate.getText());
				target.interval = Float.parseFloat(interval.getText());
				target.random = Float.parseFloat(random.getText());
				// Integer.parseInt rejects surrounding blanks, hence the trim; text such as 100.0
				// still fails here.
				target.maxpkts = Integer.parseInt(maxpkts.getText().trim());
				target.burstTime = Float.parseFloat(burstTime.getText());
				target.idleTime = Float.parseFloat(idleTime.getText());
				target.shape = Float.parseFloat(shape.getText());
				setVisible(false);
			}
		});
	}

	public void setTarget(App target) {
		this.target = target;
		startTime.setText(String.valueOf(target.startTime));
		stopTime.setText(String.valueOf(target.stopTime));
		packetSize.setText(String.valueOf(target.packetSize));
		rate.setText(String.valueOf(target.rate));
		interval.setText(String.valueOf(target.interval));
		random.setText(String.valueOf(target.random));
		maxpkts.setText(String.valueOf(target.maxpkts));
		burstTime.setText(String.valueOf(target.burstTime));
		idleTime.setText(String.valueOf(target.idleTime));
		shape.setText(String.valueOf(target.shape));

		// appType indexes APP_TYPES directly, so a type outside that array throws before the grid
		// is built.
		setTitle("Application:" + APP_TYPES[target.appType] + "参数设置");
		innerPanel.removeAll();
		// Zero rows lets the grid grow to any number of label and field pairs in two columns.
		innerPanel.setLayout(new GridLayout(0, 2));
		innerPanel.add(labelStartTime);
		innerPanel.add(startTime);
		innerPanel.add(labelStopTime);
		innerPanel.add(stopTime);
		// Type 1 adds five pairs. Types 2 and 4 add packet size, rate, burst time and idle time,
		// and type 2 also adds shape. Any other type keeps only the start and stop times. An
		// Exponential app, type 4, thus gets six rows.
		switch (target.appType) {
		case 1: // CBR
			innerPanel.add(labelPacketSize);
			innerPanel.add(packetSize);
			innerPanel.add(labelRate);
			innerPanel.add(rate);
			innerPanel.add(labelInterval);
			innerPanel.add(interval);
			innerPanel.add(labelRandom);
			innerPanel.add(random);
			innerPanel.add(labelMaxpkts);
			innerPanel.add(maxpkts);
			break;
		case 2: // Pareto
		case 4: // Exponential
			innerPanel.add(labelPacketSize);
			innerPanel.add(packetSize);
			innerPanel.add(labelRate);
			innerPanel.add(rate);
			innerPanel.add(labelBurstTime);
			innerPanel.add(burstTime);
			innerPanel.add(labelIdleTime);
			innerPanel.add(idleTime);
			if (target.appType == 2) {
				innerPanel.add(labelShape);
				innerPanel.add(shape);
			}
			break;
		default: // FTP, Telnet
			break;
		}
		pack();
		// pack sizes the dialog to its rows; the width is then raised to at least 340 pixels,
		// keeping the height pack chose.
		setSize(Math.max(getWidth(), 340), getHeight());
	}
}
