/*
 * Edits one Agent through a modal dialog made of labelled text boxes. setTarget copies every agent
 * value into its text field. It then uses the agent type to set the title and lay out a subset of
 * those fields, either as four tabs or as a small grid. Pressing Done runs setUpDone, which parses
 * every text field back onto the same agent whether or not the layout showed it, then clears the
 * target and hides the dialog. So setTarget must run before the dialog is shown, and setupTCP,
 * setupSink, setupUDP and setupNull only work while a target is held.
 */
package nsg.menu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import nsg.NSGParameters;
import nsg.component.Agent;

/**
 * Holds one shared set of labels and fields for every agent type. Each layout method picks pairs
 * from that set, so a box the user edits in any layout is the same object setUpDone later reads.
 */
public class AgentMenu extends JDialog implements NSGParameters {
    static final long serialVersionUID = 0;

    /**
     * Its listener, attached in the constructor, is the only code here that writes edits back to
     * the agent and hides the dialog.
     */
    JButton done;
    /**
     * The agent being edited. setTarget sets it and the Done listener resets it to null, so every
     * showing of the dialog needs a fresh setTarget call first.
     */
    Agent target;

    JLabel labelAgentAddress = new JLabel("起始地址");
    /**
     * Each field is public so outside code can read or prefill it; the layout methods always add
     * it right after its label.
     */
    public JTextField agentAddress = new JTextField("");
    JLabel labelAgentPort = new JLabel("起始端口");
    public JTextField agentPort = new JTextField("");
    JLabel labelDestAddress = new JLabel("目标地址");
    public JTextField destinatonAddr = new JTextField("");
    JLabel labelDesPort = new JLabel("目标端口");
    public JTextField desPort = new JTextField("");
    JLabel labelTtl = new JLabel("TTL");
    public JTextField ttl = new JTextField("");

    JLabel labelWindow = new JLabel("Window");
    public JTextField window = new JTextField("");
    JLabel labelMaxcwnd = new JLabel("Maxcwnd");
    public JTextField maxcwnd = new JTextField("");
    JLabel labelWinInit = new JLabel("WindowInit");
    public JTextField winInit = new JTextField("");
    JLabel labelWinOption = new JLabel("WindowOption");
    public JTextField winOption = new JTextField("");
    JLabel labelWinThresh = new JLabel("WindowThresh");
    public JTextField winThresh = new JTextField("");
    JLabel labelWinConst = new JLabel("WindowConst");
    public JTextField winConst = new JTextField("");
    JLabel labelEcn = new JLabel("Ecn");
    public JTextField ecn = new JTextField("");
    JLabel labelTcpTick = new JLabel("TcpTick");
    public JTextField tcpTick = new JTextField("");
    /**
     * Unlike the float fields, this text, ssrestart and UDPDestAddr are copied onto the agent as
     * typed, with no parsing or check of the true/false hint in the label.
     */
    JLabel labelBugfix = new JLabel("Bugfix(true/false)");
    public JTextField bugfix = new JTextField("");
    JLabel labelMaxburst = new JLabel("Maxburst");
    public JTextField maxburst = new JTextField("");
    JLabel labelSsrestart = new JLabel("ssrestart(true/false)");
    public JTextField ssrestart = new JTextField("");
    JLabel labelMWS = new JLabel("MWS");
    public JTextField MWS = new JTextField("");
    JLabel labelDupacks = new JLabel("Dupacks");
    public JTextField dupacks = new JTextField("");

    JLabel labelSeqno = new JLabel("Seqno");
    public JTextField seqno = new JTextField("");
    JLabel labelTSeqno = new JLabel("T_seqno");
    public JTextField t_seqno = new JTextField("");
    JLabel labelAck = new JLabel("Ack");
    public JTextField ack = new JTextField("");
    JLabel labelAwnd = new JLabel("Awnd");
    public JTextField awnd = new JTextField("");
    JLabel labelSsthresh = new JLabel("ssthresh");
    public JTextField ssthresh = new JTextField("");
    JLabel labelRtt = new JLabel("RTT");
    public JTextField rtt = new JTextField("");
    JLabel labelSrtt = new JLabel("SRTT");
    public JTextField srtt = new JTextField("");
    JLabel labelRttvar = new JLabel("Rttvar");
    public JTextField rttvar = new JTextField("");
    JLabel labelBackoff = new JLabel("Backoff");
    public JTextField backoff = new JTextField("");
    JLabel labelCwnd = new JLabel("Cwnd");
    public JTextField cwnd = new JTextField("");
    JLabel labelMaxrto = new JLabel("Maxrto");
    public JTextField maxrto = new JTextField("");

    JLabel labelPacketSize = new JLabel("Packet Size(bytes)");
    public JTextField packetSize = new JTextField("");
    JLabel labelDestAddr = new JLabel("Dest Addr");
    public JTextField destAddr = new JTextField("");
    JLabel labelSize = new JLabel("Size");
    public JTextField size = new JTextField("");
    JLabel labelType = new JLabel("Type");
    public JTextField type = new JTextField("");
    JLabel labelNodeAddr = new JLabel("Node Addr");
    public JTextField nodeAddr = new JTextField("");
    JLabel labelPrio = new JLabel("Prio");
    public JTextField prio = new JTextField("");
    JLabel labelFlags = new JLabel("Flags");
    public JTextField flags = new JTextField("");
    JLabel labelDefttl = new JLabel("Defttl");
    public JTextField defttl = new JTextField("");
    JLabel labelOverhead = new JLabel("Overhead");
    public JTextField overhead = new JTextField("");
    JLabel labelMaxseq = new JLabel("Maxseq");
    public JTextField maxseq = new JTextField("");

    JLabel labelVAlpha = new JLabel("v_alpha");
    public JTextField v_alpha = new JTextField("");
    JLabel labelVBeta = new JLabel("v_beta");
    public JTextField v_beta = new JTextField("");
    JLabel labelVGamma = new JLabel("v_gamma");
    public JTextField v_gamma = new JTextField("");
    JLabel labelVRtt = new JLabel("v_rtt");
    public JTextField v_rtt = new JTextField("");

    JLabel labelMaxSackBlocks = new JLabel("maxSackBlocks");
    public JTextField maxSackBlocks = new JTextField("");

    JLabel labelClass = new JLabel("class_");
    public JTextField class_ = new JTextField("");
    JLabel labelInterval = new JLabel("interval");
    public JTextField interval = new JTextField("");

    JLabel labelSport = new JLabel("sport");
    public JTextField sport = new JTextField("");
    JLabel labelDport = new JLabel("dport");
    public JTextField dport = new JTextField("");
    JLabel labelUDPDestAddr = new JLabel("UDPDestAddr");
    /**
     * The starting text is overwritten by setTarget, which always runs before the dialog is meant
     * to be shown.
     */
    public JTextField UDPDestAddr = new JTextField("Unicast");

    /**
     * Reassigned in the constructor: it first wraps innerPanel, then ends up as the panel holding
     * the Done button.
     */
    public JPanel panel;
    /**
     * The single container that every switchTo method empties and refills. It sits in the centre
     * of the content pane.
     */
    public JPanel innerPanel;

    /**
     * These four panels are reused as the tabs of both TCP layouts and are emptied before each
     * refill.
     */
    public JPanel packetPanel = new JPanel();
    public JPanel generalPanel = new JPanel();
    public JPanel windowPanel = new JPanel();
    public JPanel statePanel = new JPanel();

    /**
     * Placed inside innerPanel only by the two TCP layouts; the grid layouts put fields directly
     * in innerPanel instead.
     */
    public JTabbedPane tabbedPaneSetup = new JTabbedPane();

    public AgentMenu(JFrame owner) {
        // Modal, so the caller's setVisible(true) blocks until the Done listener hides the dialog.
        super(owner, true);

        done = new JButton("Done");
        tabbedPaneSetup.setTabPlacement(JTabbedPane.TOP);
        // On a 1920x1080 screen this gives x = 960 - 250 = 710 and y = 540 - 300 = 240 for a
        // 700x400 dialog.
        int w = Toolkit.getDefaultToolkit().getScreenSize().width;
        int h = Toolkit.getDefaultToolkit().getScreenSize().height;
        setBounds(w / 2 - 250, h / 2 - 300, 700, 400);
        panel = new JPanel();
        innerPanel = new JPanel();
        innerPanel.setBounds(new Rectangle(2, 1, 400, 200));
        panel.add(innerPanel);
        getContentPane().add(panel, BorderLayout.CENTER);
        // Reusing the field for a second panel keeps the first one alive through the content pane,
        // which still holds it in CENTER.
        panel = new JPanel();
        panel.add(done);
        getContentPane().add(panel, BorderLayout.SOUTH);
        // setUpDone runs before target is cleared because it writes through target. If any float
        // text fails to parse, the NumberFormatException skips the next two lines, so the target
        // stays set and the dialog stays open for the user to correct the value.
        done.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setUpDone();
                target = null;
                setVisible(false);
            }
        });
    }

    /**
     * Must be called before showing the dialog. It fills every text field from the agent and then
     * picks a title and layout from agentType. The text written here is what setUpDone parses back
     * later, including fields the chosen layout hides.
     */
    public void setTarget(Agent target) {
        this.target = target;
        // Runs for every target, so editability of packetSize does not depend on anything done to
        // the field earlier.
        packetSize.setEditable(true);
        // String.valueOf produces text that Float.parseFloat accepts for float values; for example
        // 1000.0f becomes "1000.0" and parses back to 1000.0f.
        agentAddress.setText(String.valueOf(target.agentAddress));
        agentPort.setText(String.valueOf(target.agentPort));
        destinatonAddr.setText(String.valueOf(target.destinatonAddr));
        desPort.setText(String.valueOf(target.desPort));

        ttl.setText(String.valueOf(target.ttl));
        window.setText(String.valueOf(target.window));

        maxcwnd.setText(String.valueOf(target.maxcwnd));

        winInit.setText(String.valueOf(target.winInit));

        winOption.setText(String.valueOf(target.winOption));

        winThresh.setText(String.valueOf(target.winThresh));

        winConst.setText(String.valueOf(target.winConst));

        ecn.setText(String.valueOf(target.ecn));

        tcpTick.setText(String.valueOf(target.tcpTick));

        bugfix.setText(String.valueOf(target.bugfix));

        maxburst.setText(String.valueOf(target.maxburst));

        ssrestart.setText(String.valueOf(target.ssrestart));

        MWS.setText(String.valueOf(target.MWS));

        dupacks.setText(String.valueOf(target.dupacks));

        seqno.setText(String.valueOf(target.seqno));

        t_seqno.setText(String.valueOf(target.t_seqno));

        ack.setText(String.valueOf(target.ack));

        awnd.setText(String.valueOf(target.awnd));

        ssthresh.setText(String.valueOf(target.ssthresh));

        rtt.setText(String.valueOf(target.rtt));

        srtt.setText(String.valueOf(target.srtt));

        rttvar.setText(String.valueOf(target.rttvar));

        backoff.setText(String.valueOf(target.backoff));

        cwnd.setText(String.valueOf(target.cwnd));

        maxrto.setText(String.valueOf(target.maxrto));

        packetSize.setText(String.valueOf(target.packetSize));

        destAddr.setText(String.valueOf(target.destAddr));

        size.setText(String.valueOf(target.size));

        type.setText(String.valueOf(target.type));

        nodeAddr.setText(String.valueOf(target.nodeAddr));

        prio.setText(String.valueOf(target.prio));

        flags.setText(String.valueOf(target.flags));

        defttl.setText(String.valueOf(target.defttl));

        overhead.setText(String.valueOf(target.overhead));

        maxseq.setText(String.valueOf(target.maxseq));

        v_alpha.setText(String.valueOf(target.v_alpha));

        v_beta.setText(String.valueOf(target.v_beta));

        v_gamma.setText(String.valueOf(target.v_gamma));

        v_rtt.setText(String.valueOf(target.v_rtt));

        maxSackBlocks.setText(String.valueOf(target.maxSackBlocks));

        class_.setText(String.valueOf(target.class_));

        interval.setText(String.valueOf(target.interval));

        sport.setText(String.valueOf(target.sport));

        dport.setText(String.valueOf(target.dport));

        UDPDestAddr.setText(String.valueOf(target.UDPDestAddr));

        // Types 0, 4, 8, 12, 20, 24 and 28 share the plain TCP tabs and 16 gets the Vegas tabs. 1
        // is the TCPSink grid, 5 and 13 the DACK grid, 2 UDP and 3 Null, while 9 and 17 show no
        // fields.
        switch (target.agentType) {
        case 0:
            setTitle("Agent:TCP参数设置");
            switchToTCPSetup();
            break;

        case 1:
            setTitle("Agent:TCPSink参数设置");
            switchToTCPSinkSetup();
            break;

        case 2:
            setTitle("Agent:UDP参数设置");
            switchToUDPsetup();
            break;

        case 3:
            setTitle("Agent:Null参数设置");
            switchToNullSetup();
            break;

        case 4:
            setTitle("Agent:TCP/Tahoe参数设置");
            switchToTCPSetup();
            break;

        case 5:
            setTitle("Agent:TCP Sink DACK参数设置");
            switchToTCPSinkDACKSetup();
            break;

        case 8:
            setTitle("Agent:TCP/Reno参数设置");
            switchToTCPSetup();

            break;

        case 20:
            setTitle("Agent:TCP/SACK1参数设置");
            switchToTCPSetup();
            break;

        case 12:
            setTitle("Agent:TCP/NewReno参数设置");
            switchToTCPSetup();
            break;

        case 16:
            setTitle("Agent:TCP/Veags参数设置");
            switchToTCPVegasSetup();
            break;

        case 24:
            setTitle("Agent:TCP/FACK参数设置");
            switchToTCPSetup();
            break;

        case 28:
            setTitle("Agent:TCP/Full参数设置");
            switchToTCPSetup();
            break;

        case 13:
            setTitle("Agent:TCP Sink S/DACK参数设置");
            switchToTCPSinkDACKSetup();
            break;

        case 17:
            setTitle("Agent:LossMonitor参数设置:Null");
            switchToNoSetup();
            break;

        case 9:
            setTitle("Agent:TCP Sink SACK参数设置:Null");
            switchToNoSetup();
            break;

        // No layout method runs for an unknown type, so innerPanel and the title keep whatever the
        // previous target left; only a message goes to standard error.
        default: {
            System.err.println("addAgent error");
            break;
        }
        }

    }

    /**
     * Rebuilds innerPanel as four tabs: Packet, General, Window and State. The same four panels
     * are refilled on each call.
     */
    public void switchToTCPSetup() {
        // Removes the previous target's grid or tabbed pane before anything is added back.
        innerPanel.removeAll();

        generalPanel.removeAll();
        packetPanel.setLayout(new GridLayout(6, 6));

        // generalPanel never gets a layout set in this class, so the JPanel default FlowLayout
        // lines its five pairs up in a row.
        generalPanel.add(labelAgentAddress);
        generalPanel.add(agentAddress);
        generalPanel.add(labelAgentPort);
        generalPanel.add(agentPort);
        generalPanel.add(labelDestAddress);
        generalPanel.add(destinatonAddr);
        generalPanel.add(labelDesPort);
        generalPanel.add(desPort);
        generalPanel.add(labelTtl);
        generalPanel.add(ttl);

        packetPanel.removeAll();
        // Because the row count is nonzero, GridLayout computes the columns from the component
        // count: 20 components give ceil(20/6) = 4 columns, that is two pairs per row over five
        // rows.
        packetPanel.setLayout(new GridLayout(6, 6));
        packetPanel.add(labelPacketSize);
        packetPanel.add(packetSize);
        packetPanel.add(labelDestAddr);
        packetPanel.add(destAddr);
        packetPanel.add(labelSize);
        packetPanel.add(size);
        packetPanel.add(labelType);
        packetPanel.add(type);
        packetPanel.add(labelNodeAddr);
        packetPanel.add(nodeAddr);
        packetPanel.add(labelPrio);
        packetPanel.add(prio);
        packetPanel.add(labelFlags);
        packetPanel.add(flags);
        packetPanel.add(labelDefttl);
        packetPanel.add(defttl);
        packetPanel.add(labelOverhead);
        packetPanel.add(overhead);
        packetPanel.add(labelMaxseq);
        packetPanel.add(maxseq);

        statePanel.removeAll();
        // 24 components give ceil(24/6) = 4 columns and fill all six rows.
        statePanel.setLayout(new GridLayout(6, 6));
        statePanel.add(labelDupacks);
        statePanel.add(dupacks);
        statePanel.add(labelSeqno);
        statePanel.add(seqno);
        statePanel.add(labelTSeqno);
        statePanel.add(t_seqno);
        statePanel.add(labelAck);
        statePanel.add(ack);
        statePanel.add(labelAwnd);
        statePanel.add(awnd);
        statePanel.add(labelSsthresh);
        statePanel.add(ssthresh);
        statePanel.add(labelRtt);
        statePanel.add(rtt);
        statePanel.add(labelSrtt);
        statePanel.add(srtt);
        statePanel.add(labelRttvar);
        statePanel.add(rttvar);
        statePanel.add(labelBackoff);
        statePanel.add(backoff);
        statePanel.add(labelCwnd);
        statePanel.add(cwnd);
        statePanel.add(labelMaxrto);
        statePanel.add(maxrto);

        windowPanel.removeAll();
        // The 14 window-related fields, including the bugfix and ssrestart texts, give 24
        // components and the same 6 by 4 grid as State.
        windowPanel.setLayout(new GridLayout(6, 6));
        windowPanel.add(labelWindow);
        windowPanel.add(window);
        windowPanel.add(labelMaxcwnd);
        windowPanel.add(maxcwnd);
        windowPanel.add(labelWinInit);
        windowPanel.add(winInit);
        windowPanel.add(labelWinOption);
        windowPanel.add(winOption);
        windowPanel.add(labelWinThresh);
        windowPanel.add(winThresh);
        windowPanel.add(labelWinConst);
        windowPanel.add(winConst);
        windowPanel.add(labelEcn);
        windowPanel.add(ecn);
        windowPanel.add(labelTcpTick);
        windowPanel.add(tcpTick);
        windowPanel.add(labelBugfix);
        windowPanel.add(bugfix);
        windowPanel.add(labelMaxburst);
        windowPanel.add(maxburst);
        windowPanel.add(labelSsrestart);
        windowPanel.add(ssrestart);
        windowPanel.add(labelMWS);
        windowPanel.add(MWS);

        tabbedPaneSetup.add(packetPanel, "Packet");
        tabbedPaneSetup.add(generalPanel, "General");
        tabbedPaneSetup.add(windowPanel, "Window");
        tabbedPaneSetup.add(statePanel, "State");
        // innerPanel's layout is not reset here, so it keeps the layout last set by a grid method,
        // for example GridLayout(2, 2) after a TCPSink target, with the tabbed pane as its one
        // component.
        innerPanel.add(tabbedPaneSetup, null);
    }

    /**
     * Same tabs as switchToTCPSetup; the State tab also carries the four v_ fields.
     */
    public void switchToTCPVegasSetup() {
        innerPanel.removeAll();

        generalPanel.removeAll();
        packetPanel.setLayout(new GridLayout(6, 6));

        generalPanel.add(labelAgentAddress);
        generalPanel.add(agentAddress);
        generalPanel.add(labelAgentPort);
        generalPanel.add(agentPort);
        generalPanel.add(labelDestAddress);
        generalPanel.add(destinatonAddr);
        generalPanel.add(labelDesPort);
        generalPanel.add(desPort);
        generalPanel.add(labelTtl);
        generalPanel.add(ttl);

        packetPanel.removeAll();
        packetPanel.setLayout(new GridLayout(6, 6));
        packetPanel.add(labelPacketSize);
        packetPanel.add(packetSize);
        packetPanel.add(labelDestAddr);
        packetPanel.add(destAddr);
        packetPanel.add(labelSize);
        packetPanel.add(size);
        packetPanel.add(labelType);
        packetPanel.add(type);
        packetPanel.add(labelNodeAddr);
        packetPanel.add(nodeAddr);
        packetPanel.add(labelPrio);
        packetPanel.add(prio);
        packetPanel.add(labelFlags);
        packetPanel.add(flags);
        packetPanel.add(labelDefttl);
        packetPanel.add(defttl);
        packetPanel.add(labelOverhead);
        packetPanel.add(overhead);
        packetPanel.add(labelMaxseq);
        packetPanel.add(maxseq);

        // With the extra pairs, State has 32 components, so GridLayout(6, 6) gives ceil(32/6) = 6
        // columns: three pairs per row, five full rows plus one pair.
        statePanel.setLayout(new GridLayout(6, 6));
        statePanel.add(labelDupacks);
        statePanel.add(dupacks);
        statePanel.add(labelSeqno);
        statePanel.add(seqno);
        statePanel.add(labelTSeqno);
        statePanel.add(t_seqno);
        statePanel.add(labelAck);
        statePanel.add(ack);
        statePanel.add(labelAwnd);
        statePanel.add(awnd);
        statePanel.add(labelSsthresh);
        statePanel.add(ssthresh);
        statePanel.add(labelRtt);
        statePanel.add(rtt);
        statePanel.add(labelSrtt);
        statePanel.add(srtt);
        statePanel.add(labelRttvar);
        statePanel.add(rttvar);
        statePanel.add(labelBackoff);
        statePanel.add(backoff);
        statePanel.add(labelCwnd);
        statePanel.add(cwnd);
        statePanel.add(labelMaxrto);
        statePanel.add(maxrto);
        statePanel.add(labelVAlpha);
        statePanel.add(v_alpha);
        statePanel.add(labelVBeta);
        statePanel.add(v_beta);
        statePanel.add(labelVGamma);
        statePanel.add(v_gamma);
        statePanel.add(labelVRtt);
        statePanel.add(v_rtt);

        windowPanel.removeAll();
        windowPanel.setLayout(new GridLayout(6, 6));
        windowPanel.add(labelWindow);
        windowPanel.add(window);
        windowPanel.add(labelMaxcwnd);
        windowPanel.add(maxcwnd);
        windowPanel.add(labelWinInit);
        windowPanel.add(winInit);
        windowPanel.add(labelWinOption);
        windowPanel.add(winOption);
        windowPanel.add(labelWinThresh);
        windowPanel.add(winThresh);
        windowPanel.add(labelWinConst);
        windowPanel.add(winConst);
        windowPanel.add(labelEcn);
        windowPanel.add(ecn);
        windowPanel.add(labelTcpTick);
        windowPanel.add(tcpTick);
        windowPanel.add(labelBugfix);
        windowPanel.add(bugfix);
        windowPanel.add(labelMaxburst);
        windowPanel.add(maxburst);
        windowPanel.add(labelSsrestart);
        windowPanel.add(ssrestart);
        windowPanel.add(labelMWS);
        windowPanel.add(MWS);

        tabbedPaneSetup.add(packetPanel, "Packet");
        tabbedPaneSetup.add(generalPanel, "General");
        tabbedPaneSetup.add(windowPanel, "Window");
        tabbedPaneSetup.add(statePanel, "State");
        innerPanel.add(tabbedPaneSetup, null);
    }

    /**
     * Puts two pairs straight into innerPanel. Because a component has one parent, adding
     * packetSize here takes it out of packetPanel until a TCP layout adds it back.
     */
    public void switchToTCPSinkSetup() {
        innerPanel.removeAll();

        // Replaces whatever layout innerPanel had, so the grid fits the two pairs as two rows of
        // label and field.
        innerPanel.setLayout(new GridLayout(2, 2));
        innerPanel.add(labelPacketSize);
        innerPanel.add(packetSize);
        innerPanel.add(labelMaxSackBlocks);
        innerPanel.add(maxSackBlocks);

    }

    /**
     * Shows only the interval pair; every other field stays hidden but still goes through
     * setUpDone.
     */
    public void switchToTCPSinkDACKSetup() {
        innerPanel.removeAll();

        innerPanel.setLayout(new GridLayout(1, 2));
        innerPanel.add(labelInterval);
        innerPanel.add(interval);

    }

    /**
     * Grid for UDP agents. GridLayout(7, 2) has a nonzero row count, so the column count is again
     * derived from the number of components added.
     */
    public void switchToUDPsetup() {
        innerPanel.removeAll();

        innerPanel.setLayout(new GridLayout(7, 2));
        innerPanel.add(labelPacketSize);
        innerPanel.add(packetSize);

        innerPanel.add(labelDesPort);
        innerPanel.add(desPort);

        innerPanel.add(labelClass);
        innerPanel.add(class_);
        innerPanel.add(labelTtl);
        innerPanel.add(ttl);
        innerPanel.add(labelPacketSize);
        innerPanel.add(packetSize);

        innerPanel.add(labelUDPDestAddr);
        innerPanel.add(UDPDestAddr);

    }

    /**
     * Shows only the sport pair. The dport field is filled by setTarget and written back by
     * setUpDone but is not placed in this layout.
     */
    public void switchToNullSetup() {
        innerPanel.removeAll();

        innerPanel.setLayout(new GridLayout(2, 2));
        innerPanel.add(labelSport);
        innerPanel.add(sport);

    }

    /**
     * Leaves only the title and the Done button. Done still parses every hidden field, so the
     * values setTarget wrote must still be valid float text.
     */
    public void switchToNoSetup() {
        innerPanel.removeAll();

    }

    /**
     * Writes every field back to the agent in the order listed, whatever the current layout shows.
     * Parsing stops at the first bad text. For example, if ttl is empty, agentAddress,
     * destinatonAddr and desPort have already been overwritten while agentPort and everything
     * after it keep their old values.
     */
    public void setUpDone() {

        // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3", "NaN" and
        // "Infinity", but throws NumberFormatException on empty text.
        target.agentAddress = Float.parseFloat(agentAddress.getText());
        target.destinatonAddr = Float.parseFloat(destinatonAddr.getText());
        target.desPort = Float.parseFloat(desPort.getText());
        target.ttl = Float.parseFloat(ttl.getText());
        target.agentPort = Float.parseFloat(agentPort.getText());

        target.window = Float.parseFloat(window.getText());
        target.maxcwnd = Float.parseFloat(maxcwnd.getText());
        target.winInit = Float.parseFloat(winInit.getText());
        target.winOption = Float.parseFloat(winOption.getText());
        target.winThresh = Float.parseFloat(winThresh.getText());
        target.winConst = Float.parseFloat(winConst.getText());

        target.ecn = Float.parseFloat(ecn.getText());
        target.tcpTick = Float.parseFloat(tcpTick.getText());
        // Stored as raw text, so any string the user types, including an empty one, is accepted
        // here.
        target.bugfix = (bugfix.getText());
        target.maxburst = Float.parseFloat(maxburst.getText());
        target.ssrestart = (ssrestart.getText());
        target.MWS = Float.parseFloat(MWS.getText());
        target.dupacks = Float.parseFloat(dupacks.getText());

        target.seqno = Float.parseFloat(seqno.getText());
        target.t_seqno = Float.parseFloat(t_seqno.getText());
        target.ack = Float.parseFloat(ack.getText());
        target.awnd = Float.parseFloat(awnd.getText());

        target.ssthresh = Float.parseFloat(ssthresh.getText());
        target.rtt = Float.parseFloat(rtt.getText());
        target.srtt = Float.parseFloat(srtt.getText());
        target.rttvar = Float.parseFloat(rttvar.getText());
        target.backoff = Float.parseFloat(backoff.getText());
        target.cwnd = Float.parseFloat(cwnd.getText());
        target.maxrto = Float.parseFloat(maxrto.getText());

        target.packetSize = Float.parseFloat(packetSize.getText());
        target.destAddr = Float.parseFloat(destAddr.getText());
        target.size = Float.parseFloat(size.getText());
        target.type = Float.parseFloat(type.getText());
        target.nodeAddr = Float.parseFloat(nodeAddr.getText());
        target.prio = Float.parseFloat(prio.getText());
        target.flags = Float.parseFloat(flags.getText());
        target.defttl = Float.parseFloat(defttl.getText());
        target.overhead = Float.parseFloat(overhead.getText());
        target.maxseq = Float.parseFloat(maxseq.getText());

        target.v_alpha = Float.parseFloat(v_alpha.getText());
        target.v_beta = Float.parseFloat(v_beta.getText());
        target.v_gamma = Float.parseFloat(v_gamma.getText());
        target.v_rtt = Float.parseFloat(v_rtt.getText());

        target.maxSackBlocks = Float.parseFloat(maxSackBlocks.getText());

        // These last fields appear only in the UDP, DACK or Null grids, but they are parsed for
        // every agent type. Their text therefore comes from setTarget unless the user saw and
        // edited it.
        target.class_ = Float.parseFloat(class_.getText());
        target.interval = Float.parseFloat(interval.getText());
        target.sport = Float.parseFloat(sport.getText());
        target.dport = Float.parseFloat(dport.getText());
        target.UDPDestAddr = (UDPDestAddr.getText());
    }

    /**
     * Parsed as setUpDone parses them, so the float text that setTarget writes, such as "1000.0",
     * is read back.
     */
    public void setupTCP() {
        // Only these six fields change; every other agent field keeps its value. Empty or
        // non-numeric text throws as in setUpDone, leaving the earlier fields already updated.
        target.packetSize = Float.parseFloat(packetSize.getText());
        target.window = Float.parseFloat(window.getText());
        target.maxcwnd = Float.parseFloat(maxcwnd.getText());
        target.winInit = Float.parseFloat(winInit.getText());
        target.tcpTick = Float.parseFloat(tcpTick.getText());
        target.maxburst = Float.parseFloat(maxburst.getText());
    }

    /**
     * Marks the same six fields with -1 without reading any text box; target must be non-null, so
     * this only works between setTarget and Done.
     */
    public void setupSink() {
        target.packetSize = -1;
        target.window = -1;
        target.maxcwnd = -1;
        target.winInit = -1;
        target.tcpTick = -1;
        target.maxburst = -1;
    }

    /**
     * Keeps packetSize from the dialog and marks the other five with -1. Parsing happens first, so
     * bad packet size text throws before any -1 is written.
     */
    public void setupUDP() {
        target.packetSize = Float.parseFloat(packetSize.getText());
        target.window = -1;
        target.maxcwnd = -1;
        target.winInit = -1;
        target.tcpTick = -1;
        target.maxburst = -1;
    }

    /**
     * Writes the same six -1 values as setupSink, again without reading the dialog, and needs a
     * target set by setTarget.
     */
    public void setupNull() {
        target.packetSize = -1;
        target.window = -1;
        target.maxcwnd = -1;
        target.winInit = -1;
        target.tcpTick = -1;
        target.maxburst = -1;
    }
}
