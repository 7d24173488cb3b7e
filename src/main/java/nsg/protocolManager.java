/*
 * An editor window for the source files of an NS2 protocol: a JInternalFrame with a styled
 * JTextPane and a toolbar whose two buttons write the pane's plain text to disk. An integer type
 * code drives each switch. Codes 0 to 4 are the main header, its .cc, the packet header, the
 * routing-table header and its .cc; code 5 is a file shown under its own name. The first
 * constructor fills the pane from a C++ template built by generate. The second skips the template
 * and, for type 5, reads the given file. Saving goes through saveProFileAs, which asks for a
 * target, insists on the expected name for types 0 to 4, and records the choice in tclFile and
 * file1 so later saves write there without asking.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Each instance edits one file. typetemp fixes the file's kind for the button listeners, while
 * tclFile, file1 and path record where the text was written.
 */
public class protocolManager extends JInternalFrame implements NSGParameters {
	/**
	 * The editing pane. The append methods and the type 5 reader insert into its document, and
	 * every save writes its getText(), so the three styles never reach the file.
	 */
	JTextPane tclArea;
	/**
	 * Null until saveProFileAs accepts a file. While it is null, saveProFile(int) has to open the
	 * dialog before it can write.
	 */
	File tclFile;
	/**
	 * One chooser per frame. The constructor gives it a filter and a suggested name for types 0 to
	 * 4, so each save dialog opens on the expected file name.
	 */
	JFileChooser tcljfc;
	/**
	 * All three use 14-point Courier New and differ only in bold and colour: blue bold banners,
	 * plain black code, and green bold preprocessor lines.
	 */
	SimpleAttributeSet annotationAttr, textAttr, noteAttr;
	/**
	 * Taken from tclArea before any text is inserted, since every append and every line read goes
	 * through it.
	 */
	Document doc;
	JToolBar toolbar;
	/**
	 * Base for the title, the suggested file names and every C++ identifier in the templates. For
	 * the generated code to compile it has to be a valid C++ identifier.
	 */
	String protocolName;
	String path; // document path file
	/**
	 * Copy of the constructor's type code, read later by the anonymous button listeners.
	 */
	int typetemp;
	/**
	 * Target for the 保存 button built by the second constructor: either the file read for type 5,
	 * or the file last accepted by saveProFileAs.
	 */
	private File file1 = null;

	/**
	 * Opens a frame for a new file and fills it from the template for type. For example, name
	 * "demo" with type 3 gives the title and suggested file "demo_rtable.h". Type 5 gets the bare
	 * name as title, an empty pane and no chooser filter, because generate and the filter switch
	 * have no case for it.
	 */
	public protocolManager(String name, int type) {
		// Starts with an empty title, which the switch below replaces. The four flags make the
		// frame resizable, closable, maximizable and iconifiable. A type outside 0 to 5 keeps the
		// empty title.
		super("", true, true, true, true);
		typetemp = type;
		protocolName = name;
		switch (type) {
		case 0:
			setTitle(name+ ".h");
			break;
		case 1:
			setTitle(name+ ".cc");
			break;
		case 2:
			setTitle(name+ "_pkt.h");
			break;
		case 3:
			setTitle(name + "_rtable.h");
			break;
		case 4:
			setTitle(name + "_rtable.cc");
			break;
		case 5:
			setTitle(name);
			break;
		}
		tclArea = new JTextPane();
		tcljfc = new JFileChooser();
		annotationAttr = new SimpleAttributeSet();
		textAttr = new SimpleAttributeSet();
		noteAttr = new SimpleAttributeSet();
		toolbar = new JToolBar();
		path = null;
		// 新建文件
		tcljfc.setAcceptAllFileFilterUsed(false);
		// With the accept-all filter switched off, the dialog offers only the .h or .cc filter
		// added in this switch.
		switch (type) {
		case 0:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"header files (*.h)", "h"));
			// The relative name pre-fills the dialog's name field. saveProFileAs later accepts
			// only this exact name, such as "demo.h" for type 0.
			tcljfc.setSelectedFile(new File(protocolName + ".h"));
			break;
		case 1:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"cc files (*.cc)", "cc"));
			tcljfc.setSelectedFile(new File(protocolName + ".cc"));
			break;
		case 2:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"header files (*.h)", "h"));
			tcljfc.setSelectedFile(new File(protocolName + "_pkt.h"));
			break;
		case 3:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"header files (*.h)", "h"));
			tcljfc.setSelectedFile(new File(protocolName + "_rtable.h"));
			break;
		case 4:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"cc files (*.cc)", "cc"));
			tcljfc.setSelectedFile(new File(protocolName + "_rtable.cc"));
			break;

		}
		// 注释格式
		StyleConstants.setFontSize(annotationAttr, 14);
		StyleConstants.setFontFamily(annotationAttr, "Courier New");
		StyleConstants.setBold(annotationAttr, true);
		StyleConstants.setForeground(annotationAttr, Color.BLUE);
		// 正文格式
		StyleConstants.setFontSize(textAttr, 14);
		StyleConstants.setFontFamily(textAttr, "Courier New");
		StyleConstants.setBold(textAttr, false);
		StyleConstants.setForeground(textAttr, Color.BLACK);
		// 说明格式
		StyleConstants.setFontSize(noteAttr, 14);
		StyleConstants.setFontFamily(noteAttr, "Courier New");
		StyleConstants.setBold(noteAttr, true);
		StyleConstants.setForeground(noteAttr, new Color(32, 158, 29));

		// Must come before generate below, because the append methods insert through doc.
		doc = tclArea.getDocument();
		JButton b = new JButton("保存");
		b.setMnemonic('S');
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Uses the overload that reads the tclFile field. Until a file has been accepted,
				// a press opens the save dialog; after that, it writes to the accepted file.
				saveProFile(typetemp);
			}
		});
		toolbar.add(b);
		b = new JButton("另存为");
		b.setMnemonic('A');
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Always opens the dialog so the file can be re-targeted, and the name check still
				// applies.
				saveProFileAs(typetemp);
			}
		});
		toolbar.add(b);
		toolbar.setFloatable(false);
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(tclArea), BorderLayout.CENTER);
		// Runs last, once doc, the styles and the chooser all exist.
		generate(type);

	}

	/**
	 * Opens a frame for a file of an existing routine, with no template generated. For types 0 to
	 * 4 only the chooser is primed and the pane starts empty; type 5 loads the given file into the
	 * pane.
	 */
	public protocolManager(String name, int type, File file) {
		super("", true, true, true, true);
		typetemp = type;
		protocolName = name;
		switch (type) {
		case 0:
			setTitle(name + ".h");
			break;
		case 1:
			setTitle(name + ".cc");
			break;
		case 2:
			setTitle(name + "_pkt.h");
			break;
		case 3:
			setTitle(name + "_rtable.h");
			break;
		case 4:
			setTitle(name + "_rtable.cc");
			break;
		case 5:
			setTitle(name);
			break;
		}
		tclArea = new JTextPane();
		tcljfc = new JFileChooser();
		annotationAttr = new SimpleAttributeSet();
		textAttr = new SimpleAttributeSet();
		noteAttr = new SimpleAttributeSet();
		toolbar = new JToolBar();
		path = null;
		// 注释格式
		StyleConstants.setFontSize(annotationAttr, 14);
		StyleConstants.setFontFamily(annotationAttr, "Courier New");
		StyleConstants.setBold(annotationAttr, true);
		StyleConstants.setForeground(annotationAttr, Color.BLUE);
		// 正文格式
		StyleConstants.setFontSize(textAttr, 14);
		StyleConstants.setFontFamily(textAttr, "Courier New");
		StyleConstants.setBold(textAttr, false);
		StyleConstants.setForeground(textAttr, Color.BLACK);
		// 说明格式
		StyleConstants.setFontSize(noteAttr, 14);
		StyleConstants.setFontFamily(noteAttr, "Courier New");
		StyleConstants.setBold(noteAttr, true);
		StyleConstants.setForeground(noteAttr, new Color(32, 158, 29));

		doc = tclArea.getDocument();
		// 该方法用来读取打开例程中某一文件的内容
		tcljfc.setAcceptAllFileFilterUsed(false);
		// Same filters and suggested names as the first constructor; only type 5 does extra work
		// here.
		switch (type) {
		case 0:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"header files (*.h)", "h"));
			tcljfc.setSelectedFile(new File(protocolName + ".h"));
			break;
		case 1:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"cc files (*.cc)", "cc"));
			tcljfc.setSelectedFile(new File(protocolName + ".cc"));
			break;
		case 2:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"header files (*.h)", "h"));
			tcljfc.setSelectedFile(new File(protocolName + "_pkt.h"));
			break;
		case 3:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"header files (*.h)", "h"));
			tcljfc.setSelectedFile(new File(protocolName + "_rtable.h"));
			break;
		case 4:
			tcljfc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(
					"cc files (*.cc)", "cc"));
			tcljfc.setSelectedFile(new File(protocolName + "_rtable.cc"));
			break;
		case 5:
			// Each line is read without its terminator and re-added with "\n", so CRLF endings
			// become LF and a last line without one gains it. For example, "a\r\nb" becomes
			// "a\nb\n". FileReader decodes with the platform default charset.
			try {
				file1 = file;
				FileReader fr = new FileReader(file1);
				BufferedReader br = new BufferedReader(fr);

				String aline;
				try {
					while ((aline = br.readLine()) != null) {

						doc.insertString(tclArea.getCaretPosition(), aline + "\n", textAttr);
					}
				} catch (Exception evt) {
					// A failed insert leaves the while loop, so the remaining lines are skipped,
					// but the readers are still closed below.
					evt.printStackTrace();
				}
				fr.close();
				br.close();
			} catch (IOException ioe) {
				// A file that cannot be opened leaves the pane empty, and the error is only
				// printed.
				System.out.println(ioe);
				file1 = null; // not read: Save asks where to write, and leaves the file as it is
			}
			break;
		}

		JButton b = new JButton("保存");
		b.setMnemonic('S');
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// file1 is the file read in the type 5 branch above, or the one the last 另存为 wrote.
				// Until then, for types 0 to 4, this passes null, so saveProFile takes its
				// saveProFileAs branch.
				saveProFile(typetemp, file1);

			}
		});
		toolbar.add(b);
		b = new JButton("另存为");
		b.setMnemonic('A');
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveProFileAs(typetemp);
			}
		});
		toolbar.add(b);
		toolbar.setFloatable(false);
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(tclArea), BorderLayout.CENTER);

	}

	/**
	 * Writes the fixed NS2 agent template for type into the pane: banners in annotationAttr,
	 * preprocessor lines in noteAttr and code in textAttr. Types other than 0 to 4 write nothing.
	 * The five outputs refer to one another by name, so they fit together only when all are
	 * generated from the same protocolName.
	 */
	private void generate(int type) {
		switch (type) {
		case 0:

			// 标题
			appendTitle("//This script is created for building new protocol in NS2\n");
			appendTitle("//please create the folder where the NS2 locating and save the file in it\n");
			appendTitle("//DON'T RENAME THE FILE\n");
			// header definition
			appendNote("#ifndef __" + protocolName + "_h__\n");
			// The include guard comes from the name: "demo" gives __demo_h__, which differs from
			// the __demo_pkt_h__ and __demo_rtable_h__ guards of types 2 and 3.
			appendNote("#define __" + protocolName + "_h__\n");
			// Pulls in the headers generated for types 2 and 3 by their default names, which
			// saveProFileAs insists on.
			appendNote("#include \"" + protocolName + "_pkt.h\" //数据包报头\n");
			appendNote("#include \"" + protocolName + "_rtable.h\" \n");
			appendNote("#include <agent.h> //代理基本类\n"
					+ "#include <packet.h> //数据包类\n"
					+ "#include <trace.h> //跟踪类，用于在跟踪文件里记录输出的仿真结果\n"
					+ "#include <timer-handler.h> //计时器基本类，创建我们自定义的计时器\n"
					+ "#include <random.h> //随机类，用于产生伪随机数\n"
					+ "#include <classifier-port.h> //端口分类器类，用于淘汰向上层传输的数据包\n"
					+ "#include <mobilenode.h>\n" + "#include \"arp.h\"\n" + "#include \"ll.h\"\n"
					+ "#include \"mac.h\"\n" + "#include \"ip.h\"\n" + "#include \"ip.h\"\n"
					+ "#define CURRENT_TIME Scheduler::instance().clock() //定义了一个用于得到当前仿真时间的宏\n"
					+ "//通过一个调度类的实例完成\n"
					+ "#define JITTER (Random::uniform()*0.5) //在0-0.5之间取随机数作为发送数据的延迟时间\n"
					+ "class " + protocolName + "; // forward declaration\n"
					+ "/* Timers */   //自定义计时器发送定时的控制包\n");

			// The timer keeps a pointer to its agent so that expire, defined in the type 1 output,
			// can call the agent's send and reset methods. The friend declaration below opens
			// those methods to it.
			appendText("class " + protocolName + "_PktTimer : public TimerHandler {\n");
			appendText("\tpublic:\n");
			appendText("\t" + protocolName + "_PktTimer(" + protocolName + "* agent) : TimerHandler() {\n");
			appendText("\tagent_ = agent;\n");
			appendText("\t}\n");
			appendText("\tprotected:\n");
			appendText("\t" + protocolName + "* agent_;\n");
			appendText("\tvirtual void expire(Event* e);\n");
			appendText("};\n");
			appendText("/* Agent */ //定义" + protocolName + "类\n");
			// Agent layout: private address, routing table, Tcl-bound variable and sequence
			// counter; then protected node, demultiplexer, tracer and timer; then the packet
			// methods and the public constructor, command and recv.
			appendText("class " + protocolName + " : public Agent {\n");
			appendText("/* Friends */\n");
			appendText("friend class " + protocolName + "_PktTimer;\n");
			appendText("/* Private members */ //封装了自身的地址、内状态、路由表、可变的Tcl\n");
			appendText("\t\t\t//以及一个负责指定输出数量的计数器\n");
			appendText("nsaddr_t ra_addr_;\n");
			appendText("//" + protocolName + "_state state_;\n");
			appendText(protocolName + "_rtable rtable_;  //协议的路由表对象?\n");
			appendText("int accesible_var_; //用来读取Tcl代码或脚本语言\n");
			appendText("u_int8_t seq_num_;\n");
			appendText("protected:\n");
			appendText("MobileNode* node_;\n");
			appendText("PortClassifier* dmux_; // For passing packets up to agents.端口分类器\n");
			appendText("Trace* logtarget_; // For logging.跟踪器\n");
			appendText(protocolName
					+ "_PktTimer pkt_timer_; // Timer for sending packets.自定义计时器\n");
			appendText("//内部属性\n");
			appendText("inline nsaddr_t& ra_addr() { return ra_addr_; }\n");
			appendText("//inline " + protocolName + "_state& state() { return state_; }\n");
			appendText("inline int& accessible_var() { return accesible_var_; }\n");
			appendText("void forward_data(Packet*); //数据包被正确传输的目的地\n");
			appendText("void recv_" + protocolName + "_pkt(Packet*);\n");
			appendText("void send_" + protocolName + "_pkt();\n");
			appendText("void reset_" + protocolName + "_pkt_timer();");
			appendText("public:\n");
			appendText(protocolName + "(nsaddr_t);\n");
			appendText("int command(int, const char*const*);\n");
			appendText("void recv(Packet*, Handler*);\n");
			appendText("//void mac_failed(Packet*);\n");
			appendText("};\n");
			appendText("#endif\n");
			break;
		case 1:
			// 生成标题说明
			appendTitle("//This script is created for building new protocol in NS2\n");
			// Type 1 is the .cc that defines what the type 0 header declares and registers the
			// header and agent with the simulator.
			appendTitle("//please create the folder where the NS2 locating and save the file in it\n");
			appendTitle("//DON'T RENAME THE FILE\n");
			appendNote("#include \"" + protocolName + ".h\"\n");
			appendNote("#include \"" + protocolName + "_pkt.h\"\n");
			appendNote("#include <random.h>\n");
			appendNote("#include <cmu-trace.h>\n");
			appendNote("#include <iostream>\n");
			// Defines the static offset_ declared in the type 2 header; bind_offset below fills
			// it.
			appendText("int hdr_" + protocolName + "_pkt::offset_;\n");

			// 注册包头
			appendText("//注册包头\n");
			// Registers the header as "PacketHeader/<name>" with the size of the type 2 struct, so
			// room is reserved for it in packets and access(p) finds it through offset_.
			appendText("static class " + protocolName + "HeaderClass : public PacketHeaderClass {\n");
			appendText("\tpublic:\n");
			appendText("\t\t" + protocolName + "HeaderClass():PacketHeaderClass(\"PacketHeader/"
					+ protocolName + "\",\n");
			appendText("sizeof(hdr_" + protocolName + "_pkt)) {\n");
			appendText("\t\tbind_offset(&hdr_" + protocolName + "_pkt::offset_);\n");
			appendText("\t}\n");
			appendText("} class_rtProto" + protocolName + "_hdr;\n");
			// 注册协议类名，使能在Tcl中创建该对象
			appendText("//注册协议类名 使能在Tcl中创建对象\n");
			// Makes the agent creatable from Tcl as "Agent/<name>". create asserts exactly five
			// arguments and takes the node address from argv[4].
			appendText("static class " + protocolName + "Class : public TclClass {\n");
			appendText("\tpublic:\n");
			appendText("\t" + protocolName + "Class():TclClass(\"Agent/" + protocolName + "\") {}\n");
			appendText("\tTclObject* create(int argc, const char*const* argv) {\n");
			appendText("\t\tassert(argc == 5);\n");
			appendText("\t\treturn (new " + protocolName
					+ "((nsaddr_t) Address::instance().str2addr(argv[4])));\n");
			appendText("\t}\n");
			appendText("} class_rtProto" + protocolName + ";\n");
			// The timer loop works like this: "start" fires the timer at 0.0, and each expiry
			// sends one packet and rearms for 5.0 seconds. Each packet is scheduled JITTER (0 to
			// 0.5) later, so sends leave at about 0, 5 and 10 seconds plus jitter.
			appendText("void " + protocolName + "_PktTimer::expire(Event* e) {\n");
			appendText("\tagent_->send_" + protocolName + "_pkt();\n");
			appendText("\tagent_->reset_" + protocolName + "_pkt_timer();\n");
			appendText("}\n");
			appendText(protocolName + "::" + protocolName + "(nsaddr_t id) : Agent(PT_"
					+ protocolName + "), pkt_timer_(this" + ") {\n");
			appendText("\tbind_bool(\"accesible_var_\", &accesible_var_);\n");
			appendText("\tra_addr_ = id;\n");
			appendText("\tnode_ = (MobileNode*)Node::get_node_by_address(id);\n");
			appendText("}\n");
			// Handles "start" and "print_rtable" with two arguments, and "port-dmux", "log-target"
			// or "tracetarget" with three. A failed object lookup returns TCL_ERROR, and anything
			// else falls through to Agent::command.
			appendText("int " + protocolName + "::command(int argc, const char*const* argv) {\n");
			appendText("\tif (argc == 2) {\n");
			appendText("\t\t if (strcasecmp(argv[1], \"start\") == 0) {\n");
			appendText("\t\t\tpkt_timer_.resched(0.0);\n");
			appendText("\t\t\treturn TCL_OK;\n");
			appendText("\t\t}\n");
			appendText("\t\telse if (strcasecmp(argv[1], \"print_rtable\") == 0) {\n");
			appendText("\t\t\tif (logtarget_ != 0) {\n");
			appendText("\t\t\t\tsprintf(logtarget_->pt_->buffer(), \"P %f _%d_ Routing Table\", CURRENT_TIME, ra_addr());\n");
			appendText("\t\t\t\tlogtarget_->pt_->dump();\n");
			appendText("\t\t\t\trtable_.print(logtarget_);\n");
			appendText("\t\t\t}\n");
			appendText("\t\t\telse {\n");
			appendText("\t\t\t\tfprintf(stdout, \"%f _%d_ If you want to print this routing table \" \"you must create a trace file in your tcl script\", CURRENT_TIME, ra_addr());\n");
			appendText("\t\t\t}\n");
			appendText("\t\t\treturn TCL_OK;\n");
			appendText("\t\t}\n");
			appendText("\t}\n");
			appendText("\telse if (argc == 3) {\n");
			appendText("\t// Obtains corresponding dmux to carry packets to upper layers\n");
			appendText("\t\tif (strcmp(argv[1], \"port-dmux\") == 0) {\n");
			appendText("\t\t\tdmux_ = (PortClassifier*)TclObject::lookup(argv[2]);\n");
			appendText("\t\t\tif (dmux_ == 0) {\n");
			appendText("\t\t\t\tfprintf(stderr, \"%s: %s lookup of %s failed\\n\", __FILE__, argv[1], argv[2]);\n");
			appendText("\t\t\t\treturn TCL_ERROR;\n");
			appendText("\t\t\t}\n");
			appendText("\t\t\treturn TCL_OK;\n");
			appendText("\t\t}\n");
			appendText("\t\t// Obtains corresponding tracer\n");
			appendText("\t\telse if (strcmp(argv[1], \"log-target\") == 0 || strcmp(argv[1], \"tracetarget\") == 0) {\n");
			appendText("\t\t\tlogtarget_ = (Trace*)TclObject::lookup(argv[2]);\n");
			appendText("\t\t\tif (logtarget_ == 0)\n");
			appendText("\t\t\t\treturn TCL_ERROR;\n");
			appendText("\t\t\treturn TCL_OK;\n");
			appendText("\t\t}\n");
			appendText("\t}\n");
			appendText("\t// Pass the command to the base class\n");
			appendText("\treturn Agent::command(argc, argv);\n");
			appendText("}\n");
			// Receive path: a packet from this node's own address is dropped as a loop if already
			// forwarded, and otherwise gains the IP header size. Protocol packets go to
			// recv_<name>_pkt; all others lose one TTL and are dropped at zero or forwarded.
			appendText("void " + protocolName + "::recv(Packet* p, Handler* h) {\n");
			appendText("\tstruct hdr_cmn* ch = HDR_CMN(p);\n");
			appendText("\tstruct hdr_ip* ih = HDR_IP(p);\n");
			appendText("\tif(ih->saddr() == ra_addr()) {\n");
			appendText("\t\t// If there exists a loop, must drop the packet\n");
			appendText("\t\tif (ch->num_forwards() > 0) {\n");
			appendText("\t\t\tdrop(p, DROP_RTR_ROUTE_LOOP);\n");
			appendText("\t\t\treturn;\n");
			appendText("\t\t}\n");
			appendText("\t\t// else if this is a packet I am originating, must add IP header\n");
			appendText("\t\telse if (ch->num_forwards() == 0)\n");
			appendText("\t\t\tch->size() += IP_HDR_LEN;\n");
			appendText("\t}\n");
			appendText("\t// If it is a "
					+ protocolName
					+ " packet, must process it\n");
			appendText("\tif (ch->ptype() == PT_" + protocolName + ")\n");
			appendText("\t\trecv_" + protocolName + "_pkt(p);\n");
			appendText("\t// Otherwise, must forward the packet (unless TTL has reached zero)\n");
			appendText("\telse {\n");
			appendText("\t\tih->ttl_--;\n");
			appendText("\t\tif (ih->ttl_ == 0) {\n");
			appendText("\t\t\tdrop(p, DROP_RTR_TTL);\n");
			appendText("\t\t\treturn;\n");
			appendText("\t\t}\n");
			appendText("\t\tforward_data(p);\n");
			appendText("\t}\n");
			appendText("}\n");
			// The asserts require both ports to be RT_PORT, matching what send_<name>_pkt sets,
			// and the packet is freed after processing.
			appendText("void " + protocolName + "::recv_" + protocolName + "_pkt(Packet* p) {\n");
			appendText("\tstruct hdr_ip* ih = HDR_IP(p);\n");
			appendText("\tstruct hdr_" + protocolName + "_pkt* ph = HDR_" + protocolName + "_PKT(p);\n");
			appendText("\t// All routing messages are sent from and to port RT_PORT,\n");
			appendText("\t// so we check it.\n");
			appendText("\tassert(ih->sport() == RT_PORT);\n");
			appendText("\tassert(ih->dport() == RT_PORT);\n");
			appendText("\t/* ... processing of " + protocolName + " packet ... */\n");
			appendText("\t// Release resources\n");
			appendText("\tPacket::free(p);\n");
			appendText("}\n");
			// Builds a broadcast control packet: source and sequence number from the agent, size
			// IP_HDR_LEN plus the fixed pkt_len of 7, RT_PORT ports and the default TTL. seq_num_
			// is a u_int8_t, so it wraps to 0 after 255.
			appendText("void " + protocolName + "::send_" + protocolName + "_pkt() {\n");
			appendText("\tPacket* p = allocpkt();\n");
			appendText("\tstruct hdr_cmn* ch = HDR_CMN(p);\n");
			appendText("\tstruct hdr_ip* ih = HDR_IP(p);\n");
			appendText("\tstruct hdr_" + protocolName + "_pkt* ph = HDR_" + protocolName + "_PKT(p);\n");
			appendText("\tph->pkt_src() = ra_addr();\n");
			appendText("\tph->pkt_len() = 7;\n");
			appendText("\tph->pkt_seq_num() = seq_num_++;\n");
			appendText("\tch->ptype() = PT_" + protocolName + ";\n");
			appendText("\tch->direction() = hdr_cmn::DOWN;\n");
			appendText("\tch->size() = IP_HDR_LEN + ph->pkt_len();\n");
			appendText("\tch->error() = 0;\n");
			appendText("\tch->next_hop() = IP_BROADCAST;\n");
			appendText("\tch->addr_type() = NS_AF_INET;\n");
			appendText("\tih->saddr() = ra_addr();\n");
			appendText("\tih->daddr() = IP_BROADCAST;\n");
			appendText("\tih->sport() = RT_PORT;\n");
			appendText("\tih->dport() = RT_PORT;\n");
			appendText("\tih->ttl() = IP_DEF_TTL;\n");
			appendText("\tScheduler::instance().schedule(target_, p, JITTER);\n");
			appendText("}\n");
			appendText("void " + protocolName + "::reset_" + protocolName + "_pkt_timer() {\n");
			appendText("\tpkt_timer_.resched((double)5.0);\n");
			appendText("}\n");
			// Delivers a packet up through dmux_ when it travels up and is addressed to broadcast
			// or to this node. Otherwise it sends it down, either broadcast as is or unicast to
			// the next hop from rtable_. A lookup answer of IP_BROADCAST means no route and drops
			// the packet.
			appendText("void " + protocolName + "::forward_data(Packet* p) {\n");
			appendText("\tstruct hdr_cmn* ch = HDR_CMN(p);\n");
			appendText("\tstruct hdr_ip* ih = HDR_IP(p);\n");
			appendText("\tif (ch->direction() == hdr_cmn::UP && ((u_int32_t)ih->daddr() == IP_BROADCAST || ih->daddr() == ra_addr())) {\n");
			appendText("\t\tdmux_->recv(p, 0);\n");
			appendText("\t\treturn;\n");
			appendText("\t}\n");
			appendText("\telse {\n");
			appendText("\t\tch->direction() = hdr_cmn::DOWN;\n");
			appendText("\t\tch->addr_type() = NS_AF_INET;\n");
			appendText("\t\tif ((u_int32_t)ih->daddr() == IP_BROADCAST)\n");
			appendText("\t\t\tch->next_hop() = IP_BROADCAST;\n");
			appendText("\t\telse {\n");
			appendText("\t\t\tnsaddr_t next_hop = rtable_.lookup(ih->daddr());\n");
			appendText("\t\t\tif (next_hop == IP_BROADCAST) {\n");
			appendText("\t\t\t\tdebug(\"%f: Agent %d can not forward a packet destined to %d\\n\",CURRENT_TIME,ra_addr(),ih->daddr());\n");
			appendText("\t\t\t\tdrop(p, DROP_RTR_NO_ROUTE);\n");
			appendText("\t\t\t\treturn;\n");
			appendText("\t\t\t}\n");
			appendText("\t\t\telse\n");
			appendText("\t\t\t\tch->next_hop() = next_hop;\n");
			appendText("\t\t}\n");
			appendText("\t\tScheduler::instance().schedule(target_, p, 0.0);\n");
			appendText("\t}\n");
			appendText("}\n");
			break;
		case 2:
			// Type 2 is the protocol's own header: fields with reference accessors, found in a
			// packet through the static offset_.
			appendTitle("//This script is created for building new protocol in NS2\n");
			appendTitle("//please create the folder where the NS2 locating and save the file in it\n");
			appendTitle("//DON'T RENAME THE FILE\n");
			// header definition
			appendNote("#ifndef __" + protocolName + "_pkt_h__\n");
			appendNote("#define __" + protocolName + "_pkt_h__\n");
			appendNote("#include <packet.h>\n");
			// For name "demo", HDR_demo_PKT(p) expands to hdr_demo_pkt::access(p).
			appendNote("#define HDR_" + protocolName
					+ "_PKT(p) hdr_" + protocolName
					+ "_pkt::access(p)\n");
			appendText("struct hdr_" + protocolName + "_pkt {\n");
			appendText("\tnsaddr_t pkt_src_; // Node which originated this packet\n");
			appendText("\tu_int16_t pkt_len_; // Packet length (in bytes)\n");
			appendText("\tu_int8_t pkt_seq_num_; // Packet sequence number\n");
			appendText("\tinline nsaddr_t& pkt_src() { return pkt_src_; }\n");
			appendText("\tinline u_int16_t& pkt_len() { return pkt_len_; }\n");
			appendText("\tinline u_int8_t& pkt_seq_num() { return pkt_seq_num_; }\n");
			appendText("\tstatic int offset_;\n");
			appendText("\tinline static int& offset() { return offset_; }\n");
			appendText("\tinline static hdr_" + protocolName + "_pkt* access(const Packet* p) {\n");
			appendText("\t\treturn (hdr_" + protocolName + "_pkt*)p->access(offset_);\n");
			appendText("\t}\n");
			appendText("};\n");
			appendText("#endif\n");
			break;
		case 3:
			// Type 3 is a routing table class wrapping a std::map from destination to next hop.
			appendTitle("//This script is created for building new protocol in NS2\n");
			appendTitle("//please create the folder where the NS2 locating and save the file in it\n");
			appendTitle("//DON'T RENAME THE FILE\n");
			appendNote("#ifndef __" + protocolName + "_rtable_h__\n");
			appendNote("#define __" + protocolName + "_rtable_h__\n");
			appendNote("#include <trace.h>\n");
			appendNote("#include <map>\n");
			appendText("typedef std::map<nsaddr_t, nsaddr_t> rtable_t;\n");
			appendText("class " + protocolName + "_rtable {\n");
			appendText("\trtable_t rt_;\n");
			appendText("\tpublic:\n");
			appendText("\t" + protocolName + "_rtable();\n");
			appendText("\tvoid print(Trace*);\n");
			appendText("\tvoid clear();\n");
			appendText("\tvoid rm_entry(nsaddr_t);\n");
			appendText("\tvoid add_entry(nsaddr_t, nsaddr_t);\n");
			appendText("\tnsaddr_t lookup(nsaddr_t);\n");
			appendText("\tu_int32_t size();\n");
			appendText("};\n");
			appendText("#endif\n");
			break;
		case 4:
			// Type 4 defines the routing table methods declared by the type 3 header.
			appendTitle("//This script is created for building new protocol in NS2\n");
			appendTitle("//please create the folder where the NS2 locating and save the file in it\n");
			appendTitle("//DON'T RENAME THE FILE\n");
			appendNote("#include \"" + protocolName + "_rtable.h\"\n");
			appendNote("#include \"ip.h\"\n");
			appendText(protocolName + "_rtable::" + protocolName + "_rtable() { }\n");
			appendText("void " + protocolName + "_rtable::print(Trace* out) {\n");
			appendText("\tsprintf(out->pt_->buffer(), \"P\\tdest\\tnext\");\n");
			appendText("\tout->pt_->dump();\n");
			appendText("\tfor (rtable_t::iterator it = rt_.begin(); it != rt_.end(); it++) {\n");
			appendText("\t\tsprintf(out->pt_->buffer(), \"P\\t%d\\t%d\", (*it).first, (*it).second);\n");
			appendText("\t\tout->pt_->dump();\n");
			appendText("\t}\n");
			appendText("}\n");
			appendText("void " + protocolName + "_rtable::clear() {\n");
			appendText("\trt_.clear();\n");
			appendText("}\n");
			appendText("void " + protocolName + "_rtable::rm_entry(nsaddr_t dest) {\n");
			appendText("\trt_.erase(dest);\n");
			appendText("}\n");
			appendText("void " + protocolName + "_rtable::add_entry(nsaddr_t dest, nsaddr_t next) {\n");
			// operator[] on the map inserts a new destination or overwrites the next hop of an
			// existing one.
			appendText("\trt_[dest] = next;\n");
			appendText("}\n");
			// An absent destination returns IP_BROADCAST, the value that forward_data in the type
			// 1 output reads as no route.
			appendText("nsaddr_t " + protocolName + "_rtable::lookup(nsaddr_t dest) {\n");
			appendText("\trtable_t::iterator it = rt_.find(dest);\n");
			appendText("\tif (it == rt_.end())\n");
			appendText("\t\treturn IP_BROADCAST;\n");
			appendText("\telse\n");
			appendText("\t\treturn (*it).second;\n");
			appendText("}\n");
			appendText("u_int32_t " + protocolName + "_rtable::size() {\n");
			appendText("\treturn rt_.size();");
			appendText("}\n");
			break;
		default:
			break;
		}
	}

	// 这个函数用来向在文本区中插入说明的
	public void appendTitle(String s) {
		try {
			doc.insertString(tclArea.getCaretPosition(), s, annotationAttr);
		} catch (Exception evt) {
			evt.printStackTrace();
		}
	}
	public void appendNote(String note) {
		try {
			doc.insertString(tclArea.getCaretPosition(), note, noteAttr);
		} catch (Exception evt) {
			evt.printStackTrace();
		}
	}

	public void appendText(String s) {
		try {
			doc.insertString(tclArea.getCaretPosition(), s, textAttr);
		} catch (Exception evt) {
			evt.printStackTrace();
		}
	}

	/**
	 * Inserts code in textAttr followed by a note in noteAttr, the second at the caret as it
	 * stands after the first.
	 */
	public void appendTCL(String s, String note) {
		try {
			doc.insertString(tclArea.getCaretPosition(), s, textAttr);
			doc.insertString(tclArea.getCaretPosition(), note, noteAttr);
		} catch (Exception evt) {
			evt.printStackTrace();
		}
	}

	// Save the text area as a file to a place specified by user
	public boolean saveProFileAs(int type) {
		// The reminder to save into the NS2 folder named after the protocol appears before every
		// dialog.
		JOptionPane.showMessageDialog(this, "请将协议文件保存到NS2安装路径下协议同名目录中!");
		try {
			tcljfc.setDialogTitle("Please select file");
			int choice = tcljfc.showSaveDialog(this);
			// Cancelling returns false with no field changed.
			if (choice != JFileChooser.APPROVE_OPTION)
				return false;
			// The chosen file, which the tclFile field takes only once its name has passed.
			File tclFile = tcljfc.getSelectedFile();
			// Only the name is checked, case-sensitively, and any directory is allowed. For name
			// "demo" and type 2, only "demo_pkt.h" passes, so "Demo_pkt.h" is refused. Type 5
			// accepts any name.
			switch (type) {
			case 0:
				if (!tclFile.getName().equals(protocolName + ".h")) {
					JOptionPane.showMessageDialog(this, "请不要修改默认文件名!");
					return false;
				}
				break;
			case 1:
				if (!tclFile.getName().equals(protocolName + ".cc")) {
					JOptionPane.showMessageDialog(this, "请不要修改默认文件名!");
					return false;
				}
				break;
			case 2:
				if (!tclFile.getName().equals(protocolName + "_pkt.h")) {
					JOptionPane.showMessageDialog(this, "请不要修改默认文件名!");
					return false;
				}
				break;
			case 3:
				if (!tclFile.getName().equals(protocolName + "_rtable.h")) {
					JOptionPane.showMessageDialog(this, "请不要修改默认文件名!");
					return false;
				}
				break;
			case 4:
				if (!tclFile.getName().equals(protocolName + "_rtable.cc")) {
					JOptionPane.showMessageDialog(this, "请不要修改默认文件名!");
					return false;
				}
				break;
			default:
				break;
			}

			// The field and file1 now hold the chosen file, so saveProFile skips the dialog and
			// writes there. Later saves through either 保存 reuse it without asking.
			this.tclFile = tclFile;
			file1 = tclFile;
			// The nested call finds the field set, so it writes at once and does not come back
			// here.
			saveProFile(type);
			return true;
		} catch (Exception evt) {
			// Any failure is printed and reported as false.
			System.out.println(evt.getMessage());
			return false;
		}
	}

	/**
	 * Writes to the tclFile field. With none yet, the save-as dialog must succeed first, and a
	 * cancel or a refused name returns false.
	 */
	public boolean saveProFile(int type) {

		if (tclFile == null) {
			if (!saveProFileAs(type))
				return false;
		}
		try {
			// FileOutputStream replaces any existing content, and OutputStreamWriter with no
			// charset encodes with the platform default.
			Writer out = new OutputStreamWriter(new FileOutputStream(tclFile));
			out.write(tclArea.getText());
			out.flush();
			out.close();
			// Title and path switch to the absolute path only after a write that did not throw.
			setTitle(tclFile.getAbsolutePath());
			path = tclFile.getAbsolutePath();
			return true;
		} catch (Exception evt) {
			System.out.println(evt.getMessage());
			return false;
		}
	}

	/**
	 * Same as saveProFile(int), but it writes to the given file. The parameter shadows the tclFile
	 * field, so a non-null argument is written to directly and leaves the field unchanged. A null
	 * one is left to saveProFileAs, which writes the file that it asks for.
	 */
	public boolean saveProFile(int type, File tclFile) {

		if (tclFile == null) {
			return saveProFileAs(type);
		}
		// Writes exactly as saveProFile(int) does: default charset, existing content replaced, and
		// title and path set from the file.
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(tclFile));
			out.write(tclArea.getText());
			out.flush();
			out.close();
			setTitle(tclFile.getAbsolutePath());
			path = tclFile.getAbsolutePath();
			return true;
		} catch (Exception evt) {
			System.out.println(evt.getMessage());
			return false;
		}
	}

	/**
	 * Writes the pane to the given file with no dialog and no name check, leaving the tclFile
	 * field and file1 untouched. Any failure, a null file included, is caught, printed and
	 * returned as false.
	 */
	public boolean saveProFileAll(int type, File tclFile) {

		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(tclFile));
			out.write(tclArea.getText());
			out.flush();
			out.close();
			setTitle(tclFile.getAbsolutePath());
			path = tclFile.getAbsolutePath();
			return true;
		} catch (Exception evt) {
			System.out.println(evt.getMessage());
			return false;
		}
	}

}
