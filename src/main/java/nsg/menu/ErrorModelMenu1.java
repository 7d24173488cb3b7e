/*
 * Modal dialog for a link's first error model: unit1, rate1 and randomVarString1. setTarget copies
 * the given link's values into the controls. The confirm button writes them back to the static
 * LinkMenu.target, not necessarily the link passed to setTarget, and hides itself. The
 * random-variable text is stored as typed, without checking.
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

class ErrorModelMenu1 extends JDialog{
	
	static final long serialVersionUID= 0;
	
	JLabel l1 = new JLabel("单位");
	
	JLabel l2 = new JLabel("比率");
	
	JLabel l3 = new JLabel("随机变量");
	
	/**
	 * unit1 is stored as this combo's index: 0 for Pkt, 1 for Bytes.
	 */
	public JComboBox<String> unit1 = new JComboBox<String>(new String[]{"Pkt","Bytes"});
	
	public JTextField rate1 = new JTextField("");
	
	/**
	 * "Uniform" shows only until setTarget replaces it with the link's value.
	 */
	public JTextField randomVarString1 = new JTextField("Uniform");
	
	JButton doneErrorModel = new JButton("确认");
	
	public JPanel panel6 = new JPanel();
	
	public JPanel panel7 = new JPanel();

	public ErrorModelMenu1(){
		
		this.setBounds(250, 300, 200, 200);
		
		panel6.setLayout(new GridLayout(3, 2));
		
		panel6.add(l1);
		
		panel6.add(unit1);
		
		panel6.add(l2);
		
		panel6.add(rate1);
		
		panel6.add(l3);
		
		panel6.add(randomVarString1);
		
		panel7.add(doneErrorModel);
		
		this.setTitle("丢包模型参数设置");
		
		doneErrorModel.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent e){
				
				LinkMenu.target.unit1 = unit1.getSelectedIndex();
				
				// unit1 is written before rate1 is parsed, so a non-numeric rate throws with the
				// unit already changed and the dialog still open.
				LinkMenu.target.rate1 = Float.parseFloat(rate1.getText());
				
				LinkMenu.target.randomVarString1 = randomVarString1.getText();
				
				setVisible(false);
				
			}
			
		});
		
		this.getContentPane().add(panel6,BorderLayout.CENTER);
		
		this.getContentPane().add(panel7, BorderLayout.SOUTH);
		
		// setVisible(true) blocks its caller until confirm hides the dialog.
		this.setModal(true);
		
	}
	
	public void setTarget(Link target){
		
		// A unit1 other than -1, 0 or 1 makes setSelectedIndex throw IllegalArgumentException.
		unit1.setSelectedIndex(target.unit1);
		
		rate1.setText(String.valueOf(target.rate1));
		
		randomVarString1.setText(String.valueOf(target.randomVarString1));
		
	}

}
