/*
 * Serializes an in-memory network topology of nodes, links, agents and applications into an
 * indented XML document and writes it to a caller-supplied file. A single static method builds a
 * DOM tree under a process-config root with four container elements, each filled in list order.
 * Every value becomes attribute text through TransitionTypeTool.ObjToStr. Integer type codes on
 * links, agents and apps pick, through switch statements, which extra attributes are written. Any
 * exception while building or writing is printed and reported as a false return instead of being
 * thrown.
 */
package nsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;
import nsg.tool.TransitionTypeTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Has no fields and keeps no state between calls; the one static method does all the work, so no
 * instance is needed to use it.
 */
public class XMLManager {
	/**
	 * Empty constructor; creating an instance adds nothing, because the export method is static.
	 */
	public XMLManager() {
	}

	/**
	 * Returns true only once the whole tree has been built and the transformer has written it to
	 * the file; every failure path returns false. The four lists are read but never modified, and
	 * each element is written in list order, so reordering a list reorders the XML.
	 */
	public static boolean generalProcessXml(File file, List<Node> nodeList,
			List<Link> linkList, List<Agent> agentList, List<App> appList) {
		// Stays false unless the last statement of the try block runs, so any exception caught
		// below leads to a false return.
		boolean generalResult = false;
		// A fresh factory and builder on each call mean nothing is shared between exports.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			// The document has exactly one root, and the four sections are appended to it in a
			// fixed order: processNodes, nodeLines, agents, apps.
			Element root = doc.createElement("process-config");
			doc.appendChild(root);

			// The container is appended even when nodeList is empty, giving an empty processNodes
			// element. A null list makes size() throw a NullPointerException, which the generic
			// catch turns into a false return.
			Element processNodes = doc.createElement("processNodes");
			root.appendChild(processNodes);
			// Indexed get(k) is used in every loop, so each loop makes one get call per element of
			// the list.
			for (int k = 0; k < nodeList.size(); k++) {
				Node node = nodeList.get(k);
				// Each node becomes one OperateNode carrying its id, with the position kept in a
				// separate node-bounds child instead of as attributes on OperateNode.
				Element OperateNode = doc.createElement("OperateNode");
				processNodes.appendChild(OperateNode);
				OperateNode.setAttribute("id", TransitionTypeTool
						.ObjToStr(node.getNodeId()));
				Element nodeBounds = doc.createElement("node-bounds");
				nodeBounds.setAttribute("x", TransitionTypeTool
						.ObjToStr(node.getX()));
				nodeBounds.setAttribute("y", TransitionTypeTool
						.ObjToStr(node.getY()));
				OperateNode.appendChild(nodeBounds);
			}

			// Links are serialized after nodes, but startNode and endNode hold only ids, so
			// nothing checks that those ids match an OperateNode written above.
			Element nodeLines = doc.createElement("nodeLines");
			root.appendChild(nodeLines);
			// Children of each nodeLine are appended in this order: startNode, endNode,
			// link-propertys, error-Model, queueType1, queueType2.
			for (int k = 0; k < linkList.size(); k++) {
				Link link = linkList.get(k);
				Element nodeLineEle = doc.createElement("nodeLine");
				nodeLines.appendChild(nodeLineEle);
				nodeLineEle.setAttribute("id", TransitionTypeTool.ObjToStr(link
						.getLinkId()));

				// The endpoints are written as separate child elements holding only an id
				// attribute each, not as attributes of nodeLine.
				Element startNode = doc.createElement("startNode");
				startNode.setAttribute("id", TransitionTypeTool.ObjToStr(link
						.getStartNodeId()));
				nodeLineEle.appendChild(startNode);

				Element endNode = doc.createElement("endNode");
				endNode.setAttribute("id", TransitionTypeTool.ObjToStr(link
						.getEndNodeId()));
				nodeLineEle.appendChild(endNode);

				// QueueType1 and QueueType2 appear here as raw codes, and again below as decoded
				// queueType elements. For example, code 2 is written here as its ObjToStr text and
				// below as Type="RED" with the RED parameters.
				Element linkPropertys = doc.createElement("link-propertys");
				nodeLineEle.appendChild(linkPropertys);
				linkPropertys.setAttribute("LinkType", TransitionTypeTool
						.ObjToStr(link.getLinkType()));
				linkPropertys.setAttribute("QueueType1", TransitionTypeTool
						.ObjToStr(link.getQueueType1()));
				linkPropertys.setAttribute("QueueType2", TransitionTypeTool
						.ObjToStr(link.getQueueType2()));
				linkPropertys.setAttribute("Capacity", TransitionTypeTool
						.ObjToStr(link.getCapacity()));
				linkPropertys.setAttribute("PropagationDelay",
						TransitionTypeTool
								.ObjToStr(link.getPropagationDelay()));
				linkPropertys.setAttribute("QueueSize", TransitionTypeTool
						.ObjToStr(link.getQueueSize()));

				// The error-Model element always carries all eight attributes, one set per
				// direction of the link, with no switch deciding which ones to write.
				Element errorModel = doc.createElement("error-Model");
				nodeLineEle.appendChild(errorModel);
				errorModel.setAttribute("n2-n0", TransitionTypeTool
						.ObjToStr(link.geterrorModel1()));
				errorModel.setAttribute("n0-n2", TransitionTypeTool
						.ObjToStr(link. geterrorModel2()));
				errorModel.setAttribute("unit1", TransitionTypeTool
						.ObjToStr(link.getunit1()));
				errorModel.setAttribute("rate1", TransitionTypeTool
						.ObjToStr(link.getrate1()));
				errorModel.setAttribute("randomVarString1", TransitionTypeTool
						.ObjToStr(link.getrandomVarString1()));
				errorModel.setAttribute("unit2", TransitionTypeTool
						.ObjToStr(link.getunit2()));
				errorModel.setAttribute("rate2", TransitionTypeTool
						.ObjToStr(link.getrate2()));
				errorModel.setAttribute("randomVarString2", TransitionTypeTool
						.ObjToStr(link.getrandomVarString2()));
				
				// Both queue elements are created and appended before the switches run, so they
				// exist even when a code matches no case. For example, code 7 leaves an empty
				// queueType1 element, while link-propertys still records the code.
				Element queueType1 = doc.createElement("queueType1");
				Element queueType2 = doc.createElement("queueType2");
				nodeLineEle.appendChild(queueType1);
				nodeLineEle.appendChild(queueType2);
				   
				// Maps code 0 to DropTail, 1 to DRR, 2 to RED, 3 to FQ, 4 to SFQ and 5 to CBQ.
				// Only DRR, RED, FQ and SFQ add parameters from the link's side-1 getters;
				// DropTail and CBQ get just a Type attribute.
				switch(link.getQueueType1()){
				case 0:
					queueType1.setAttribute("Type", "DropTail");
					break;
				case 1:
					queueType1.setAttribute("Type", "DRR");
					queueType1.setAttribute("Buckets", TransitionTypeTool
							.ObjToStr(link.getbuckets1()));
					queueType1.setAttribute("BufferLimit", TransitionTypeTool
							.ObjToStr(link.getbufferLimit1()));
					queueType1.setAttribute("Quantum", TransitionTypeTool
							.ObjToStr(link.getquantum1()));
					queueType1.setAttribute("Mask", TransitionTypeTool
							.ObjToStr(link.getMask1()));
					break;
				case 2:
					// RED is the richest case: besides Type it writes nine parameter attributes,
					// including a DropTail attribute that holds the value of getdropTail1 rather
					// than naming a queue type.
					queueType1.setAttribute("Type", "RED");
					queueType1.setAttribute("MinThreshold", TransitionTypeTool
							.ObjToStr(link.getminThreshold1()));
					queueType1.setAttribute("MaxThreshold", TransitionTypeTool
							.ObjToStr(link.getmaxThreshold1()));
					queueType1.setAttribute("DropProbability", TransitionTypeTool
							.ObjToStr(link.getdropProbability1()));
					queueType1.setAttribute("MeanPacketSize", TransitionTypeTool
							.ObjToStr(link.getmeanPacketSize1()));
					queueType1.setAttribute("QueueWeight", TransitionTypeTool
							.ObjToStr(link.getqueueWeight1()));
					queueType1.setAttribute("ByteMode", TransitionTypeTool
							.ObjToStr(link.getbyteMode1()));
					queueType1.setAttribute("QueueInBytes", TransitionTypeTool
							.ObjToStr(link.getqueueInBytes1()));
					queueType1.setAttribute("SetBit", TransitionTypeTool
							.ObjToStr(link.getsetBit1()));
					queueType1.setAttribute("DropTail", TransitionTypeTool
							.ObjToStr(link.getdropTail1()));
					break;
				case 3:
					queueType1.setAttribute("Type", "FQ");
					queueType1.setAttribute("SecondsPerByte", TransitionTypeTool
							.ObjToStr(link.getsecondsPerByte1()));
					break;
				case 4:
					queueType1.setAttribute("Type", "SFQ");
					queueType1.setAttribute("MaxQueue", TransitionTypeTool
							.ObjToStr(link.getmaxQueue1()));
					break;
				case 5:
					queueType1.setAttribute("Type", "CBQ");
					break;
					// Unknown codes fall here and write nothing, so no Type attribute is present
					// on the element.
					default:
					 break;
				}
				
              // Mirrors the side-1 switch with the same code-to-type mapping, but reads the side-2
              // getters, so the two directions of a link can use different queue disciplines.
              switch(link.getQueueType2()){
				case 0:
					queueType2.setAttribute("Type", "DropTail");
					break;
				case 1:
					queueType2.setAttribute("Type", "DRR");
					queueType2.setAttribute("Buckets", TransitionTypeTool
							.ObjToStr(link.getbuckets2()));
					queueType2.setAttribute("BufferLimit", TransitionTypeTool
							.ObjToStr(link.getbufferLimit2()));
					queueType2.setAttribute("Quantum", TransitionTypeTool
							.ObjToStr(link.getquantum2()));
					queueType2.setAttribute("Mask", TransitionTypeTool
							  .ObjToStr(link.getMask2()));
					break;
				case 2:
					queueType2.setAttribute("Type", "RED");
					queueType2.setAttribute("MinThreshold", TransitionTypeTool
							.ObjToStr(link.getminThreshold2()));
					queueType2.setAttribute("MaxThreshold", TransitionTypeTool
							.ObjToStr(link.getmaxThreshold2()));
					queueType2.setAttribute("DropProbability", TransitionTypeTool
							.ObjToStr(link.getdropProbability2()));
					queueType2.setAttribute("MeanPacketSize", TransitionTypeTool
							.ObjToStr(link.getmeanPacketSize2()));
					queueType2.setAttribute("QueueWeight", TransitionTypeTool
							.ObjToStr(link.getqueueWeight2()));
					queueType2.setAttribute("ByteMode", TransitionTypeTool
							.ObjToStr(link.getbyteMode2()));
					queueType2.setAttribute("QueueInBytes", TransitionTypeTool
							.ObjToStr(link.getqueueInBytes2()));
					queueType2.setAttribute("SetBit", TransitionTypeTool
							.ObjToStr(link.getsetBit2()));
					queueType2.setAttribute("DropTail", TransitionTypeTool
							.ObjToStr(link.getdropTail2()));
					break;
				case 3:
					queueType2.setAttribute("Type", "FQ");
					queueType2.setAttribute("SecondsPerByte", TransitionTypeTool
							.ObjToStr(link.getsecondsPerByte2()));
					break;
				case 4:
					queueType2.setAttribute("Type", "SFQ");
					queueType2.setAttribute("MaxQueue", TransitionTypeTool
							.ObjToStr(link.getmaxQueue2()));
					break;
				case 5:
					queueType2.setAttribute("Type", "CBQ");
					break;
					default:
					 break;
				}
			}

			// Agents are written after links. Each agent element gets id, AgentType and position
			// attributes, two id-only children, and an AgentAttribute child whose contents depend
			// on the type code.
			Element agents = doc.createElement("agents");
			root.appendChild(agents);
			for (int k = 0; k < agentList.size(); k++) {
				Agent agent = agentList.get(k);
				Element agentEle = doc.createElement("agent");
				agents.appendChild(agentEle);
				agentEle.setAttribute("id", TransitionTypeTool.ObjToStr(agent
						.getAgentId()));
				agentEle.setAttribute("AgentType", TransitionTypeTool
						.ObjToStr(agent.getAgentType()));
				// Position is read from the public fields x and y, not through getters as the
				// other values are.
				agentEle.setAttribute("x", TransitionTypeTool
						.ObjToStr(agent.x));
				agentEle.setAttribute("y", TransitionTypeTool
						.ObjToStr(agent.y));

				// AttachedNode and RemoteAgent hold only ids pointing at other elements; their
				// order under agent is AttachedNode, RemoteAgent, then AgentAttribute.
				Element attachedNode = doc.createElement("AttachedNode");
				attachedNode.setAttribute("id", TransitionTypeTool
						.ObjToStr(agent.getAttachedNode()));
				agentEle.appendChild(attachedNode);
				Element remoteAgent = doc.createElement("RemoteAgent");
				remoteAgent.setAttribute("id", TransitionTypeTool
						.ObjToStr(agent.getRemoteAgent()));
				agentEle.appendChild(remoteAgent);

				// Appended before the switch, so agent types with no matching case still get an
				// empty AgentAttribute element.
				Element agentAttribute = doc.createElement("AgentAttribute");
				agentEle.appendChild(agentAttribute);
				
				
				// Codes 0, 4, 8, 12, 20, 24 and 28 fall through to one shared block. For example,
				// an agent of type 8 gets the same attributes as type 28.
				switch (agent.getAgentType()) {
				case 0:
				case 4:
				case 8:
				case 12:
				case 20:
				case 24:
					
				// Shared block for the grouped codes: it writes address and port, window and
				// congestion settings, sequence and RTT state, and packet header values, then
				// breaks.
				case 28:

					agentAttribute.setAttribute("AgentAddress", TransitionTypeTool
							.ObjToStr(agent.getAgentAddress()));	
					agentAttribute.setAttribute("AgentPort", TransitionTypeTool
							.ObjToStr(agent.getAgentPort()));
					agentAttribute.setAttribute("DestinatonAddr",
							TransitionTypeTool.ObjToStr(agent
									.getDestinatonAddr()));
					agentAttribute.setAttribute("DesPort", TransitionTypeTool
							.ObjToStr(agent.getDesPort()));
					agentAttribute.setAttribute("TTL", TransitionTypeTool
							.ObjToStr(agent.getTTL()));
					agentAttribute.setAttribute("Window", TransitionTypeTool
							.ObjToStr(agent.getWindow()));
					agentAttribute.setAttribute("Maxcwnd", TransitionTypeTool
							.ObjToStr(agent.getMaxcwnd()));
					agentAttribute.setAttribute("WinInit", TransitionTypeTool
							.ObjToStr(agent.getWinInit()));
					agentAttribute.setAttribute("WinOption", TransitionTypeTool
							.ObjToStr(agent.getWinOption()));
					agentAttribute.setAttribute("WinThresh", TransitionTypeTool
							.ObjToStr(agent.getWinThresh()));
					agentAttribute.setAttribute("WinConst", TransitionTypeTool
							.ObjToStr(agent.getWinConst()));
					agentAttribute.setAttribute("ECN", TransitionTypeTool
							.ObjToStr(agent.getECN()));
					agentAttribute.setAttribute("TcpTick", TransitionTypeTool
							.ObjToStr(agent.getTcpTick()));
					agentAttribute.setAttribute("Bugfix", TransitionTypeTool
							.ObjToStr(agent.getBugfix()));
					agentAttribute.setAttribute("Maxburst", TransitionTypeTool
							.ObjToStr(agent.getMaxburst()));
					agentAttribute.setAttribute("ssrestart", TransitionTypeTool
							.ObjToStr(agent.getssrestart()));	
					agentAttribute.setAttribute("MWS", TransitionTypeTool
							.ObjToStr(agent.getMWS()));
					agentAttribute.setAttribute("Dupacks", TransitionTypeTool
							.ObjToStr(agent.getDupacks()));
					agentAttribute.setAttribute("Seqno", TransitionTypeTool
							.ObjToStr(agent.getSeqno()));
					agentAttribute.setAttribute("T_Seqno", TransitionTypeTool
							.ObjToStr(agent.getT_Seqno()));
			
					agentAttribute.setAttribute("Ack", TransitionTypeTool
							.ObjToStr(agent.getAck()));
					agentAttribute.setAttribute("Awnd", TransitionTypeTool
							.ObjToStr(agent.getAwnd()));
					agentAttribute.setAttribute("ssthresh", TransitionTypeTool
							.ObjToStr(agent.getssthresh()));
					agentAttribute.setAttribute("RTT", TransitionTypeTool
							.ObjToStr(agent.getRTT()));
					agentAttribute.setAttribute("SRTT", TransitionTypeTool
							.ObjToStr(agent.getSRTT()));
					agentAttribute.setAttribute("RTTVAR", TransitionTypeTool
							.ObjToStr(agent.getRTTVAR()));
					agentAttribute.setAttribute("Backoff", TransitionTypeTool
							.ObjToStr(agent.getBackoff()));	
					agentAttribute.setAttribute("CWND", TransitionTypeTool
							.ObjToStr(agent.getCWND()));
					agentAttribute.setAttribute("MAXRTO", TransitionTypeTool
							.ObjToStr(agent.getMAXRTO()));
					
					
					
					
					// The packet-level attributes that follow are also written for code 16, so
					// that code shares them with this group.
					agentAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(agent.getPacketSize()));
					agentAttribute.setAttribute("DestAddr", TransitionTypeTool
							.ObjToStr(agent.getDestAddr()));
					agentAttribute.setAttribute("Size", TransitionTypeTool
							.ObjToStr(agent.getSize()));
					agentAttribute.setAttribute("Type",
							TransitionTypeTool.ObjToStr(agent.getType()));
					agentAttribute.setAttribute("NodeAddr",
							TransitionTypeTool.ObjToStr(agent.getNodeAddr()));
					agentAttribute.setAttribute("Prio",
							TransitionTypeTool.ObjToStr(agent.getPrio()));
					agentAttribute.setAttribute("Flags",
							TransitionTypeTool.ObjToStr(agent.getFlags()));
					agentAttribute.setAttribute("DEFTTL",
							TransitionTypeTool.ObjToStr(agent.getDEFTTL()));
					agentAttribute.setAttribute("Overhead", TransitionTypeTool
							.ObjToStr(agent.getOverhead()));
					agentAttribute.setAttribute("Fid",
							TransitionTypeTool.ObjToStr(agent.getFid()));
					agentAttribute.setAttribute("MaxSeq", TransitionTypeTool
							.ObjToStr(agent.getMAXSEQ()));
					break;
					
                // Code 1 writes just two attributes, PacketSize and MaxSackBlocks.
                case 1:
			
                	agentAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(agent.getPacketSize()));
					agentAttribute.setAttribute("MaxSackBlocks", TransitionTypeTool
							.ObjToStr(agent.getMaxSackBlocks()));
					break;
					
				// Code 2 writes destination port, class, TTL, flow id, packet size and
				// UDPDestAddr. It reads getTTL and getFid, the same getters the larger groups use.
				case 2:
				
					agentAttribute.setAttribute("Dport", TransitionTypeTool
							.ObjToStr(agent.getDport()));
					agentAttribute.setAttribute("Class_", TransitionTypeTool
							.ObjToStr(agent.getClass_()));
					agentAttribute.setAttribute("TTL", TransitionTypeTool
							.ObjToStr(agent.getTTL()));
					agentAttribute.setAttribute("Fid", TransitionTypeTool
							.ObjToStr(agent.getFid()));
					agentAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(agent.getPacketSize()));
					agentAttribute.setAttribute("UDPDestAddr", TransitionTypeTool
							.ObjToStr(agent.getUDPDestAddr()));
					
					break;
					
				// Code 3 writes only Sport.
				case 3:
    
					agentAttribute.setAttribute("Sport", TransitionTypeTool
							.ObjToStr(agent.getSport()));
						
					break;
					
				// Codes 5 and 13 share one block that writes only the Interval attribute.
				case 5:
				case 13:
		
					agentAttribute.setAttribute("Interval", TransitionTypeTool
							.ObjToStr(agent.getInterval()));
			
					break;

				// Code 16 writes the same connection and window attributes as the shared group,
				// plus the four V_ attributes. Setting an attribute name a second time on the same
				// element replaces its earlier value, so each name appears once in the output.
				case 16:
					agentAttribute.setAttribute("AgentAddress", TransitionTypeTool
							.ObjToStr(agent.getAgentAddress()));
					agentAttribute.setAttribute("AgentPort", TransitionTypeTool
							.ObjToStr(agent.getAgentPort()));
					agentAttribute.setAttribute("DestinatonAddr",
							TransitionTypeTool.ObjToStr(agent
									.getDestinatonAddr()));
					agentAttribute.setAttribute("DesPort", TransitionTypeTool
							.ObjToStr(agent.getDesPort()));
					agentAttribute.setAttribute("TTL", TransitionTypeTool
							.ObjToStr(agent.getTTL()));
					agentAttribute.setAttribute("Window", TransitionTypeTool
							.ObjToStr(agent.getWindow()));
					agentAttribute.setAttribute("Maxcwnd", TransitionTypeTool
							.ObjToStr(agent.getMaxcwnd()));
					agentAttribute.setAttribute("WinInit", TransitionTypeTool
							.ObjToStr(agent.getWinInit()));
					agentAttribute.setAttribute("WinOption", TransitionTypeTool
							.ObjToStr(agent.getWinOption()));
					agentAttribute.setAttribute("WinThresh", TransitionTypeTool
							.ObjToStr(agent.getWinThresh()));
					agentAttribute.setAttribute("WinConst", TransitionTypeTool
							.ObjToStr(agent.getWinConst()));
					agentAttribute.setAttribute("ECN", TransitionTypeTool
							.ObjToStr(agent.getECN()));
					agentAttribute.setAttribute("TcpTick", TransitionTypeTool
							.ObjToStr(agent.getTcpTick()));
					agentAttribute.setAttribute("Bugfix", TransitionTypeTool
							.ObjToStr(agent.getBugfix()));
					agentAttribute.setAttribute("Maxburst", TransitionTypeTool
							.ObjToStr(agent.getMaxburst()));
					agentAttribute.setAttribute("ssrestart", TransitionTypeTool
							.ObjToStr(agent.getssrestart()));	
					agentAttribute.setAttribute("MWS", TransitionTypeTool
							.ObjToStr(agent.getMWS()));
					agentAttribute.setAttribute("Dupacks", TransitionTypeTool
							.ObjToStr(agent.getDupacks()));
					agentAttribute.setAttribute("Seqno", TransitionTypeTool
							.ObjToStr(agent.getSeqno()));
					agentAttribute.setAttribute("T_Seqno", TransitionTypeTool
							.ObjToStr(agent.getT_Seqno()));
					
					agentAttribute.setAttribute("Ack", TransitionTypeTool
							.ObjToStr(agent.getAck()));
					agentAttribute.setAttribute("Awnd", TransitionTypeTool
							.ObjToStr(agent.getAwnd()));
					agentAttribute.setAttribute("ssthresh", TransitionTypeTool
							.ObjToStr(agent.getssthresh()));
					agentAttribute.setAttribute("RTT", TransitionTypeTool
							.ObjToStr(agent.getRTT()));
					agentAttribute.setAttribute("SRTT", TransitionTypeTool
							.ObjToStr(agent.getSRTT()));
					agentAttribute.setAttribute("RTTVAR", TransitionTypeTool
							.ObjToStr(agent.getRTTVAR()));
					agentAttribute.setAttribute("Backoff", TransitionTypeTool
							.ObjToStr(agent.getBackoff()));	
					agentAttribute.setAttribute("CWND", TransitionTypeTool
							.ObjToStr(agent.getCWND()));
					agentAttribute.setAttribute("MAXRTO", TransitionTypeTool
							.ObjToStr(agent.getMAXRTO()));
					
					// These four V_ attributes are the only ones unique to code 16 among the agent
					// cases.
					agentAttribute.setAttribute("V_alpha", TransitionTypeTool
							.ObjToStr(agent.getV_alpha()));
					agentAttribute.setAttribute("V_beta", TransitionTypeTool
							.ObjToStr(agent.getV_beta()));
					agentAttribute.setAttribute("V_gamma", TransitionTypeTool
							.ObjToStr(agent.getV_gamma()));
					
					agentAttribute.setAttribute("V_RTT", TransitionTypeTool
							.ObjToStr(agent.getV_RTT()));
					
					
					agentAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(agent.getPacketSize()));

					agentAttribute.setAttribute("DestAddr", TransitionTypeTool
							.ObjToStr(agent.getDestAddr()));
					agentAttribute.setAttribute("Size", TransitionTypeTool
							.ObjToStr(agent.getSize()));
					agentAttribute.setAttribute("Type",
							TransitionTypeTool.ObjToStr(agent.getType()));
					agentAttribute.setAttribute("NodeAddr",
							TransitionTypeTool.ObjToStr(agent.getNodeAddr()));
					agentAttribute.setAttribute("Prio",
							TransitionTypeTool.ObjToStr(agent.getPrio()));
					agentAttribute.setAttribute("Flags",
							TransitionTypeTool.ObjToStr(agent.getFlags()));
					agentAttribute.setAttribute("DEFTTL",
							TransitionTypeTool.ObjToStr(agent.getDEFTTL()));
					agentAttribute.setAttribute("Overhead", TransitionTypeTool
							.ObjToStr(agent.getOverhead()));
					agentAttribute.setAttribute("Fid",
							TransitionTypeTool.ObjToStr(agent.getFid()));
					agentAttribute.setAttribute("MaxSeq", TransitionTypeTool
							.ObjToStr(agent.getMAXSEQ()));
					
					
			
					break;	
				// Any code not listed above, for example 6, leaves AgentAttribute with no
				// attributes at all.
				default:
					break;
				}
			}

			// Apps come last. Each app element holds its id, start and stop times and position, an
			// attachedAgent child pointing at an agent id, and an AppAttribute child filled by
			// type code.
			Element apps = doc.createElement("apps");
			root.appendChild(apps);
			for (int k = 0; k < appList.size(); k++) {
				App app = appList.get(k);
				Element appEle = doc.createElement("app");
				apps.appendChild(appEle);
				appEle.setAttribute("id", TransitionTypeTool.ObjToStr(app
						.getAppId()));
				appEle.setAttribute("StartTime", TransitionTypeTool.ObjToStr(app
						.getStartTime()));
				appEle.setAttribute("StopTime", TransitionTypeTool.ObjToStr(app
						.getStopTime()));
				// Like agents, app position is read directly from the public x and y fields.
				appEle.setAttribute("x", TransitionTypeTool
						.ObjToStr(app.x));
				appEle.setAttribute("y", TransitionTypeTool
						.ObjToStr(app.y));
				Element attachedAgent = doc.createElement("attachedAgent");
				attachedAgent.setAttribute("id", TransitionTypeTool.ObjToStr(app
						.getAttachedAgent()));
				appEle.appendChild(attachedAgent);

				// Created before the switch, so an unmatched app type still yields an empty
				// AppAttribute element.
				Element appAttribute = doc.createElement("AppAttribute");
				appEle.appendChild(appAttribute);
				
				// The decoded type name is stored under the attribute name AgentType, even though
				// it describes the app. Codes 0 (FTP) and 3 (Telnet) write nothing else.
				switch(app.getAppType()){
				case 0:
					appAttribute.setAttribute("AgentType", "FTP");	
			
					break;
				case 1:
					// CBR writes packet size, rate, interval, random flag and Maxpkts.
					appAttribute.setAttribute("AgentType", "CBR");	
	
					appAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(app.getPacketSize()));
					appAttribute.setAttribute("Rate", TransitionTypeTool
							.ObjToStr(app.getRate()));
					appAttribute.setAttribute("Interval", TransitionTypeTool
							.ObjToStr(app.getInterval()));
					appAttribute.setAttribute("Random", TransitionTypeTool
							.ObjToStr(app.getRandom()));
					appAttribute.setAttribute("Maxpkts", TransitionTypeTool
							.ObjToStr(app.getMaxpkts()));


					break;
				case 2:
					// Pareto writes the same four traffic attributes as Exponential, plus Shape.
					appAttribute.setAttribute("AgentType", "Pareto");	
					
					appAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(app.getPacketSize()));
					appAttribute.setAttribute("Rate", TransitionTypeTool
							.ObjToStr(app.getRate()));
					appAttribute.setAttribute("BurstTime", TransitionTypeTool
							.ObjToStr(app.getBurstTime()));
					appAttribute.setAttribute("IdleTime", TransitionTypeTool
							.ObjToStr(app.getIdleTime()));
							
					appAttribute.setAttribute("Shape", TransitionTypeTool
							.ObjToStr(app.getShape()));	
					
					break;
				case 3:
					appAttribute.setAttribute("AgentType", "Telnet");	
					break;
				case 4:
					// Exponential writes packet size, rate, burst time and idle time, without the
					// Shape attribute that Pareto adds.
					appAttribute.setAttribute("AgentType", "Exponential");	
					
					appAttribute.setAttribute("PacketSize", TransitionTypeTool
							.ObjToStr(app.getPacketSize()));
					appAttribute.setAttribute("Rate", TransitionTypeTool
							.ObjToStr(app.getRate()));
					appAttribute.setAttribute("BurstTime", TransitionTypeTool
							.ObjToStr(app.getBurstTime()));
					appAttribute.setAttribute("IdleTime", TransitionTypeTool
							.ObjToStr(app.getIdleTime()));

					break;
				// Unknown app codes write no attributes, not even AgentType.
				default:
					break;
				}
			}

			
			// An identity transformer copies the DOM to the output stream as is; the INDENT
			// property only adds line breaks and indentation between elements.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// Opening a FileOutputStream truncates an existing file, so if transform fails midway
			// the file is left incomplete while the method returns false. The try-with-resources
			// closes the stream in both cases.
			try (FileOutputStream out = new FileOutputStream(file)) {
				t.transform(new DOMSource(doc), new StreamResult(out));
			}
			// Reached only after the stream has been written and closed without an exception.
			generalResult = true;
		} catch (ParserConfigurationException ex) {
			// A builder configuration failure is printed, and no file is opened or written.
			ex.printStackTrace();
		} catch (IOException ex) {
			// An IO failure, such as a missing directory or a failed close, is printed, and the
			// method returns false.
			ex.printStackTrace();
		} catch (Exception ex) {
			// Catches everything else, including transformer errors and runtime exceptions such as
			// a null list or element. Each catch only prints the trace, so callers learn of
			// failures only through the false result.
			ex.printStackTrace();
		}
		// No exception leaves this method. Callers must check the returned flag to know whether
		// the file holds a complete export.
		return generalResult;
	}

	
}
