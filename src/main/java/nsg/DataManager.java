/*
 * Holds the scene's nodes, links, agents and applications in four lists, creates and removes them,
 * and finds what lies under a mouse point. Every add, connect and remove ends by repainting the
 * SceneManager, which also supplies the font that box measures with. Links, agents and apps refer
 * to each other by id rather than by reference, so lookups go through findNode and findAgent. The
 * node, agent and app hit tests walk their lists from the end, so the item painted last, on top,
 * is found first.
 */
package nsg;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;

/**
 * The scene's data: the four lists, with ids given in order from 0. Nodes are never removed, so a
 * node's id stays its ns-2 node number.
 */
public class DataManager implements NSGParameters {
	public static final int NODE_RADIUS = 12;

	public List<Node> nodeList = new ArrayList<Node>();
	public List<Link> linkList = new ArrayList<Link>();
	public List<Agent> agentList = new ArrayList<Agent>();
	public List<App> appList = new ArrayList<App>();
	/**
	 * Id counters for links, agents and apps; they only grow, so an id is not reused after a
	 * removal, whereas a node id is its list position.
	 */
	int nextLinkId, nextAgentId, nextAppId;
	SceneManager sm;

	public DataManager(SceneManager sm) {
		this.sm = sm;
	}

	/**
	 * AGENT_CODES is sparse (0, 1, 2, 3, 4, 5, 8, ...), so a code is searched for rather than used
	 * as an index; for example code 8 sits at index 6 and yields "TCP/Reno". An unknown code gives
	 * an empty label.
	 */
	public static String agentName(int agentType) {
		for (int i = 0; i < AGENT_CODES.length; i++)
			if (AGENT_CODES[i] == agentType)
				return AGENT_TYPES[i];
		return "";
	}

	public Node addNode(int x, int y) {
		// The id is the list size before insertion, so the third node added gets id 2 and is drawn
		// as "n2".
		Node node = new Node(nodeList.size(), x, y);
		nodeList.add(node);
		// Marks the scene as holding at least one node; nothing here sets it back to false.
		sm.hasNode = true;
		sm.repaint();
		return node;
	}

	public Link addLink(Node start, Node end) {
		Link link = new Link(nextLinkId++, start.id, end.id);
		linkList.add(link);
		sm.repaint();
		return link;
	}

	/** The new agent sits to the right of its node, below the node's other agents. */
	public Agent addAgent(Node node, int agentType) {
		// k counts the agents already on this node, so each new one sits 24 px lower: with two
		// there already (k = 2) it goes to node.y - 10 + 48.
		int k = 0;
		for (Agent a : agentList)
			if (a.attachedNode == node.id)
				k++;
		Agent agent = new Agent(nextAgentId++, agentType, node.x + 60, node.y - 10 + 24 * k, node.id);
		agentList.add(agent);
		sm.repaint();
		return agent;
	}

	public App addApp(Agent agent, int appType) {
		int k = 0;
		for (App a : appList)
			if (a.attachedAgent == agent.id)
				k++;
		// Apps stack upwards above their agent: the first at agent.y - 30, the second 24 px higher
		// at agent.y - 54.
		App app = new App(nextAppId++, appType, agent.x, agent.y - 30 - 24 * k, agent.id);
		appList.add(app);
		sm.repaint();
		return app;
	}

	/** Each agent's remote agent becomes the other; a partner either had before is let go. */
	public void connect(Agent a, Agent b) {
		// Clears every agent that points at a or b before pairing, so pairs stay mutual: if a was
		// paired with c, c's remoteAgent becomes -1 before a is pointed at b.
		for (Agent old : agentList)
			if (old.remoteAgent == a.id || old.remoteAgent == b.id)
				old.remoteAgent = -1;
		a.remoteAgent = b.id;
		b.remoteAgent = a.id;
		sm.repaint();
	}

	public void removeAgent(Agent agent) {
		// The agent's applications go with it, and any agent paired with it is left unpaired, so
		// no remaining app or agent refers to the removed id.
		agentList.remove(agent);
		appList.removeIf(app -> app.attachedAgent == agent.id);
		for (Agent a : agentList)
			if (a.remoteAgent == agent.id)
				a.remoteAgent = -1;
		sm.repaint();
	}

	public void removeApp(App app) {
		appList.remove(app);
		sm.repaint();
	}

	public void removeLink(Link link) {
		// Only the link goes; its end nodes and their agents stay.
		linkList.remove(link);
		sm.repaint();
	}

	public Node findNode(int id) {
		for (Node n : nodeList)
			if (n.id == id)
				return n;
		return null;
	}

	public Agent findAgent(int id) {
		for (Agent a : agentList)
			if (a.id == id)
				return a;
		return null;
	}

	/** The box an agent or application is drawn in, centred on its place. */
	public Rectangle box(String label, int x, int y) {
		// The size follows the SceneManager's current font: text width plus 10 wide, font height
		// plus 4 high, with the point at the centre.
		FontMetrics fm = sm.getFontMetrics(sm.getFont());
		int w = fm.stringWidth(label) + 10, h = fm.getHeight() + 4;
		return new Rectangle(x - w / 2, y - h / 2, w, h);
	}

	public Node nodeAt(int x, int y) {
		for (int i = nodeList.size() - 1; i >= 0; i--) {
			Node n = nodeList.get(i);
			// Compares squared distances to skip the square root; a click within 12 px of the
			// centre hits, for example 7 and 9 px off gives 49 + 81 = 130 <= 144.
			if ((n.x - x) * (n.x - x) + (n.y - y) * (n.y - y) <= NODE_RADIUS * NODE_RADIUS)
				return n;
		}
		return null;
	}

	public Agent agentAt(int x, int y) {
		for (int i = agentList.size() - 1; i >= 0; i--) {
			Agent a = agentList.get(i);
			// Uses the same label and box as painting, so the clickable area is exactly the drawn
			// box.
			if (box(agentName(a.agentType), a.x, a.y).contains(x, y))
				return a;
		}
		return null;
	}

	public App appAt(int x, int y) {
		for (int i = appList.size() - 1; i >= 0; i--) {
			App a = appList.get(i);
			if (box(APP_TYPES[a.appType], a.x, a.y).contains(x, y))
				return a;
		}
		return null;
	}

	public Link linkAt(int x, int y) {
		for (Link l : linkList) {
			// Both end nodes of each link are expected to exist; a point within 4 px of the
			// segment counts, and links are tried in list order, first match wins.
			Node s = findNode(l.startNodeId), e = findNode(l.endNodeId);
			if (Line2D.ptSegDist(s.x, s.y, e.x, e.y, x, y) <= 4)
				return l;
		}
		return null;
	}
}
