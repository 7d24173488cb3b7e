/*
 * A modal dialog for a link's second SFQ settings, maxQueue2 and buckets2. setTarget copies both
 * values into text boxes as strings. Confirming parses them back as floats onto LinkMenu.target
 * and hides the window, which releases the caller that opened it.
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

class SFQConfigDialog2 extends JDialog {

	static final long serialVersionUID = 0;

	JLabel l1=new JLabel("最大队列");
	JLabel l2=new JLabel("桶");

	public JTextField maxQueue2=new JTextField("");
	public JTextField buckets2=new JTextField("");

	JButton doneSFQConfig=new JButton("确认");

	public JPanel panel1=new JPanel();
	public JPanel panel2=new JPanel();

	public SFQConfigDialog2() {
		setBounds(250,300,250,150);
		panel1.setLayout(new GridLayout(2,2));
		panel1.add(l1);panel1.add(maxQueue2);
		panel1.add(l2);panel1.add(buckets2);
		panel2.add(doneSFQConfig);

		doneSFQConfig.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Text such as "8" is stored as 8.0f. Blank text throws before anything is stored,
				// and the dialog remains visible.
				LinkMenu.target.maxQueue2=Float.parseFloat(maxQueue2.getText());
				LinkMenu.target.buckets2=Float.parseFloat(buckets2.getText());
				setVisible(false);
			}
		});

		setTitle("SFQ参数设置");

		getContentPane().add(panel1,BorderLayout.CENTER);
		getContentPane().add(panel2,BorderLayout.SOUTH);

		setModal(true);

	}
	public void setTarget(Link target){
		// The dialog reads from this Link but writes to LinkMenu.target.
		this.maxQueue2.setText(String.valueOf(target.maxQueue2));
		this.buckets2.setText(String.valueOf(target.buckets2));
	}

}
