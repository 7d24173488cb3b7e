/*
 * A modal dialog that edits the second RED parameter set of a link, the fields suffixed 2.
 * setTarget fills five text boxes and four two-choice combos from a Link. Confirming parses the
 * boxes as floats and the combo indexes as ints into the static LinkMenu.target, then hides the
 * dialog. A blank box fails to parse, so the fields must be filled, normally through setTarget,
 * before confirming.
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

class REDConfigDialog2 extends JDialog {

	static final long serialVersionUID = 0;

	JLabel l1=new JLabel("最小权值(pkts)");
	JLabel l2=new JLabel("最大权值(pkts)");
	JLabel l3=new JLabel("1/丢包概率");
	JLabel l4=new JLabel("平均包大小(bytes)");
	JLabel l5=new JLabel("队列权值");
	JLabel l6=new JLabel("字节模式");
	JLabel l7=new JLabel("字节队列");
	JLabel l8=new JLabel("设置比特");
	JLabel l9=new JLabel("队尾丢弃");

	public JTextField minThreshold2=new JTextField("");
	public JTextField maxThreshold2=new JTextField("");
	public JTextField dropProbability2=new JTextField("");
	public JTextField meanPacketSize2=new JTextField("");
	public JTextField queueWeight2=new JTextField("");
	/**
	 * The selected index is the stored value: 0 for 否 and 1 for 是.
	 */
	public JComboBox byteMode2=new JComboBox(new String[]{"否","是"});
	public JComboBox queueInBytes2=new JComboBox(new String[]{"否","是"});
	public JComboBox setBit2=new JComboBox(new String[]{"否","是"});
	public JComboBox dropTail2=new JComboBox(new String[]{"否","是"});

	JButton doneREDConfig=new JButton("确认");

	public JPanel panel1=new JPanel();
	public JPanel panel2=new JPanel();
	public JPanel panel3=new JPanel();
	public JPanel panel4=new JPanel();

	public REDConfigDialog2() {
		setBounds(250,300,550,250);
		panel1.setLayout(new GridLayout(2,1));
		panel1.add(panel3);panel1.add(panel4);
		panel3.setLayout(new GridLayout(3,4));
		panel3.add(l1);panel3.add(minThreshold2);
		panel3.add(l2);panel3.add(maxThreshold2);
		panel3.add(l3);panel3.add(dropProbability2);
		panel3.add(l4);panel3.add(meanPacketSize2);
		panel3.add(l5);panel3.add(queueWeight2);
		// Eight components fill this two-row, four-column grid exactly, one flag pair per
		// half-row.
		panel4.setLayout(new GridLayout(2,4));
		panel4.add(l6);panel4.add(byteMode2);
		panel4.add(l7);panel4.add(queueInBytes2);
		panel4.add(l8);panel4.add(setBit2);
		panel4.add(l9);panel4.add(dropTail2);
		panel2.add(doneREDConfig);

		doneREDConfig.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Assignments run in order, so an unparsable later box throws
				// NumberFormatException after earlier values were already stored.
				// setVisible(false) is then skipped and the dialog stays up.
				LinkMenu.target.minThreshold2=Float.parseFloat(minThreshold2.getText());
				LinkMenu.target.maxThreshold2=Float.parseFloat(maxThreshold2.getText());
				LinkMenu.target.dropProbability2=Float.parseFloat(dropProbability2.getText());
				LinkMenu.target.meanPacketSize2=Float.parseFloat(meanPacketSize2.getText());
				LinkMenu.target.queueWeight2=Float.parseFloat(queueWeight2.getText());
				LinkMenu.target.byteMode2= byteMode2.getSelectedIndex();
				LinkMenu.target.queueInBytes2=queueInBytes2.getSelectedIndex();
				LinkMenu.target.setBit2=setBit2.getSelectedIndex();
				LinkMenu.target.dropTail2=dropTail2.getSelectedIndex();
				setVisible(false);
			}
		});

		setTitle("RED参数设置");

		getContentPane().add(panel1,BorderLayout.CENTER);
		getContentPane().add(panel2,BorderLayout.SOUTH);

		// Being modal, the code that shows this dialog waits until it is hidden.
		setModal(true);

	}
	/**
	 * A stored 0.002f is displayed as "0.002". The target passed in is only read; confirmed values
	 * go to LinkMenu.target.
	 */
	public void setTarget(Link target){
		this.minThreshold2.setText(String.valueOf(target.minThreshold2));
		this.maxThreshold2.setText(String.valueOf(target.maxThreshold2));
		this.dropProbability2.setText(String.valueOf(target.dropProbability2));
		this.meanPacketSize2.setText(String.valueOf(target.meanPacketSize2));
		this.queueWeight2.setText(String.valueOf(target.queueWeight2));
		// An index of 2 or more throws IllegalArgumentException, while -1 clears the selection,
		// and confirming then stores -1.
		this.byteMode2.setSelectedIndex(target.byteMode2);
		this.queueInBytes2.setSelectedIndex(target.queueInBytes2);
		this.setBit2.setSelectedIndex(target.setBit2);
		this.dropTail2.setSelectedIndex(target.dropTail2);
	}
}
