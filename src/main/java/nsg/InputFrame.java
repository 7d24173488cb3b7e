/*
 * Asks for a protocol name in a small fixed-layout window: confirming opens a new editor frame for
 * that name, and cancelling just closes the window.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputFrame implements ActionListener {
	JFrame f=new JFrame();

	JPanel p=new JPanel();

	JButton b1=new JButton("确定");

	JButton b2=new JButton("取消");

	JLabel lab1=new JLabel("协议名称");

	JTextField txt=new JTextField();


	public InputFrame(NSG2 nsg) {
		f.setTitle("创建新协议");

		// With a null layout each component needs explicit bounds, as set below, or it would not
		// be shown.
		p.setLayout(null);

		f.setSize(248,127);

		f.setLocation(400,400);


		txt.setBounds(new Rectangle(99, 10, 123, 18));

		p.add(lab1);
		p.add(txt);

		lab1.setBounds(34,10,55,18);




		p.add(b1);
		b1.addActionListener(this);

		b1.setSize(new Dimension(60,28));

		b1.setLocation(new Point(34,38));

		b2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				f.dispose();

			}
		});

		p.add(b2);

		b2.setBounds(new Rectangle(139, 38, 60, 28));



		Container contentPane=f.getContentPane();

		contentPane.add(p, BorderLayout.CENTER);

		f.show();


	}


	@Override

	public void actionPerformed(ActionEvent e) {

		String text=txt.getText();
		File[] filepp = new File[5];
		// Type 0 makes the editor create five new protocol windows, so the five-slot file array
		// stays all null; the typed name is passed as given, even when empty.
		KjellDirdalNotepad notePad = new KjellDirdalNotepad(text,0, filepp);
		notePad.setBounds(100, 100, 1200, 600);
		notePad.setVisible(true);
		f.dispose();
		

	}

}
