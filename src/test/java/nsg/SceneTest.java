/*
 * Each test starts the program through Ui and disposes its main window afterwards on the event
 * thread. The first test checks the menu bar and the starting state. The second builds a scene
 * with synthetic mouse events on the scene manager, switching tools with the toolbar buttons, then
 * moves parts and opens each right-click popup.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;

class SceneTest {
	NSG2 nsg;
	SceneManager sm;

	@BeforeEach
	void start() {
		nsg = Ui.start();
		sm = nsg.sm;
	}

	@AfterEach
	void close() {
		Ui.edt(nsg::dispose);
	}

	@Test
	void startOpensTheMainWindowWithItsMenus() {
		// Ui.all also descends into menus, so any nested JMenu would be listed too and would break
		// this exact match.
		List<String> menus = Ui.all(nsg.getJMenuBar(), JMenu.class, m -> true).stream().map(JMenu::getText).toList();
		assertEquals(List.of("文件", "协议", "运行", "分析"), menus);
		assertTrue(new File(nsg.tempPath).isDirectory());
		assertNull(nsg.tcl.path);
		assertFalse(sm.hasNode);
	}

	@Test
	void theMouseDrawsNodesLinksAgentsAppsAndMovesThem() {
		// The combos come in depth-first order; index 0 is then used for the agent type and 1 for
		// the application type.
		@SuppressWarnings("unchecked")
		List<JComboBox<String>> combos = Ui.all(nsg, JComboBox.class, c -> true).stream()
				.map(c -> (JComboBox<String>) c).toList();
		Ui.click(nsg, "结点");
		Ui.click(sm, 100, 100);
		Ui.click(sm, 300, 100);
		Ui.click(sm, 300, 300);
		assertEquals(3, sm.dm.nodeList.size());
		assertTrue(sm.hasNode);

		Ui.click(nsg, "链路");
		Ui.drag(sm, 100, 100, 300, 100);
		Ui.drag(sm, 300, 100, 300, 100); // the same node: no link
		Ui.drag(sm, 300, 100, 500, 500); // nothing there: no link
		assertEquals(1, sm.dm.linkList.size());
		Link link = sm.dm.linkList.get(0);
		// Link ends hold node ids, here 0 and 1 for the first two nodes clicked.
		assertEquals(0, link.startNodeId);
		assertEquals(1, link.endNodeId);

		Ui.click(nsg, "代理");
		Ui.edt(() -> combos.get(0).setSelectedItem("TCP/Reno"));
		Ui.click(sm, 100, 100);
		Ui.edt(() -> combos.get(0).setSelectedItem("TCPSink/Sack1"));
		Ui.click(sm, 300, 100);
		Agent tcp = sm.dm.agentList.get(0), sink = sm.dm.agentList.get(1);
		assertEquals(8, tcp.agentType);
		assertEquals(0, tcp.attachedNode);
		assertEquals(9, sink.agentType);
		// One drag from sender to sink sets the remote agent on both sides.
		Ui.drag(sm, tcp.x, tcp.y, sink.x, sink.y);
		assertEquals(sink.id, tcp.remoteAgent);
		assertEquals(tcp.id, sink.remoteAgent);

		Ui.click(nsg, "应用");
		Ui.edt(() -> combos.get(1).setSelectedItem("Telnet"));
		Ui.click(sm, tcp.x, tcp.y);
		App app = sm.dm.appList.get(0);
		assertEquals(3, app.appType);
		assertEquals(tcp.id, app.attachedAgent);

		Ui.click(nsg, "手型");
		Node n2 = sm.dm.nodeList.get(2);
		// Pressing at (302, 298), inside the node at (300, 300), and dragging by (+100, -100)
		// leaves the node at (400, 200): it moves by the drag, not to the release point (402,
		// 198).
		Ui.drag(sm, 302, 298, 402, 198);
		assertEquals(400, n2.x);
		assertEquals(200, n2.y);
		Ui.drag(sm, app.x, app.y, app.x + 10, app.y + 10);
		// The app sits at its agent's x before the move, so it ends 10 further along.
		assertEquals(tcp.x + 10, app.x);
		assertEquals(2, sm.dm.agentList.size());
		assertEquals(3, sm.dm.nodeList.size());

		// A right press at (200, 100), halfway along the link between the first two nodes.
		Ui.mouse(sm, MouseEvent.MOUSE_PRESSED, 200, 100, true);
		assertTrue(sm.linkpopmenu.isVisible());
		Ui.edt(() -> sm.linkpopmenu.setVisible(false));
		Ui.mouse(sm, MouseEvent.MOUSE_PRESSED, tcp.x, tcp.y, true);
		assertTrue(sm.agentpopmenu.isVisible());
		Ui.edt(() -> sm.agentpopmenu.setVisible(false));
		Ui.mouse(sm, MouseEvent.MOUSE_PRESSED, app.x, app.y, true);
		assertTrue(sm.apppopmenu.isVisible());
		Ui.edt(() -> sm.apppopmenu.setVisible(false));
	}
}
