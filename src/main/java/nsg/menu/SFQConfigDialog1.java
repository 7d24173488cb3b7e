/*
 * A modal dialog that edits a link's first SFQ settings, the maximum queue and the bucket count.
 * setTarget fills the two text boxes from a Link. The confirm button parses both with
 * Float.parseFloat, stores them on the shared LinkMenu.target and hides the dialog.
 */
package nsg.menu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nsg.component.Link;

class SFQConfigDialog1 extends JDialog {

	static final long serialVersionUID = 0;

	JLabel l1=new JLabel("最大队列");
	JLabel l2=new JLabel("桶");

	public JTextField maxQueue1=new JTextField("");
	public JTextField buckets1=new JTextField("");

	JButton doneSFQConfig=new JButton("确认");

	public JPanel panel1=new JPanel();
	public JPanel panel2=new JPanel();

	public SFQConfigDialog1() {
		setBounds(250,300,250,150);
		panel1.setLayout(new GridLayout(2,2));
		panel1.add(l1);panel1.add(maxQueue1);
		panel1.add(l2);panel1.add(buckets1);
		panel2.add(doneSFQConfig);

		doneSFQConfig.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty or non-numeric box throws NumberFormatException. If only the bucket box
				// is bad, maxQueue1 is already stored and the dialog stays open.
				LinkMenu.target.maxQueue1=Float.parseFloat(maxQueue1.getText());
				LinkMenu.target.buckets1=Float.parseFloat(buckets1.getText());
				setVisible(false);
			}
		});

		setTitle("SFQ参数设置");

		getContentPane().add(panel1,BorderLayout.CENTER);
		getContentPane().add(panel2,BorderLayout.SOUTH);

		setModal(true);

	}
	public void setTarget(Link target){
		// A stored 10f appears as "10.0".
		this.maxQueue1.setText(String.valueOf(target.maxQueue1));
		this.buckets1.setText(String.valueOf(target.buckets1));
	}
}
