package nsg;

import java.awt.Color;

/**
 * Constants shared by the scene, its panels and the script generator.
 */
public interface NSGParameters {
	Color PANEL_COLOR = new Color(220, 228, 240);

	// the mode of the scene, chosen on the mode bar
	int HAND_MODE = 0;
	int NODE_MODE = 1;
	int LINK_MODE = 2;
	int AGENT_MODE = 3;
	int APP_MODE = 4;

	// agent type names and their codes, as AgentMenu and XMLManager use them
	String[] AGENT_TYPES = { "TCP", "TCPSink", "UDP", "Null", "TCP/Tahoe", "TCPSink/DelAck", "TCP/Reno",
			"TCPSink/Sack1", "TCP/Newreno", "TCPSink/Sack1/DelAck", "TCP/Vegas", "LossMonitor", "TCP/Sack1",
			"TCP/Fack", "TCP/FullTcp" };
	int[] AGENT_CODES = { 0, 1, 2, 3, 4, 5, 8, 9, 12, 13, 16, 17, 20, 24, 28 };

	// indexed by TransitionTypeTool.AppTypeToType
	String[] APP_TYPES = { "FTP", "CBR", "Pareto", "Telnet", "Exponential" };
	String[] APP_CLASSES = { "Application/FTP", "Application/Traffic/CBR", "Application/Traffic/Pareto",
			"Application/Telnet", "Application/Traffic/Exponential" };

	// indexed by TransitionTypeTool.TypeStrToType
	String[] QUEUE_TYPES = { "DropTail", "DRR", "RED", "FQ", "SFQ", "CBQ" };
}
