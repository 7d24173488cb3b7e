package nsg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Two actions: run a chosen .tcl file, or the scene's own script, through ns.
 */
public class RunDialog extends JDialog  implements NSGParameters{
	private static final long serialVersionUID = 0L;
	JFileChooser runjfc;
	String path;
	File runFile;
	SceneManager sm;

	public RunDialog(NSG2 nsg, SceneManager asm) {
		sm = asm;
		runjfc = new JFileChooser();

		// only directories and tcl files are offered
		runjfc.addChoosableFileFilter(new FileFilter() {
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
				} else {
					String filename = file.getName();
					// Match is case sensitive, so a file ending in .TCL is hidden.
					return filename.endsWith(".tcl");
				}
			}

			public String getDescription() {
				return "TCL files (*.tcl)";
			}
		});

		setTitle("run");
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		int h = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Fixed 280x150 window; on a 1920x1080 screen it lands at x=710, y=240.
		setBounds(w / 2 - 250, h / 2 - 300, 280, 150);

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		JButton b = new JButton("执行其他文件");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runanother();
			}
		});
		panel.add(b);
		getContentPane().add(panel, BorderLayout.NORTH);

		panel = new JPanel();
		panel.setLayout(new FlowLayout());

		b = new JButton("执行本文件");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A notice appears when there is no scene or the scene has no saved tcl path.
				// Nothing is run then.
				if (!sm.hasNode) {
					Nofile s = new Nofile(sm.nsg_2);
					s.setVisible(true);
					return;
				} else {
					if(sm.nsg_2.tcl.path==null){
						Nofile s = new Nofile(sm.nsg_2);
						s.setVisible(true);
						return;
					}
				}
				try {
					runone();
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(RunDialog.this, "运行失败!\n" + e1.getMessage());
				}
			}
		});
		panel.add(b);

		getContentPane().add(panel, BorderLayout.CENTER);
	}

	private void runanother() {
		try {
			runjfc.setDialogTitle("请选择文件");

			int m = runjfc.showOpenDialog(RunDialog.this);
			if (m == JFileChooser.APPROVE_OPTION) {
				path = runjfc.getSelectedFile().getAbsolutePath();
				run(path);
			}
		} catch (Exception evt) {
			System.out.println(evt.getMessage());
			JOptionPane.showMessageDialog(RunDialog.this, "运行失败!\n" + evt.getMessage());
		}
	}

	private void runone() throws IOException {
		run(sm.nsg_2.tcl.path);
	}

	// runs the script with the ns simulator and echoes its output
	private void run(String path) throws IOException {
		// As separate arguments, a path with spaces reaches ns unsplit.
		String[] cmd = { "ns", path };
		// ns's error output comes through the same reader, so neither pipe fills and stops it.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();

		// Read on a thread of its own, so the windows stay live while ns runs; the dialog hides
		// once ns has closed its output.
		new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(p
					.getInputStream()))) {
				System.out.println(p.getInputStream());
				String s = "";
				while ((s = in.readLine()) != null) {
					System.out.println(s);
				}
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}
			System.out.println("完成...");
			SwingUtilities.invokeLater(() -> setVisible(false));
		}).start();
	}

}
