/*
 * Shows a small centred window whose one button hands the scene manager to nsg.createXMLManager
 * and then closes the window.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SaveMenu extends JFrame {
	JButton b = new JButton("本地保存");
	NSG2 nsg;

	public SaveMenu(final SceneManager sm, final NSG2 nsg) {
		this.nsg = nsg;
		setTitle("保存");
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		int h = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Offsets from screen centre; on a 1920x1080 screen the frame lands at x=710, y=240.
		setBounds(w / 2 - 250, h / 2 - 300, 280, 150);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nsg.createXMLManager(sm);
				SaveMenu.this.dispose();
			}
		});
		panel.add(b);
		getContentPane().add(panel, BorderLayout.NORTH);
		panel = new JPanel();
		panel.setLayout(new FlowLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		// The frame shows itself, so constructing it is enough to open it.
		this.show();
	}
}
