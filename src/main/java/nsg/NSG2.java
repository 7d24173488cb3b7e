/*
 * Builds the main window: it creates the temp directory, the SceneManager and TCLManager, then a
 * mode bar whose toggle buttons and type combo boxes write mode, agentType and appType straight
 * into the SceneManager. The menus open the save, script, protocol, run and analysis windows, each
 * action passed to item as a Runnable. The trace analysis hands its file and temp paths to
 * testDialog through static fields before constructing it.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import nsg.panels.HandModePanel;
import nsg.panels.NormalModePanel;
import nsg.tool.TransitionTypeTool;

/**
 * The main window: the mode bar, the scene, and the menus that open the program's other windows.
 */
public class NSG2 extends JFrame implements NSGParameters {
	static final long serialVersionUID = 0;

	public SceneManager sm;
	public TCLManager tcl;
	// the generated script writes its trace and window files here
	public String tempPath;

	public NSG2() {
		setTitle("网络场景编辑器");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setBounds(50, 50, 1000, 700);
		// "temp" is resolved against the process working directory; mkdirs leaves an existing
		// directory alone, and the absolute path is kept so the generated script and file choosers
		// use the same place.
		File temp = new File("temp");
		temp.mkdirs();
		tempPath = temp.getAbsolutePath();
		sm = new SceneManager(this);
		tcl = new TCLManager(this);

		ButtonGroup group = new ButtonGroup();
		HandModePanel handPanel = new HandModePanel();
		handPanel.add(modeButton("手型", HAND_MODE, group));
		NormalModePanel normalPanel = new NormalModePanel();
		normalPanel.add(modeButton("结点", NODE_MODE, group));
		normalPanel.add(modeButton("链路", LINK_MODE, group));
		normalPanel.add(modeButton("代理", AGENT_MODE, group));
		JComboBox<String> agentTypes = new JComboBox<String>(AGENT_TYPES);
		// The combo index is turned into a code through AGENT_CODES, for example index 6 into code
		// 8; apps below are mapped by name through TransitionTypeTool instead.
		agentTypes.addActionListener(e -> sm.agentType = AGENT_CODES[agentTypes.getSelectedIndex()]);
		normalPanel.add(agentTypes);
		normalPanel.add(modeButton("应用", APP_MODE, group));
		JComboBox<String> appTypes = new JComboBox<String>(APP_TYPES);
		appTypes.addActionListener(
				e -> sm.appType = TransitionTypeTool.AppTypeToType((String) appTypes.getSelectedItem()));
		normalPanel.add(appTypes);
		// Presses the first button added to the group, the hand button, which matches
		// SceneManager's starting HAND_MODE; setSelected fires no action event, so sm.mode is not
		// set here.
		group.getElements().nextElement().setSelected(true);
		JPanel modeBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		modeBar.setBackground(PANEL_COLOR);
		modeBar.add(handPanel);
		modeBar.add(normalPanel);
		getContentPane().add(modeBar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(sm), BorderLayout.CENTER);

		JMenuBar bar = new JMenuBar();
		JMenu menu = new JMenu("文件");
		// A new SaveMenu is built on every click.
		menu.add(item("保存场景", () -> new SaveMenu(sm, this)));
		menu.add(item("生成TCL", () -> tcl.generate()));
		menu.add(item("退出", () -> System.exit(0)));
		bar.add(menu);
		menu = new JMenu("协议");
		menu.add(item("新建协议", () -> new InputFrame(this)));
		menu.add(item("打开协议", () -> openProtocol()));
		bar.add(menu);
		menu = new JMenu("运行");
		// A fresh RunDialog is created on each click.
		menu.add(item("运行", () -> new RunDialog(this, sm).setVisible(true)));
		bar.add(menu);
		menu = new JMenu("分析");
		menu.add(item("tr文件分析", () -> analyse()));
		bar.add(menu);
		setJMenuBar(bar);
	}

	private JToggleButton modeButton(String text, int mode, ButtonGroup group) {
		JToggleButton b = new JToggleButton(text);
		// Clicking writes the mode into the scene; the shared group keeps only one button pressed.
		b.addActionListener(e -> sm.mode = mode);
		group.add(b);
		return b;
	}

	private JMenuItem item(String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		return item;
	}

	/** Saves the scene as XML in a chosen file. */
	public void createXMLManager(SceneManager sm) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("XML files (*.xml)", "xml"));
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fc.getSelectedFile();
		// Adds the extension when it is missing, so "scene" becomes "scene.xml"; the check is
		// case-sensitive, so "scene.XML" becomes "scene.XML.xml".
		if (!file.getName().endsWith(".xml"))
			file = new File(file.getPath() + ".xml");
		boolean saved = XMLManager.generalProcessXml(file, sm.dm.nodeList, sm.dm.linkList, sm.dm.agentList,
				sm.dm.appList);
		JOptionPane.showMessageDialog(this, saved ? "保存成功!" : "保存失败!");
	}

	/** Opens a protocol folder: its name is the protocol's, and it holds the five files. */
	void openProtocol() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File dir = fc.getSelectedFile();
		String name = dir.getName();
		// For a folder named aodv this gives aodv.h, aodv.cc, aodv_pkt.h, aodv_rtable.h and
		// aodv_rtable.cc, all inside that folder; they are only File objects here and need not
		// exist yet.
		String[] suffixes = { ".h", ".cc", "_pkt.h", "_rtable.h", "_rtable.cc" };
		File[] files = new File[5];
		for (int i = 0; i < 5; i++)
			files[i] = new File(dir, name + suffixes[i]);
		KjellDirdalNotepad notePad = new KjellDirdalNotepad(name, 1, files);
		notePad.setBounds(100, 100, 1200, 600);
		notePad.setVisible(true);
	}

	/** Analyses a chosen trace file in testDialog. */
	void analyse() {
		// The chooser starts in the temp directory, where the generated script writes out.tr.
		JFileChooser fc = new JFileChooser(tempPath);
		fc.setFileFilter(new FileNameExtensionFilter("trace files (*.tr)", "tr"));
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		// These static fields must be set before the dialog is constructed.
		testDialog.filePath = fc.getSelectedFile().getAbsolutePath();
		testDialog.tempPath = tempPath;
		new testDialog(this, sm).setVisible(true);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new NSG2().setVisible(true));
	}
}
