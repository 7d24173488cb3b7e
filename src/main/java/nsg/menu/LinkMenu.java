/*
 * Edits one Link in a modal dialog. setTarget loads the link type, capacity, delay, queue size,
 * both queue types and both error-model switches, and Done parses them back into the link. Each 设置
 * button opens the parameter dialog for one direction on the same link. These dialogs are created
 * once with the menu and reused. The link is held in a static field, so every LinkMenu shares it.
 */
package nsg.menu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nsg.NSGParameters;
import nsg.component.Link;
import nsg.tool.TransitionTypeTool;

/**
 * Modal dialog that edits one Link. Direction 1 is start node -> end node, direction 2 the way
 * back. The queue and error-model dialogs write LinkMenu.target themselves.
 */
public class LinkMenu extends JDialog implements NSGParameters {
	static final long serialVersionUID = 0;

	/**
	 * The button listeners read this when clicked rather than when built, so they act on the link
	 * last passed to setTarget; it stays null until then.
	 */
	public static Link target;

	public JComboBox<String> linkType = new JComboBox<String>(new String[] { "双向", "单向" });
	public JTextField capacity = new JTextField("");
	public JTextField propagationDelay = new JTextField("");
	public JTextField queueSize = new JTextField("");
	public JComboBox<String> queueType1 = new JComboBox<String>(QUEUE_TYPES);
	public JComboBox<String> queueType2 = new JComboBox<String>(QUEUE_TYPES);
	public JCheckBox errorModel1 = new JCheckBox("丢包模型1");
	public JCheckBox errorModel2 = new JCheckBox("丢包模型2");
	JButton done = new JButton("确认");

	/**
	 * Built once per LinkMenu and handed the current link on each click.
	 */
	DRRConfigDialog1 drr1 = new DRRConfigDialog1();
	DRRConfigDialog2 drr2 = new DRRConfigDialog2();
	REDConfigDialog1 red1 = new REDConfigDialog1();
	REDConfigDialog2 red2 = new REDConfigDialog2();
	FQConfigDialog1 fq1 = new FQConfigDialog1();
	FQConfigDialog2 fq2 = new FQConfigDialog2();
	SFQConfigDialog1 sfq1 = new SFQConfigDialog1();
	SFQConfigDialog2 sfq2 = new SFQConfigDialog2();
	ErrorModelMenu1 error1 = new ErrorModelMenu1();
	ErrorModelMenu2 error2 = new ErrorModelMenu2();

	public LinkMenu(JFrame owner) {
		super(owner, true);
		setTitle("链路参数设置");
		setBounds(300, 200, 420, 320);
		// Three columns: a label, a control, and either a 设置 button or an empty label that keeps
		// the rows aligned.
		JPanel panel = new JPanel(new GridLayout(0, 3, 4, 4));
		panel.add(new JLabel("链路类型"));
		panel.add(linkType);
		panel.add(new JLabel());
		panel.add(new JLabel("带宽(Mb)"));
		panel.add(capacity);
		panel.add(new JLabel());
		panel.add(new JLabel("延时(ms)"));
		panel.add(propagationDelay);
		panel.add(new JLabel());
		panel.add(new JLabel("队列长度"));
		panel.add(queueSize);
		panel.add(new JLabel());
		panel.add(new JLabel("队列类型1"));
		panel.add(queueType1);
		JButton b = new JButton("设置");
		b.addActionListener(e -> {
			// Chooses the dialog from the box's current selection, not from the saved queueType1,
			// so parameters for a newly picked type can be set before Done stores that type. A
			// selection that maps to a number other than 1 to 4 opens nothing.
			switch (TransitionTypeTool.TypeStrToType((String) queueType1.getSelectedItem())) {
			case 1: drr1.setTarget(target); drr1.setVisible(true); break;
			case 2: red1.setTarget(target); red1.setVisible(true); break;
			case 3: fq1.setTarget(target); fq1.setVisible(true); break;
			case 4: sfq1.setTarget(target); sfq1.setVisible(true); break;
			}
		});
		panel.add(b);
		panel.add(new JLabel("队列类型2"));
		panel.add(queueType2);
		b = new JButton("设置");
		b.addActionListener(e -> {
			switch (TransitionTypeTool.TypeStrToType((String) queueType2.getSelectedItem())) {
			case 1: drr2.setTarget(target); drr2.setVisible(true); break;
			case 2: red2.setTarget(target); red2.setVisible(true); break;
			case 3: fq2.setTarget(target); fq2.setVisible(true); break;
			case 4: sfq2.setTarget(target); sfq2.setVisible(true); break;
			}
		});
		panel.add(b);
		panel.add(errorModel1);
		panel.add(new JLabel());
		b = new JButton("设置");
		b.addActionListener(e -> { error1.setTarget(target); error1.setVisible(true); });
		panel.add(b);
		panel.add(errorModel2);
		panel.add(new JLabel());
		b = new JButton("设置");
		b.addActionListener(e -> { error2.setTarget(target); error2.setVisible(true); });
		panel.add(b);
		getContentPane().add(panel, BorderLayout.CENTER);
		panel = new JPanel();
		panel.add(done);
		getContentPane().add(panel, BorderLayout.SOUTH);
		done.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Writes the fields in order, so a capacity, delay or queue size that does not
				// parse throws after linkType is already stored, and the dialog stays open.
				target.linkType = linkType.getSelectedIndex();
				target.capacity = Float.parseFloat(capacity.getText());
				target.propagationDelay = Float.parseFloat(propagationDelay.getText());
				target.queueSize = Integer.parseInt(queueSize.getText().trim());
				// Stores the number for the selected name. setTarget loads it back with
				// setSelectedIndex, so the round trip holds only while that number equals the
				// name's index in QUEUE_TYPES.
				target.queueType1 = TransitionTypeTool.TypeStrToType((String) queueType1.getSelectedItem());
				target.queueType2 = TransitionTypeTool.TypeStrToType((String) queueType2.getSelectedItem());
				target.errorModel1 = errorModel1.isSelected() ? 1 : 0;
				target.errorModel2 = errorModel2.isSelected() ? 1 : 0;
				setVisible(false);
			}
		});
	}

	public void setTarget(Link target) {
		LinkMenu.target = target;
		// JComboBox.setSelectedIndex throws for an index outside its list, so a link whose
		// linkType or queue types fall outside the boxes cannot be loaded.
		linkType.setSelectedIndex(target.linkType);
		capacity.setText(String.valueOf(target.capacity));
		propagationDelay.setText(String.valueOf(target.propagationDelay));
		queueSize.setText(String.valueOf(target.queueSize));
		queueType1.setSelectedIndex(target.queueType1);
		queueType2.setSelectedIndex(target.queueType2);
		errorModel1.setSelected(target.errorModel1 == 1);
		errorModel2.setSelected(target.errorModel2 == 1);
	}
}
