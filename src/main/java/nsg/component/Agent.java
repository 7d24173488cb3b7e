/*
 * Plain data for one agent: id, type code, canvas position, the node it sits on, its paired agent,
 * and numeric settings for ns-2 agent variables. DataManager creates agents and pairs them by id;
 * TCLManager reads some fields directly to write set commands, and the getters return the fields
 * unchanged.
 */
package nsg.component;

/**
 * An agent on a node. agentType is one of NSGParameters.AGENT_CODES; the float fields are the
 * values AgentMenu edits, with ns-2.35's defaults.
 */
public class Agent {
	public int id;
	public int agentType;
	public int x, y;
	/**
	 * -1 means none; the constructor always sets the node, while remoteAgent stays -1 until
	 * DataManager.connect pairs it, and connect and removeAgent reset it to -1.
	 */
	public int attachedNode = -1;
	public int remoteAgent = -1;

	/**
	 * Fields here and below with no initializer start at 0.
	 */
	public float agentAddress, agentPort, destinatonAddr, desPort;
	public float ttl = 32;
	public float window = 20, maxcwnd = 0, winInit = 2, winOption = 1;
	public float winThresh = 0.002f, winConst = 4, ecn = 0, tcpTick = 0.01f;
	/**
	 * bugfix and ssrestart are strings and are written into the script verbatim.
	 */
	public String bugfix = "true";
	public float maxburst = 0;
	public String ssrestart = "true";
	public float MWS, dupacks, seqno, t_seqno, ack, awnd, ssthresh, rtt, srtt, rttvar, backoff, cwnd;
	public float maxrto = 60;
	public float packetSize = 1000;
	public float destAddr, size, type, nodeAddr, prio, flags, defttl, overhead, maxseq, fid;
	public float v_alpha = 1, v_beta = 3, v_gamma = 1, v_rtt;
	public float maxSackBlocks = 3;
	/**
	 * Written to the script only for UDP agents (code 2).
	 */
	public float class_;
	/**
	 * Written only for the DelAck sinks, codes 5 and 13.
	 */
	public float interval = 0.1f;
	public float sport, dport;
	public String UDPDestAddr = "Unicast";

	public Agent(int id, int agentType, int x, int y, int attachedNode) {
		this.id = id;
		this.agentType = agentType;
		this.x = x;
		this.y = y;
		this.attachedNode = attachedNode;
	}

	/**
	 * Each getter returns its field as stored; getAgentId returns id.
	 */
	public int getAgentId() { return id; }
	public int getAgentType() { return agentType; }
	public int getAttachedNode() { return attachedNode; }
	public int getRemoteAgent() { return remoteAgent; }
	public float getAgentAddress() { return agentAddress; }
	public float getAgentPort() { return agentPort; }
	public float getDestinatonAddr() { return destinatonAddr; }
	public float getDesPort() { return desPort; }
	public float getTTL() { return ttl; }
	public float getWindow() { return window; }
	public float getMaxcwnd() { return maxcwnd; }
	public float getWinInit() { return winInit; }
	public float getWinOption() { return winOption; }
	public float getWinThresh() { return winThresh; }
	public float getWinConst() { return winConst; }
	public float getECN() { return ecn; }
	public float getTcpTick() { return tcpTick; }
	public String getBugfix() { return bugfix; }
	public float getMaxburst() { return maxburst; }
	public String getssrestart() { return ssrestart; }
	public float getMWS() { return MWS; }
	public float getDupacks() { return dupacks; }
	public float getSeqno() { return seqno; }
	public float getT_Seqno() { return t_seqno; }
	public float getAck() { return ack; }
	public float getAwnd() { return awnd; }
	public float getssthresh() { return ssthresh; }
	public float getRTT() { return rtt; }
	public float getSRTT() { return srtt; }
	public float getRTTVAR() { return rttvar; }
	public float getBackoff() { return backoff; }
	public float getCWND() { return cwnd; }
	public float getMAXRTO() { return maxrto; }
	public float getPacketSize() { return packetSize; }
	public float getDestAddr() { return destAddr; }
	public float getSize() { return size; }
	public float getType() { return type; }
	public float getNodeAddr() { return nodeAddr; }
	public float getPrio() { return prio; }
	public float getFlags() { return flags; }
	public float getDEFTTL() { return defttl; }
	public float getOverhead() { return overhead; }
	public float getFid() { return fid; }
	public float getMAXSEQ() { return maxseq; }
	public float getV_alpha() { return v_alpha; }
	public float getV_beta() { return v_beta; }
	public float getV_gamma() { return v_gamma; }
	public float getV_RTT() { return v_rtt; }
	public float getMaxSackBlocks() { return maxSackBlocks; }
	public float getClass_() { return class_; }
	public float getInterval() { return interval; }
	public float getSport() { return sport; }
	public float getDport() { return dport; }
	public String getUDPDestAddr() { return UDPDestAddr; }
}
