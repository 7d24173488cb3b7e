/*
 * Paints the scene from DataManager's lists in layers: links, then dashed red agent connections
 * and the drag line, gray tethers, and finally nodes and the agent and app boxes on top. It holds
 * the editing state, that is mode, chosen agent and app types and drag points, which the mode bar
 * and NormalModeHandler change, and it builds the property menus and pop-up menus once, keeping
 * them in public fields.
 */
package nsg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JPanel;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;
import nsg.interactive.NormalModeHandler;
import nsg.menu.AgentMenu;
import nsg.menu.AgentPopMenu;
import nsg.menu.AppMenu;
import nsg.menu.AppPopMenu;
import nsg.menu.LinkMenu;
import nsg.menu.LinkPopMenu;

/**
 * The drawing area: paints the scene held in dm and hands the mouse to NormalModeHandler.
 */
public class SceneManager extends JPanel implements NSGParameters {
	static final long serialVersionUID = 0;

	public NSG2 nsg_2;
	public boolean hasNode = false; // true once the scene holds a node
	public DataManager dm;
	public AgentMenu agentmenu;
	public AppMenu appmenu;
	public LinkMenu linkmenu;
	public AgentPopMenu agentpopmenu;
	public AppPopMenu apppopmenu;
	public LinkPopMenu linkpopmenu;
	public int mode = HAND_MODE;
	/**
	 * Holds an agent code, not a combo index; starts at TCP, the first entry.
	 */
	public int agentType = AGENT_CODES[0];
	public int appType = 0;
	// the line drawn while a link or a connection is dragged
	public Point dragFrom, dragTo;

	public SceneManager(NSG2 nsg) {
		nsg_2 = nsg;
		// The DataManager comes first because the menus and handler built below receive this
		// panel.
		dm = new DataManager(this);
		agentmenu = new AgentMenu(nsg);
		appmenu = new AppMenu(nsg);
		linkmenu = new LinkMenu(nsg);
		agentpopmenu = new AgentPopMenu(this);
		apppopmenu = new AppPopMenu(this);
		linkpopmenu = new LinkPopMenu(this);
		setBackground(Color.WHITE);
		// A fixed large size lets the surrounding JScrollPane scroll over the canvas.
		setPreferredSize(new Dimension(2000, 1500));
		NormalModeHandler handler = new NormalModeHandler(this);
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}

	protected void paintComponent(Graphics g1) {
		super.paintComponent(g1);
		Graphics2D g = (Graphics2D) g1;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		for (Link l : dm.linkList) {
			// Every link's end nodes, and below every agent's node and every app's agent, must
			// exist, since the found objects are used without a null check.
			Node s = dm.findNode(l.startNodeId), e = dm.findNode(l.endNodeId);
			g.drawLine(s.x, s.y, e.x, e.y);
		}
		Stroke solid = g.getStroke();
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 5, 5 }, 0));
		g.setColor(Color.RED);
		for (Agent a : dm.agentList) {
			Agent r = dm.findAgent(a.remoteAgent);
			// Drawing only from the lower id draws each mutual pair once; an unpaired agent's -1
			// finds no agent.
			if (r != null && a.id < r.id)
				g.drawLine(a.x, a.y, r.x, r.y);
		}
		// The line being dragged shares the dashed red stroke.
		if (dragFrom != null && dragTo != null)
			g.drawLine(dragFrom.x, dragFrom.y, dragTo.x, dragTo.y);
		// Restores the solid stroke before the gray tethers.
		g.setStroke(solid);
		for (Agent a : dm.agentList) {
			Node n = dm.findNode(a.attachedNode);
			g.setColor(Color.GRAY);
			g.drawLine(n.x, n.y, a.x, a.y);
		}
		for (App app : dm.appList) {
			Agent a = dm.findAgent(app.attachedAgent);
			g.setColor(Color.GRAY);
			g.drawLine(a.x, a.y, app.x, app.y);
		}
		// Nodes are painted after all lines so their circles cover the line ends; each label is
		// centred horizontally with its baseline 5 px below the centre.
		int r = DataManager.NODE_RADIUS;
		for (Node n : dm.nodeList) {
			g.setColor(new Color(255, 230, 150));
			g.fillOval(n.x - r, n.y - r, 2 * r, 2 * r);
			g.setColor(Color.BLACK);
			g.drawOval(n.x - r, n.y - r, 2 * r, 2 * r);
			String label = "n" + n.id;
			g.drawString(label, n.x - g.getFontMetrics().stringWidth(label) / 2, n.y + 5);
		}
		// Boxes come last, so they cover the tethers that end at their centres.
		for (Agent a : dm.agentList)
			drawBox(g, DataManager.agentName(a.agentType), a.x, a.y, new Color(200, 230, 255));
		for (App app : dm.appList)
			drawBox(g, APP_TYPES[app.appType], app.x, app.y, new Color(210, 250, 210));
	}

	private void drawBox(Graphics2D g, String label, int x, int y, Color fill) {
		Rectangle b = dm.box(label, x, y);
		g.setColor(fill);
		g.fill(b);
		g.setColor(Color.BLACK);
		g.draw(b);
		// The baseline is set so the text's descent plus 2 px fits above the bottom edge of the
		// box.
		g.drawString(label, b.x + 5, b.y + b.height - g.getFontMetrics().getDescent() - 2);
	}
}
