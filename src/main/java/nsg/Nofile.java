/*
 * A modal notice, placed 200 px right of and 150 px below the main window's corner, saying there
 * is no saved TCL script to run; its one button closes it.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Notice that the scene has no saved script to run yet.
 */
public class Nofile extends JDialog {
	static final long serialVersionUID = 0;

	public Nofile(NSG2 nsg) {
		super(nsg, "提示", true);
		setBounds(nsg.getX() + 200, nsg.getY() + 150, 360, 120);
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(new JLabel("没有可执行的场景脚本，请先生成并保存TCL文件!"));
		getContentPane().add(panel, BorderLayout.CENTER);
		JButton b = new JButton("确定");
		b.addActionListener(e -> dispose());
		panel = new JPanel(new FlowLayout());
		panel.add(b);
		getContentPane().add(panel, BorderLayout.SOUTH);
	}
}
