package nsg;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A blank internal frame with a text area, for 新文件.
 */
public class TextFrame extends JInternalFrame {
	static final long serialVersionUID = 0;

	public TextFrame() {
		super("新文件", true, true, true, true);
		getContentPane().add(new JScrollPane(new JTextArea()), BorderLayout.CENTER);
		setVisible(true);
	}
}
