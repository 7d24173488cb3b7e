/*
 * Mouse events on the scene become edits of the scene's DataManager model, with state kept between
 * press and release. A press stores what was hit in pressNode, pressAgent or grabbed (with the
 * grab offset dx, dy) and may set sm.dragFrom. A drag moves the grabbed item or moves sm.dragTo. A
 * release finishes a link or agent connection and clears all of that state. A right-click returns
 * before any of this state is touched.
 */
package nsg.interactive;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import nsg.DataManager;
import nsg.NSGParameters;
import nsg.SceneManager;
import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;

/**
 * The scene's mouse handler: what a press, drag and release do depends on the scene's mode. A
 * right-click on an agent, application or link shows its popup menu in any mode.
 */
public class NormalModeHandler extends MouseAdapter implements NSGParameters {
	SceneManager sm;
	Node pressNode;
	Agent pressAgent;
	/**
	 * The App, Agent or Node picked up in HAND_MODE; it stays null when the press hit nothing or
	 * another mode is active.
	 */
	Object grabbed;
	/**
	 * Offset from the press point to the grabbed item's position, so the item keeps its distance
	 * from the pointer instead of jumping to it. Example: item at (100,50), press at (110,55)
	 * gives dx=-10, dy=-5; dragging to (200,80) puts the item at (190,75).
	 */
	int dx, dy;

	public NormalModeHandler(SceneManager sm) {
		this.sm = sm;
	}

	public void mousePressed(MouseEvent e) {
		DataManager dm = sm.dm;
		int x = e.getX(), y = e.getY();
		if (SwingUtilities.isRightMouseButton(e)) {
			App app = dm.appAt(x, y);
			Agent agent = dm.agentAt(x, y);
			Link link = dm.linkAt(x, y);
			// Where items overlap, an app wins over an agent and an agent over a link, so only one
			// menu opens.
			if (app != null) {
				sm.apppopmenu.setTarget(app);
				sm.apppopmenu.show(sm, x, y);
			} else if (agent != null) {
				sm.agentpopmenu.setTarget(agent);
				sm.agentpopmenu.show(sm, x, y);
			} else if (link != null) {
				sm.linkpopmenu.setTarget(link);
				sm.linkpopmenu.show(sm, x, y);
			}
			return;
		}
		switch (sm.mode) {
		case NODE_MODE:
			dm.addNode(x, y);
			break;
		case LINK_MODE:
			// The link itself is created in mouseReleased; dragFrom starts the rubber band at the
			// node's position.
			pressNode = dm.nodeAt(x, y);
			if (pressNode != null)
				sm.dragFrom = new Point(pressNode.x, pressNode.y);
			break;
		case AGENT_MODE:
			// A press on an existing agent starts a connection drag that mouseReleased finishes;
			// only a press on a bare node adds an agent of the current sm.agentType.
			pressAgent = dm.agentAt(x, y);
			if (pressAgent != null) {
				sm.dragFrom = new Point(pressAgent.x, pressAgent.y);
			} else {
				Node node = dm.nodeAt(x, y);
				if (node != null)
					dm.addAgent(node, sm.agentType);
			}
			break;
		case APP_MODE:
			Agent agent = dm.agentAt(x, y);
			if (agent != null)
				dm.addApp(agent, sm.appType);
			break;
		case HAND_MODE:
			App app = dm.appAt(x, y);
			Agent a = dm.agentAt(x, y);
			Node n = dm.nodeAt(x, y);
			// Same priority as the popup: app, then agent, then node.
			if (app != null) {
				grabbed = app;
				dx = app.x - x;
				dy = app.y - y;
			} else if (a != null) {
				grabbed = a;
				dx = a.x - x;
				dy = a.y - y;
			} else if (n != null) {
				grabbed = n;
				dx = n.x - x;
				dy = n.y - y;
			}
			break;
		}
	}

	public void mouseDragged(MouseEvent e) {
		// dx and dy are nonzero only after a HAND_MODE grab, so in other modes this is the raw
		// pointer position.
		int x = e.getX() + dx, y = e.getY() + dy;
		// A grabbed item always moves first; the rubber-band end follows the pointer only when a
		// press set dragFrom.
		if (grabbed instanceof Node) {
			((Node) grabbed).x = x;
			((Node) grabbed).y = y;
		} else if (grabbed instanceof Agent) {
			((Agent) grabbed).x = x;
			((Agent) grabbed).y = y;
		} else if (grabbed instanceof App) {
			((App) grabbed).x = x;
			((App) grabbed).y = y;
		} else if (sm.dragFrom != null) {
			sm.dragTo = e.getPoint();
		}
		sm.repaint();
	}

	public void mouseReleased(MouseEvent e) {
		DataManager dm = sm.dm;
		// Releasing on empty space or on the item where the press started creates nothing.
		if (pressNode != null) {
			Node end = dm.nodeAt(e.getX(), e.getY());
			if (end != null && end != pressNode)
				dm.addLink(pressNode, end);
		}
		if (pressAgent != null) {
			Agent end = dm.agentAt(e.getX(), e.getY());
			if (end != null && end != pressAgent)
				dm.connect(pressAgent, end);
		}
		// Clearing here makes each gesture start fresh; otherwise a later drag would keep moving
		// the last grabbed item or extend an old rubber band.
		pressNode = null;
		pressAgent = null;
		grabbed = null;
		dx = dy = 0;
		sm.dragFrom = sm.dragTo = null;
		sm.repaint();
	}
}
