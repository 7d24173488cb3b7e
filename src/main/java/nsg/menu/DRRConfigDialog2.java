/*
 * Modal dialog for a link's second set of DRR parameters (buckets2, bufferLimit2, quantum2,
 * Mask2), laid out like the first-set dialog. setTarget fills the fields from the given link. The
 * confirm button parses them, writes them to the static LinkMenu.target rather than to the link
 * passed to setTarget, and hides itself. Edits reach the link shown only when LinkMenu.target
 * refers to it.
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

class DRRConfigDialog2 extends JDialog

{

static final long serialVersionUID= 0;

JLabel l1 = new JLabel("桶");

JLabel l2 = new JLabel("缓冲大小(bytes)");

JLabel l3 = new JLabel("总量(bytes)");

JLabel l4 = new JLabel("掩码");

public JTextField buckets2 = new JTextField("");

public JTextField bufferLimit2 = new JTextField("");

public JTextField quantum2 = new JTextField("");

/**
 * The combo index is stored directly as Mask2, so only 0 or 1 can result.
 */
public JComboBox<String> Mask2 = new JComboBox<String>(new String[]{"0","1"});

JButton doneDRRConfig = new JButton("确认");

public JPanel panel1 = new JPanel();

public JPanel panel2 = new JPanel();

public DRRConfigDialog2()

{

this.setBounds(250, 300, 350, 200);

panel1.setLayout(new GridLayout(4, 2));

panel1.add(l1);

panel1.add(buckets2);

panel1.add(l2);

panel1.add(bufferLimit2);

panel1.add(l3);

panel1.add(quantum2);

panel1.add(l4);

panel1.add(Mask2);


panel2.add(doneDRRConfig);

this.setTitle("DRR参数设置");

doneDRRConfig.addActionListener(new ActionListener(){

public void actionPerformed(ActionEvent e){

// Each value is parsed and written in turn; a bad number in a later field throws
// NumberFormatException after the earlier fields are already written, and the dialog stays
// visible.
LinkMenu.target.buckets2 = Float.parseFloat(buckets2.getText());

LinkMenu.target.bufferLimit2 = Float.parseFloat(bufferLimit2.getText());
LinkMenu.target.quantum2 = Float.parseFloat(quantum2.getText());
LinkMenu.target.Mask2 = Mask2.getSelectedIndex();
setVisible(false);

}

});

this.getContentPane().add(panel1,BorderLayout.CENTER);

this.getContentPane().add(panel2, BorderLayout.SOUTH);

// Modality makes setVisible(true) block its caller until the dialog is hidden.
this.setModal(true);

}

public void setTarget(Link target)

{
	// A float shows as, for example, "64.0", which parseFloat accepts on confirm.
	buckets2.setText(String.valueOf(target.buckets2));
	bufferLimit2.setText(String.valueOf(target.bufferLimit2));
	quantum2.setText(String.valueOf(target.quantum2));
	// A Mask2 outside -1..1 makes setSelectedIndex throw IllegalArgumentException.
	Mask2.setSelectedIndex(target.Mask2);

}
}
