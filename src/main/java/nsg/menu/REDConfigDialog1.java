/*
 * A modal Swing dialog that edits the first set of RED queue parameters of a link. setTarget
 * copies five numeric values from a Link into text boxes and four flags into two-choice combo
 * boxes. The confirm button parses them back onto the shared static LinkMenu.target and then hides
 * the dialog. The text boxes start empty, so setTarget should run before the dialog is shown.
 */
package nsg.menu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nsg.component.Link;

class REDConfigDialog1 extends JDialog {

	static final long serialVersionUID = 0;

	JLabel l1=new JLabel("最小阈值(pkts)");
	JLabel l2=new JLabel("最大阈值(pkts)");
	JLabel l3=new JLabel("1/丢包概率");
	JLabel l4=new JLabel("平均包大小(bytes)");
	JLabel l5=new JLabel("队列权值");
	JLabel l6=new JLabel("字节模式");
	JLabel l7=new JLabel("字节队列");
	JLabel l8=new JLabel("设置比特");
	JLabel l9=new JLabel("队尾丢弃");

	public JTextField minThreshold1=new JTextField("");
	public JTextField maxThreshold1=new JTextField("");
	public JTextField dropProbability1=new JTextField("");
	public JTextField meanPacketSize1=new JTextField("");
	public JTextField queueWeight1=new JTextField("");
	/**
	 * Each flag is stored as the combo's selected index: the first option (否) is 0 and the second
	 * (是) is 1.
	 */
	public JComboBox byteMode1=new JComboBox(new String[]{"否","是"});
	public JComboBox queueInBytes1=new JComboBox(new String[]{"否","是"});
	public JComboBox setBit1=new JComboBox(new String[]{"否","是"});
	public JComboBox dropTail1=new JComboBox(new String[]{"否","是"});

	JButton doneREDConfig=new JButton("确认");

	public JPanel panel1=new JPanel();
	public JPanel panel2=new JPanel();
	public JPanel panel3=new JPanel();
	public JPanel panel4=new JPanel();

	public REDConfigDialog1() {
		setBounds(250,300,550,250);
		panel1.setLayout(new GridLayout(2,1));
		panel1.add(panel3);panel1.add(panel4);
		// Three rows of four cells place the five label/field pairs two per row, so the last row
		// holds one pair and two empty cells.
		panel3.setLayout(new GridLayout(3,4));
		panel3.add(l1);panel3.add(minThreshold1);
		panel3.add(l2);panel3.add(maxThreshold1);
		panel3.add(l3);panel3.add(dropProbability1);
		panel3.add(l4);panel3.add(meanPacketSize1);
		panel3.add(l5);panel3.add(queueWeight1);
		panel4.setLayout(new GridLayout(2,4));
		panel4.add(l6);panel4.add(byteMode1);
		panel4.add(l7);panel4.add(queueInBytes1);
		panel4.add(l8);panel4.add(setBit1);
		panel4.add(l9);panel4.add(dropTail1);
		panel2.add(doneREDConfig);

		doneREDConfig.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each value is parsed and stored one at a time. If, say, the third box holds
				// "abc", NumberFormatException leaves the first two already written to
				// LinkMenu.target and the dialog still open.
				LinkMenu.target.minThreshold1=Float.parseFloat(minThreshold1.getText());
				LinkMenu.target.maxThreshold1=Float.parseFloat(maxThreshold1.getText());
				LinkMenu.target.dropProbability1=Float.parseFloat(dropProbability1.getText());
				LinkMenu.target.meanPacketSize1=Float.parseFloat(meanPacketSize1.getText());
				LinkMenu.target.queueWeight1=Float.parseFloat(queueWeight1.getText());
				LinkMenu.target.byteMode1= byteMode1.getSelectedIndex();
				LinkMenu.target.queueInBytes1=queueInBytes1.getSelectedIndex();
				LinkMenu.target.setBit1=setBit1.getSelectedIndex();
				LinkMenu.target.dropTail1=dropTail1.getSelectedIndex();
				setVisible(false);
			}
		});

		setTitle("RED参数设置");

		getContentPane().add(panel1,BorderLayout.CENTER);
		getContentPane().add(panel2,BorderLayout.SOUTH);

		// While modal, setVisible(true) blocks its caller until the confirm handler hides the
		// dialog.
		setModal(true);

	}
	/**
	 * Floats are shown through String.valueOf, so 20f appears as "20.0" and parses back to the
	 * same value. Edits are written to LinkMenu.target, not to this argument.
	 */
	public void setTarget(Link target){
		this.minThreshold1.setText(String.valueOf(target.minThreshold1));
		this.maxThreshold1.setText(String.valueOf(target.maxThreshold1));
		this.dropProbability1.setText(String.valueOf(target.dropProbability1));
		this.meanPacketSize1.setText(String.valueOf(target.meanPacketSize1));
		this.queueWeight1.setText(String.valueOf(target.queueWeight1));
		// A stored flag above 1 makes setSelectedIndex throw IllegalArgumentException.
		this.byteMode1.setSelectedIndex(target.byteMode1);
		this.queueInBytes1.setSelectedIndex(target.queueInBytes1);
		this.setBit1.setSelectedIndex(target.setBit1);
		this.dropTail1.setSelectedIndex(target.dropTail1);
	}
}
