/*
 * Modal dialog for one float on a link, secondsPerByte2, laid out like the first FQ dialog.
 * setTarget fills the field from the given link. Confirm parses the text, stores it on the static
 * LinkMenu.target, and hides the dialog.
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

class FQConfigDialog2 extends JDialog

{

static final long serialVersionUID= 0;

JLabel l1 = new JLabel("字节每秒");

public JTextField secondsPerByte2 = new JTextField("");

JButton doneFQConfig = new JButton("确认");

public JPanel panel1 = new JPanel();

public JPanel panel2 = new JPanel();

public FQConfigDialog2()

{

this.setBounds(250, 300, 250, 100);

panel1.setLayout(new GridLayout(1, 2));

panel1.add(l1);

panel1.add(secondsPerByte2);

panel2.add(doneFQConfig);

doneFQConfig.addActionListener(new ActionListener(){

public void actionPerformed(ActionEvent e){

// On a parse failure nothing is written and the dialog remains visible, since setVisible(false) is
// never reached.
LinkMenu.target.secondsPerByte2 = Float.parseFloat(secondsPerByte2.getText());

setVisible(false);

}

});

this.setTitle("FQ参数设置");

this.getContentPane().add(panel1,BorderLayout.CENTER);

this.getContentPane().add(panel2, BorderLayout.SOUTH);

// Being modal, the dialog blocks setVisible(true) callers until it is hidden.
this.setModal(true);

}

public void setTarget(Link target)

{

// The float's String.valueOf form round-trips through parseFloat on confirm.
secondsPerByte2.setText(String.valueOf(target.secondsPerByte2));

}
}
