/*
 * Builds a tabbed Swing dialog that queries a trace file through one TrArith instance. The queries
 * cover sent and received counts for one node, interval graphs for one node or for all listed
 * nodes, pair queries (endtoend, jump, rate, jitter, throughput), and a congestion-window graph
 * per TCP node. Node choices come from acombo, which reads the file at the static filePath and
 * lists each distinct source and destination field as "n"+id. TCP choices come from FindTCP, which
 * scans the file names in the static tempPath. Each button handler strips the item prefix, calls
 * the matching TrArith method, and treats a -1 return as a missing trace file.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class testDialog extends JDialog implements NSGParameters{
	
	SceneManager sm;
	private JTextField textField;
	private JTextField textField_1;
	private JTextField textField_2;
	private JTextField textField_3;

	/**
	 * Directory scanned by FindTCP for CwinFile names and also handed to TrArith. It is static and
	 * never assigned in this class, so it must hold a value before the constructor runs.
	 */
	static String tempPath;
	/**
	 * Trace file read line by line by acombo and handed to TrArith. Like tempPath it is read
	 * during construction, so it needs a value before the dialog is built.
	 */
	static String filePath;
	/**
	 * Single analyser that every button forwards to. It is built once from the static paths as
	 * they stand when the constructor starts.
	 */
	final TrArith trarith;
	private JTextField textField_10;
	private JTextField textField_11;
	private JTextField textField_18;
	private JTextField textField_19;
	
	public testDialog(NSG2 nsg1,SceneManager sm){
		// Built first, from whatever filePath and tempPath hold at this moment, and before any
		// listener exists that could use it.
		this.trarith= new TrArith( sm,filePath,tempPath);
		this.sm=sm;
		setTitle("tr文件分析");
		
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;		
		int h = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Centres a 500 by 600 window on the screen. For example, a 1920 by 1080 screen gives x =
		// 960 - 250 = 710 and y = 540 - 300 = 240.
		this.setBounds(w / 2 - 250, h / 2 - 300, 500, 600);
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
				
		// Each acombo call reopens and rescans the whole trace file, so every node box in the
		// dialog costs one full read during construction.
		JComboBox<String> comboBox=acombo(sm);						//为结点选择准备，先获得tr文件
		comboBox.setBounds(136, 41, 76, 21);
		
		
		// A null layout means each component is placed only by its setBounds call, so moving or
		// resizing a control means editing its numbers by hand.
		JPanel panel_1 = new JPanel(null);
		tabbedPane.addTab("发出/接收比特数", null, panel_1, null);
		
		
		JLabel lblNewLabel = new JLabel("\u7ED3\u70B9");
		lblNewLabel.setBounds(60, 44, 54, 15);
		panel_1.add(lblNewLabel);
		
		panel_1.add(comboBox);				
		
		JSeparator separator = new JSeparator();
		separator.setBounds(10, 87, 459, 2);
		panel_1.add(separator);
		
		JLabel lblNewLabel_1 = new JLabel("\u8D77\u59CB\u65F6\u95F4");
		lblNewLabel_1.setBounds(60, 111, 54, 15);
		panel_1.add(lblNewLabel_1);
		
		JLabel lblNewLabel_2 = new JLabel("\u7ED3\u675F\u65F6\u95F4");
		lblNewLabel_2.setBounds(258, 111, 60, 15);
		panel_1.add(lblNewLabel_2);
		
		
		textField = new JTextField();
		textField.setBounds(136, 108, 76, 21);
		panel_1.add(textField);
		textField.setColumns(10);
		
		textField_1 = new JTextField();
		textField_1.setBounds(344, 108, 76, 21);
		panel_1.add(textField_1);
		textField_1.setColumns(10);
		
		
		JButton btnNewButton = new JButton("发出查询");
		btnNewButton.addActionListener(new ActionListener() {		//发出查询
			public void actionPerformed(ActionEvent arg0) {
				// With no items, getSelectedIndex is -1 and getItemAt gives null, which
				// Objects.toString turns into "" so that the empty check below catches it.
				String  node  = Objects.toString(comboBox.getItemAt(comboBox.getSelectedIndex()), "");
				node=node.trim();			
				if(node.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					// Items have the form "n"+id, so "n3" becomes "3", the id that TrArith
					// receives.
					node= node.substring(1); 						//selected node
					String start_time = textField.getText().trim();
					String end_time = textField_1.getText().trim();	
					
					// If either time is blank, the count covers the whole file. Only when both are
					// filled is the timed variant used. Non-numeric text clears the result and is
					// answered with a message.
					if( start_time.equals("")|| end_time.equals("") ){				//判断起始时间和终止时间是否为空，以确定是否为定时
					try {
						// A -1 return is handled as a missing trace file: the result box is
						// cleared and a message is shown. Any other value is the count shown in
						// the box.
						int total = trarith.out(node);
						String stotal ;
						
						if(total == -1){
							stotal = "";
							textField_2.setText(stotal);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stotal = String.valueOf(total);
						}
						// Runs on both branches. After a -1 it writes the same empty text that was
						// set just above.
						textField_2.setText(stotal);
						 
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					}else{				//定时
						try {
							// Both times must parse before out1 is called. A failure jumps to the
							// NumberFormatException branch without touching the file.
							// Double.parseDouble ignores surrounding spaces and also accepts forms
							// such as "1e2".
							double dstart_time = Double.parseDouble(start_time);
							double dend_time = Double.parseDouble(end_time);
							int total = trarith.out1(dstart_time, dend_time,node);
							String stotal ;
						
						if(total == -1){
							stotal = "";
							textField_2.setText(stotal);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stotal = String.valueOf(total);
						}
						textField_2.setText(stotal);
						
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (NumberFormatException e1) {
						// Clears the shared result box so that a count from an earlier query is
						// not left beside invalid input.
						textField_2.setText("");
						JOptionPane.showMessageDialog(null,"请输入正确的时间!");
					}
					}
				}
			}
		});
		
		
		

		btnNewButton.setBounds(60, 150, 93, 23);
		panel_1.add(btnNewButton);
		
		// The listeners above write textField_2 even though it is created only here. This works
		// because they read the field when clicked, after the constructor has finished.
		textField_2 = new JTextField();
		textField_2.setBounds(344, 151, 76, 21);
		panel_1.add(textField_2);
		textField_2.setColumns(10);
		
		JLabel lblNewLabel_3 = new JLabel("\u7ED3\u679C");
		lblNewLabel_3.setBounds(285, 154, 39, 15);
		panel_1.add(lblNewLabel_3);
		
		JSeparator separator_1 = new JSeparator();
		separator_1.setBounds(10, 217, 1, 2);
		panel_1.add(separator_1);
		
		JSeparator separator_2 = new JSeparator();
		separator_2.setBounds(10, 217, 459, 2);
		panel_1.add(separator_2);
		
		JLabel lblNewLabel_4 = new JLabel("\u65F6\u95F4\u95F4\u9694");
		lblNewLabel_4.setBounds(60, 268, 54, 15);
		panel_1.add(lblNewLabel_4);
		
		textField_3 = new JTextField();
		textField_3.setBounds(136, 265, 76, 21);
		panel_1.add(textField_3);
		textField_3.setColumns(10);
		// The field starts at 0.05, the same value the graph handlers fall back to when the field
		// is empty.
		textField_3.setText("0.05");
		
		JButton btnNewButton_1 = new JButton("图像查询");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String node = Objects.toString(comboBox.getItemAt(comboBox.getSelectedIndex()), "");
				if(node.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
					}else{
					node = node.substring(1);
					// The text is not trimmed. Only an exactly empty field takes the default;
					// whitespace-only text goes to Float.parseFloat, fails, and gets the interval
					// message.
					String interval = textField_3.getText();					//获得时间间隔
					if(interval.equals("")){
						try {
							// A blank interval falls back to 0.05. Non-numeric text is answered
							// with a message.
							int n= trarith.inout2(node,0.05f);
							if(n == -1){
								JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}else{
						try {
							// For example, "0.1" gives 0.1f. No range check is made here, so 0 or
							// a negative value reaches inout2 as typed.
							float finterval = Float.parseFloat(interval);
							int n=trarith.inout2(node, finterval);
							if(n == -1){
								JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						} catch (NumberFormatException e1) {
							JOptionPane.showMessageDialog(null,"请输入正确的时间间隔!");
						}
					}
				}
			}
		});
		btnNewButton_1.setBounds(270, 264, 93, 23);
		panel_1.add(btnNewButton_1);
		
		// Follows the same flow as the send-count button, but calls in and in1. Both buttons write
		// the one result box, so it shows whichever query ran last.
		JButton btnNewButton_10 = new JButton("接收查询");
		btnNewButton_10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String  node  = Objects.toString(comboBox.getItemAt(comboBox.getSelectedIndex()), "");
				node=node.trim();			
				if(node.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					node= node.substring(1); 						//selected node
					String start_time = textField.getText().trim();
					String end_time = textField_1.getText().trim();	
					
					if( start_time.equals("")|| end_time.equals("") ){
					try {
						int total = trarith.in(node);
						String stotal ;
						
						if(total == -1){
							stotal = "";
							textField_2.setText(stotal);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stotal = String.valueOf(total);
						}
						textField_2.setText(stotal);
						 
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					}else{
						try {
							double dstart_time = Double.parseDouble(start_time);
							double dend_time = Double.parseDouble(end_time);
							int total = trarith.in1(dstart_time, dend_time,node);
							String stotal ;
						
						if(total == -1){
							stotal = "";
							textField_2.setText(stotal);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stotal = String.valueOf(total);
						}
						textField_2.setText(stotal);
						
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (NumberFormatException e1) {
						textField_2.setText("");
						JOptionPane.showMessageDialog(null,"请输入正确的时间!");
					}
					}
				}
			}
		});
		btnNewButton_10.setBounds(167, 150, 93, 23);
		panel_1.add(btnNewButton_10);
		
		JSeparator separator_6 = new JSeparator();
		separator_6.setBounds(10, 315, 459, 2);
		panel_1.add(separator_6);
		
		JButton btnNewButton_11 = new JButton("发出对比查询");
		btnNewButton_11.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Collects every item in the box, not just the selected one. For example, items
				// n0, n1 and n4 become {"0","1","4"}. An empty box gives a zero-length array,
				// which is passed on as it is.
				String[] nodeList = new String[comboBox.getItemCount()];
				for(int i=0;i<comboBox.getItemCount();i++){
					nodeList[i]=comboBox.getItemAt(i).substring(1);
				}
				// The interval is read from the same field as the single-node graph, so both
				// graphs use one interval setting.
				String interval = textField_3.getText();
				if(interval.equals("")){
					try {
						int n=trarith.out3(nodeList, 0.05f);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}else{
					try {
						float finterval = Float.parseFloat(interval);
						int n=trarith.out3(nodeList, finterval);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (NumberFormatException e1) {
						JOptionPane.showMessageDialog(null,"请输入正确的时间间隔!");
					}
				}
			}
		});
		btnNewButton_11.setBounds(94, 366, 118, 23);
		panel_1.add(btnNewButton_11);
		
		JButton btnNewButton_12 = new JButton("接收对比查询");
		btnNewButton_12.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Builds the same all-node array as the send comparison, but passes it to in3. A
				// blank interval again falls back to 0.05.
				String[] nodeList = new String[comboBox.getItemCount()];
				for(int i=0;i<comboBox.getItemCount();i++){
					nodeList[i]=comboBox.getItemAt(i).substring(1);
				}
				String interval = textField_3.getText();
				if(interval.equals("")){
					try {
						int n=trarith.in3(nodeList, 0.05f);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}else{
					try {
						float finterval = Float.parseFloat(interval);
						int n=trarith.in3(nodeList, finterval);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (NumberFormatException e1) {
						JOptionPane.showMessageDialog(null,"请输入正确的时间间隔!");
					}
				}
			}
		});
		btnNewButton_12.setBounds(258, 366, 118, 23);
		panel_1.add(btnNewButton_12);
		
		// This tab repeats the receive queries with its own node box, time fields, result box and
		// interval field, so its inputs are independent of the first tab.
		JPanel panel_2 = new JPanel(null);
		tabbedPane.addTab("接收比特数", null, panel_2, null);
		
		JLabel lblNewLabel_5 = new JLabel("\u7ED3\u70B9");
		lblNewLabel_5.setBounds(60, 44, 54, 15);
		panel_2.add(lblNewLabel_5);
		
		// A separate box from a fresh file read, so its selection does not follow the first tab's
		// box.
		JComboBox<String> comboBox_1 = acombo(sm);		//为结点选择准备，先获得tr文件
		comboBox_1.setBounds(136, 41, 76, 21);
		panel_2.add(comboBox_1);	
		
		JSeparator separator_3 = new JSeparator();
		separator_3.setBounds(10, 87, 459, 2);
		panel_2.add(separator_3);
		
		JLabel lblNewLabel_6 = new JLabel("\u8D77\u59CB\u65F6\u95F4");
		lblNewLabel_6.setBounds(60, 111, 54, 15);
		panel_2.add(lblNewLabel_6);
		
		JLabel lblNewLabel_7 = new JLabel("\u7ED3\u675F\u65F6\u95F4");
		lblNewLabel_7.setBounds(270, 111, 54, 15);
		panel_2.add(lblNewLabel_7);
		
		JTextField textField_4 = new JTextField();
		textField_4.setBounds(136, 108, 76, 21);
		panel_2.add(textField_4);
		textField_4.setColumns(10);
		
		JTextField textField_5 = new JTextField();
		textField_5.setBounds(344, 108, 76, 21);
		panel_2.add(textField_5);
		textField_5.setColumns(10);
		
		JTextField textField_6 = new JTextField();
		textField_6.setBounds(344, 151, 76, 21);
		panel_2.add(textField_6);
		textField_6.setColumns(10);
		
		JLabel lblNewLabel_8 = new JLabel("\u7ED3\u679C");
		lblNewLabel_8.setBounds(270, 154, 54, 15);
		panel_2.add(lblNewLabel_8);
		
		JSeparator separator_4 = new JSeparator();
		separator_4.setBounds(10, 217, 1, 2);
		panel_2.add(separator_4);
		
		JSeparator separator_5 = new JSeparator();
		separator_5.setBounds(10, 217, 459, 2);
		panel_2.add(separator_5);
		
		JLabel lblNewLabel_9 = new JLabel("\u65F6\u95F4\u95F4\u9694");
		lblNewLabel_9.setBounds(60, 268, 54, 15);
		panel_2.add(lblNewLabel_9);
		
		JTextField textField_7 = new JTextField();
		textField_7.setBounds(136, 265, 76, 21);
		panel_2.add(textField_7);
		textField_7.setColumns(10);
		textField_7.setText("0.05");
		
		JButton btnNewButton_2 = new JButton("数值查询");
		btnNewButton_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String  node  = Objects.toString(comboBox_1.getItemAt(comboBox_1.getSelectedIndex()), "");
				node=node.trim();			
				if(node.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					node= node.substring(1); 						//selected node
					String start_time = textField_4.getText().trim();
					String end_time = textField_5.getText().trim();	
					
					if( start_time.equals("")|| end_time.equals("") ){
						//判断起始时间和终止时间是否为空，以确定是否为定时
					try {
						// Called when either time field is blank, so it counts over the whole
						// file. A -1 return clears textField_6 and shows the missing-file message.
						int total = trarith.in(node);
						String stotal ;
						
						if(total == -1){
							stotal = "";
							textField_6.setText(stotal);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stotal = String.valueOf(total);
						}
						textField_6.setText(stotal);
						 
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					}else{		//定时
						try {
							double dstart_time = Double.parseDouble(start_time);
							double dend_time = Double.parseDouble(end_time);
							// Runs only when both times are filled. Parsing happens first, so text
							// such as "abc" reaches the NumberFormatException branch and in1 never
							// runs.
							int total = trarith.in1(dstart_time, dend_time,node);
							String stotal ;
						
						if(total == -1){
							stotal = "";
							textField_6.setText(stotal);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stotal = String.valueOf(total);
						}
						textField_6.setText(stotal);
						
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (NumberFormatException e1) {
						textField_6.setText("");
						JOptionPane.showMessageDialog(null,"请输入正确的时间!");
					}
					}
				}
			}
		});
		btnNewButton_2.setBounds(119, 150, 93, 23);
		panel_2.add(btnNewButton_2);
		
		JButton btnNewButton_3 = new JButton("图像查询");
		btnNewButton_3.addActionListener(new ActionListener() {			//图像查询
			public void actionPerformed(ActionEvent arg0) {
				String node = Objects.toString(comboBox_1.getItemAt(comboBox_1.getSelectedIndex()), "");
				if(node.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
					}else{
					node = node.substring(1);
					String interval = textField_7.getText();
					if(interval.equals("")){
						try {
							// The received bits alone, as in3 draws them for one node; in2 only
							// writes the graph file that the chart is drawn from.
							int n=trarith.in3(new String[] { node }, 0.05f);
							if(n == -1){
								JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}else{
						try {
							float finterval = Float.parseFloat(interval);
							// A custom interval is wrapped in the same one-element array. A parse
							// failure shows the interval message before in3 is called.
							int n=trarith.in3(new String[] { node }, finterval);
							if(n == -1){
								JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						} catch (NumberFormatException e1) {
							JOptionPane.showMessageDialog(null,"请输入正确的时间间隔!");
						}
					}
				}
			}
		});
		btnNewButton_3.setBounds(270, 264, 93, 23);
		panel_2.add(btnNewButton_3);
		
		JPanel panel_3 = new JPanel(null);
		tabbedPane.addTab("端到端延时", null, panel_3, null);
		
		JLabel lblNewLabel_10 = new JLabel("\u6E90\u7ED3\u70B9");
		lblNewLabel_10.setBounds(53, 37, 54, 15);
		panel_3.add(lblNewLabel_10);
		
		JLabel lblNewLabel_11 = new JLabel("\u76EE\u7684\u7ED3\u70B9");
		lblNewLabel_11.setBounds(280, 37, 54, 15);
		panel_3.add(lblNewLabel_11);
		
		JLabel lblNewLabel_12 = new JLabel("\u6BD4\u4F8B\u56E0\u5B50");
		lblNewLabel_12.setBounds(53, 87, 54, 15);
		panel_3.add(lblNewLabel_12);
		
		textField_10 = new JTextField();
		textField_10.setBounds(127, 84, 84, 21);
		panel_3.add(textField_10);
		textField_10.setColumns(10);
		
		// The source and destination boxes are filled from the same file and hold the same items,
		// so the same node can be picked in both.
		JComboBox<String> comboBox_2 = acombo(sm);
		comboBox_2.setBounds(127, 34, 84, 21);
		panel_3.add(comboBox_2);
		
		JComboBox<String> comboBox_3 = acombo(sm);
		comboBox_3.setBounds(355, 34, 84, 21);
		panel_3.add(comboBox_3);
		
		textField_11 = new JTextField();
		textField_11.setBounds(355, 147, 84, 21);
		panel_3.add(textField_11);
		textField_11.setColumns(10);
		
		JLabel lblNewLabel_13 = new JLabel("\u7ED3\u679C");
		lblNewLabel_13.setBounds(280, 150, 54, 15);
		panel_3.add(lblNewLabel_13);
		
		JButton btnNewButton_4 = new JButton("数值查询");
		btnNewButton_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Item strings are not trimmed on this tab, unlike the count tabs. Empty input is
				// detected only through the null-to-"" mapping.
				String node1 = Objects.toString(comboBox_2.getItemAt(comboBox_2.getSelectedIndex()), "");			
				String node2 = Objects.toString(comboBox_3.getItemAt(comboBox_3.getSelectedIndex()), "");	
				if(node1.equals("")||node2.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					node1 = node1.substring(1);
					node2 = node2.substring(1);
					
					try {
						// The delay comes back as a double. -1 is the missing-file marker; any
						// other value, for example 0.012, is shown through String.valueOf.
						double time = trarith.endtoend(node1, node2);		
						
						String stime;
						if(time == -1){
							stime = "";
							textField_11.setText(stime);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							stime = String.valueOf(time);
						}
						textField_11.setText(stime);
						
					} catch (IOException e1) {
					
						e1.printStackTrace();
					}
				}
			}
		});
		btnNewButton_4.setBounds(114, 146, 97, 23);
		panel_3.add(btnNewButton_4);
		
		JPanel panel_4 = new JPanel(null);
		tabbedPane.addTab("跳数", null, panel_4, null);
		
		JLabel lblNewLabel_14 = new JLabel("\u6E90\u7ED3\u70B9");
		lblNewLabel_14.setBounds(53, 37, 54, 15);
		panel_4.add(lblNewLabel_14);
		
		JLabel lblNewLabel_15 = new JLabel("\u76EE\u7684\u7ED3\u70B9");
		lblNewLabel_15.setBounds(280, 37, 54, 15);
		panel_4.add(lblNewLabel_15);

		JComboBox<String> comboBox_4 = acombo(sm);
		comboBox_4.setBounds(127, 34, 84, 21);
		panel_4.add(comboBox_4);
		
		JComboBox<String> comboBox_5 = acombo(sm);
		comboBox_5.setBounds(355, 34, 84, 21);
		panel_4.add(comboBox_5);
		
		JTextField textField_14 = new JTextField();
		textField_14.setBounds(355, 147, 84, 21);
		panel_4.add(textField_14);
		textField_14.setColumns(10);
		
		JButton btnNewButton_5 = new JButton("数值查询");
		btnNewButton_5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Trimmed before the empty check, so the substring below removes the leading "n"
				// of the actual item text.
				String node1 = Objects.toString(comboBox_4.getItemAt(comboBox_4.getSelectedIndex()), "").trim();			
				String node2 = Objects.toString(comboBox_5.getItemAt(comboBox_5.getSelectedIndex()), "").trim();	
				
				if(node1.equals("")||node2.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					node1 = node1.substring(1);
					node2 = node2.substring(1);
					
					try {
						// The hop count is shown as an integer. -1 clears the result box and shows
						// the missing-file message.
						int n = trarith.jump(node1, node2);
						String sn;
						if(n == -1){
							sn = "";
							textField_14.setText(sn);
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}else{
							sn =String.valueOf(n);
						}
						textField_14.setText(sn);
						
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		btnNewButton_5.setBounds(113, 146, 98, 23);
		panel_4.add(btnNewButton_5);
		
		JLabel lblNewLabel_16 = new JLabel("\u7ED3\u679C");
		lblNewLabel_16.setBounds(280, 150, 54, 15);
		panel_4.add(lblNewLabel_16);
		
		JPanel panel_5 = new JPanel(null);
		tabbedPane.addTab("包重传率", null, panel_5, null);
		
		JLabel lblNewLabel_17 = new JLabel("\u6E90\u7ED3\u70B9");
		lblNewLabel_17.setBounds(53, 37, 54, 15);
		panel_5.add(lblNewLabel_17);
		
		JLabel lblNewLabel_18 = new JLabel("\u76EE\u7684\u7ED3\u70B9");
		lblNewLabel_18.setBounds(280, 37, 54, 15);
		panel_5.add(lblNewLabel_18);

		JComboBox<String> comboBox_6 = acombo(sm);
		comboBox_6.setBounds(127, 34, 84, 21);
		panel_5.add(comboBox_6);
		
		JComboBox<String> comboBox_7 = acombo(sm);
		comboBox_7.setBounds(355, 34, 84, 21);
		panel_5.add(comboBox_7);
		
		JTextField textField_17 = new JTextField();
		textField_17.setBounds(355, 147, 84, 21);
		panel_5.add(textField_17);
		textField_17.setColumns(10);
	
		JLabel lblNewLabel_19 = new JLabel("\u7ED3\u679C");
		lblNewLabel_19.setBounds(280, 150, 54, 15);
		panel_5.add(lblNewLabel_19);
		
		JLabel lblNewLabel_20 = new JLabel("\u6E90\u7AEF\u53E3");
		lblNewLabel_20.setBounds(53, 98, 54, 15);
		panel_5.add(lblNewLabel_20);
		
		textField_18 = new JTextField();
		textField_18.setBounds(127, 95, 84, 21);
		panel_5.add(textField_18);
		textField_18.setColumns(10);
		
		JLabel lblNewLabel_21 = new JLabel("\u76EE\u7684\u7AEF\u53E3");
		lblNewLabel_21.setBounds(280, 98, 54, 15);
		panel_5.add(lblNewLabel_21);
		
		textField_19 = new JTextField();
		textField_19.setBounds(355, 95, 84, 21);
		panel_5.add(textField_19);
		textField_19.setColumns(10);
		
		JButton btnNewButton_6 = new JButton("数值查询");
		btnNewButton_6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String node1 = Objects.toString(comboBox_6.getItemAt(comboBox_6.getSelectedIndex()), "").trim();			
				String node2 = Objects.toString(comboBox_7.getItemAt(comboBox_7.getSelectedIndex()), "").trim();	
				// Both nodes must be chosen. A missing choice goes to the else branch at the end
				// of this handler.
				if(!node1.equals("")&& !node2.equals("")){
					// Compares the full items before the prefix is stripped. Picking n2 in both
					// boxes stops here, clears the result and never calls rate.
					if(node1.equals(node2)){
						textField_17.setText("");
						JOptionPane.showMessageDialog(null,"No packet transmitted between nodes!");
					}else{
						node1 = node1.substring(1);
						node2 = node2.substring(1);
						
							try {
								// Two markers are told apart by exact float comparison: -1 for a
								// missing file and -2 for a pair with no packets. Both clear the
								// result box; any other value is shown as it is.
								float r = trarith.rate(node1, node2);
								if(r==-1){
									String srate = "";
									textField_17.setText(srate);
									JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
								}else if(r==-2.0){
									String srate = "";
									textField_17.setText(srate);
									JOptionPane.showMessageDialog(null,"No packet transmitted between nodes!");
								}else{
									String srate = String.valueOf(r);
									textField_17.setText(srate);
								}
							} catch (IOException e1) {
								e1.printStackTrace();
							}
					}
				}else{
					// Unlike the other tabs, blank nodes here only print to standard output and
					// show no dialog.
					System.out.println("请输入结点");
				}
			}
		});
		btnNewButton_6.setBounds(117, 146, 94, 23);
		panel_5.add(btnNewButton_6);
		
		JPanel panel_6 = new JPanel(null);
		tabbedPane.addTab("网络抖动", null, panel_6, null);
		
		JLabel lblNewLabel_22 = new JLabel("\u6E90\u7ED3\u70B9");
		lblNewLabel_22.setBounds(53, 37, 54, 15);
		panel_6.add(lblNewLabel_22);
		
		JLabel lblNewLabel_23 = new JLabel("\u76EE\u7684\u7ED3\u70B9");
		lblNewLabel_23.setBounds(280, 37, 54, 15);
		panel_6.add(lblNewLabel_23);
		
		JComboBox<String> comboBox_8 = acombo(sm);
		comboBox_8.setBounds(127, 34, 84, 21);
		panel_6.add(comboBox_8);
		
		JComboBox<String> comboBox_9 = acombo(sm);
		comboBox_9.setBounds(355, 34, 84, 21);
		panel_6.add(comboBox_9);
		
		JButton btnNewButton_7 = new JButton("图像查询");
		btnNewButton_7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String node1 = Objects.toString(comboBox_8.getItemAt(comboBox_8.getSelectedIndex()), "");			
				String node2 = Objects.toString(comboBox_9.getItemAt(comboBox_9.getSelectedIndex()), "");	
				if(node1.equals("")||node2.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{				
					node1 = node1.substring(1);
					node2 = node2.substring(1);				
					try {
						// Only a status comes back and nothing is written to a text field. Apart
						// from the missing-file message, any output comes from jitter itself.
						int n = trarith.jitter(node1, node2);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		btnNewButton_7.setBounds(117, 146, 94, 23);
		panel_6.add(btnNewButton_7);
	
		JPanel panel_7 = new JPanel(null);
		tabbedPane.addTab("吞吐", null, panel_7, null);
		
		JLabel lblNewLabel_24 = new JLabel("\u6E90\u7ED3\u70B9");
		lblNewLabel_24.setBounds(53, 37, 54, 15);
		panel_7.add(lblNewLabel_24);
		
		JLabel lblNewLabel_25 = new JLabel("\u76EE\u7684\u7ED3\u70B9");
		lblNewLabel_25.setBounds(280, 37, 54, 15);
		panel_7.add(lblNewLabel_25);
		
		JComboBox<String> comboBox_10 = acombo(sm);
		comboBox_10.setBounds(127, 34, 84, 21);
		panel_7.add(comboBox_10);
		
		JComboBox<String> comboBox_11 = acombo(sm);
		comboBox_11.setBounds(355, 34, 84, 21);
		panel_7.add(comboBox_11);
		
		JButton btnNewButton_8 = new JButton("图像查询");
		btnNewButton_8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String node1 = Objects.toString(comboBox_10.getItemAt(comboBox_10.getSelectedIndex()), "");			
				String node2 = Objects.toString(comboBox_11.getItemAt(comboBox_11.getSelectedIndex()), "");	
				if(node1.equals("")||node2.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					node1 = node1.substring(1);
					node2 = node2.substring(1);
					
					try {
						// Same pattern as the jitter graph: only the -1 marker is acted on here.
						int n = trarith.throughput(node1, node2);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		btnNewButton_8.setBounds(117, 146, 94, 23);
		panel_7.add(btnNewButton_8);
		
		JPanel panel_8 = new JPanel(null);
		tabbedPane.addTab("拥塞窗口", null, panel_8, null);
		
		JLabel lblNewLabel_26 = new JLabel("TCP\u534F\u8BAE\u7ED3\u70B9");
		lblNewLabel_26.setBounds(31, 37, 76, 15);
		panel_8.add(lblNewLabel_26);
		
		// FindTCP may already show a message while the dialog is being built, before it is
		// visible, if no CwinFile names are found.
		JComboBox<String> comboBox_12 = FindTCP(sm);			//临时目录中CwinFile文件对应的TCP结点
		comboBox_12.setBounds(127, 34, 84, 21);
		panel_8.add(comboBox_12);
		
		JButton btnNewButton_9 = new JButton("图像查询");
		btnNewButton_9.addActionListener(new ActionListener() {						//TCP拥塞窗口查询
			public void actionPerformed(ActionEvent e) {
				// This is not wrapped in Objects.toString. The handler only runs when the box has
				// items, because the button is disabled below when it has none.
				String node  = comboBox_12.getItemAt(comboBox_12.getSelectedIndex());
				if(node.equals("")){
					JOptionPane.showMessageDialog(null,"Please input nodes!");
				}else{
					// TCP items have the form "tcp"+suffix, so "tcp12" becomes "12", the same
					// suffix taken from the file name CwinFile12.
					node = node.substring(3);
					try {
						int n = trarith.tcpwnd(node);
						if(n == -1){
							JOptionPane.showMessageDialog(null,"File(*.tr) not found!");							
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		btnNewButton_9.setBounds(117, 146, 94, 23);
		panel_8.add(btnNewButton_9);

		// When FindTCP left the box empty, getItemAt(-1) returns null from the default model. The
		// button is then disabled, so its handler can never see a null item.
		if(comboBox_12.getItemAt(comboBox_12.getSelectedIndex())==null){				//无TCP节点文件时不可用
			btnNewButton_9.setEnabled(false);
		}
				}
	
	
	/**
	 * Returns true only when the list is non-empty and does not contain node. On an empty list it
	 * returns false, which is why acombo seeds the list before calling it.
	 */
	private static boolean notListed(List<String> nodes, String node) {
		// flag records the result of the last element checked. A match sets it false and stops the
		// loop; an element that does not match sets it true. With no elements the loop never runs
		// and it stays false.
		boolean flag = false ;
		for (int i = 0; i < nodes.size(); i++) {
			if (node.equals(nodes.get(i))) {
				flag = false;
				break;
			}
			flag = true;
		}
		if (flag) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Returns a box of "tcp"+suffix items, one per CwinFile name in tempPath. With none found it
	 * warns, returns an empty disabled box, and the constructor then disables the
	 * congestion-window button. The sm argument is not read.
	 */
	public static JComboBox<String> FindTCP(SceneManager sm) {		//寻找TCP节点
		List<String> tempNo = new ArrayList<String>();
		File dir = new File(tempPath);
		// File.list gives names in no guaranteed order, so the items follow whatever order the
		// file system returns.
		String[] fileNames = dir.list();

		for (int i = 0; i < fileNames.length; i++) {
			// A length above 8 skips a file named exactly "CwinFile", which has no node suffix.
			if(fileNames[i].length()>8){
				if(fileNames[i].substring(0,8).equals("CwinFile")){
					// The whole node number after the prefix is kept: "CwinFile12" yields "12".
					tempNo.add(fileNames[i].substring(8));
				}
			}
		}
		JComboBox<String> combo = new JComboBox<String>();
		if(tempNo.size()==0){
			JOptionPane.showMessageDialog(null, "没有找到CwinFile文件,拥塞窗口分析将被禁用!");
			combo.setEnabled(false);
			return combo;
		}
		
		for (int i = 0; i < tempNo.size(); i++) {
			String item = new StringBuilder("tcp").append(tempNo.get(i)).toString();
		    combo.addItem(item);
		}
		// Selecting the first item gives the handler a non-null value from the start.
		combo.setSelectedIndex(0);
		return combo;
		}
	
	/**
	 * Reads the trace file and returns a box of "n"+id items, one per distinct node in first-seen
	 * order, taken from the third and fourth space-separated fields of each line. The sm argument
	 * is not read.
	 */
	public static JComboBox<String> acombo(SceneManager sm){		//寻找所有结点
		List<String> nodes = new ArrayList<String>();
		try {
			File file1 = new File(filePath);
			FileReader fr = new FileReader(file1);
			BufferedReader br = new BufferedReader(fr);
			String aline;
			try {
				// Worked line "r 1.0 0 1 tcp 40": the first cut leaves "1.0 0 1 tcp 40", the
				// second leaves "0 1 tcp 40", tempStart is "0", the third cut leaves "1 tcp 40",
				// and tempEnd is "1".
				while ((aline = br.readLine()) != null) {
					aline = aline.substring(aline.indexOf(' ') + 1);
					aline = aline.substring(aline.indexOf(' ') + 1);
					// A line with fewer than four space-separated fields makes indexOf return -1,
					// so substring throws. The catch below then ends the loop and keeps only the
					// nodes from earlier lines.
					String tempStart = aline.substring(0, aline.indexOf(' '));
					aline = aline.substring(aline.indexOf(' ') + 1);
					String tempEnd = aline.substring(0, aline.indexOf(' '));
					
					// Seeds the list with the first source node. notListed returns false for an
					// empty list and would otherwise never add anything.
					if (nodes.size() == 0) {
						nodes.add(tempStart);
					}
					// For the first line, tempStart was just added by the seed step, so this check
					// finds it and adds no duplicate.
					if (notListed(nodes, tempStart)) {
						nodes.add(tempStart);
					}
					if (notListed(nodes, tempEnd)) {
						nodes.add(tempEnd);
					}
				}
			} catch (Exception evt) {
				evt.printStackTrace();
			}
			// Reached after the loop ends normally or through the inner catch. An exception from
			// the FileReader constructor skips this and goes straight to the outer catch.
			fr.close();
			br.close();
		} catch (IOException ioe) {
			// A missing file lands here and leaves nodes empty, which gives an item-less box.
			System.out.println(ioe);
		}
		
		JComboBox<String> combo = new JComboBox<String>();
		for (int i = 0; i < nodes.size(); i++) {
			// For example, id 0 becomes "n0", the form every node handler strips with
			// substring(1).
			String item = new StringBuilder("n").append(nodes.get(i)).toString();
		    combo.addItem(item);
		}
		// An empty node list, from a missing, empty or unparseable file, leaves the box with no
		// selection, which the handlers read as "" and answer by asking for nodes.
		if(combo.getItemCount()>0){
			combo.setSelectedIndex(0);
		}
		return combo;
	}
	
}
