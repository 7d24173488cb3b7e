/*
 * Drives the agent, app and link popup menus by clicking their items, then checks the effect on
 * the data manager's lists and on the edited objects. Each test starts the program with two nodes
 * joined by a link. The settings tests answer each modal dialog with a handler registered through
 * Ui.then before the click that opens it.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Node;
import nsg.menu.AgentMenu;
import nsg.menu.AppMenu;

class PopupMenusTest {
	NSG2 nsg;
	SceneManager sm;
	DataManager dm;
	Node n0, n1;

	@BeforeEach
	void start() {
		nsg = Ui.start();
		sm = nsg.sm;
		dm = sm.dm;
		Ui.edt(() -> {
			n0 = dm.addNode(100, 100);
			n1 = dm.addNode(300, 100);
			dm.addLink(n0, n1);
		});
	}

	@AfterEach
	void close() {
		Ui.edt(nsg::dispose);
	}

	@Test
	void agentDeleteTakesItsAppsAndItsConnection() {
		// Agent 0 is connected to agent 1 and carries one app, and agent 2 carries another.
		// Deleting agent 0 must leave agents 1 and 2, reset agent 1's remoteAgent to -1 and keep
		// only agent 2's app.
		Agent[] a = new Agent[3];
		Ui.edt(() -> {
			a[0] = dm.addAgent(n0, 0);
			a[1] = dm.addAgent(n1, 1);
			a[2] = dm.addAgent(n1, 3);
			dm.connect(a[0], a[1]);
			dm.addApp(a[0], 0);
			dm.addApp(a[2], 1);
			sm.agentpopmenu.setTarget(a[0]);
		});
		Ui.click(sm.agentpopmenu, "删除");
		assertEquals(List.of(a[1], a[2]), dm.agentList);
		assertEquals(-1, a[1].remoteAgent);
		assertEquals(1, dm.appList.size());
		assertEquals(a[2].id, dm.appList.get(0).attachedAgent);
	}

	@Test
	void agentSettingsStoreTheTypedValuesForEveryType() {
		// One agent per code in AGENT_CODES; the matching name from AGENT_TYPES labels any failing
		// assertion.
		for (int i = 0; i < NSGParameters.AGENT_CODES.length; i++) {
			Agent[] a = new Agent[1];
			int code = NSGParameters.AGENT_CODES[i];
			Ui.edt(() -> sm.agentpopmenu.setTarget(a[0] = dm.addAgent(n0, code)));
			String name = NSGParameters.AGENT_TYPES[i];
			Ui.then(AgentMenu.class, m -> {
				assertTrue(m.getTitle().startsWith("Agent:"), m.getTitle());
				m.ttl.setText("64");
				m.interval.setText("0.2");
				m.packetSize.setText("1460");
				Ui.button(m, "Done").doClick();
			});
			Ui.click(sm.agentpopmenu, "设置");
			Ui.done();
			assertEquals(64, a[0].ttl, name);
			assertEquals(0.2f, a[0].interval, name);
			assertEquals(1460, a[0].packetSize, name);
		}
		Agent tcp = dm.agentList.get(0);
		Ui.edt(() -> {
			sm.agentmenu.setTarget(tcp); // the fields hold float text, "1460.0"
			sm.agentmenu.setupTCP();
		});
		assertEquals(20, tcp.window);
		Ui.edt(sm.agentmenu::setupUDP);
		assertEquals(1460, tcp.packetSize);
	}

	@Test
	void appSettingsShowTheFieldsOfTheTypeAndStoreThem() {
		Agent udp = dm.addAgent(n0, 2);
		boolean[] shown = new boolean[4];
		// Apps of types 0 to 4 are all attached to the same UDP agent; the handler records which
		// fields are showing before it types new values.
		for (int type = 0; type < 5; type++) {
			App[] app = new App[1];
			int t = type;
			Ui.edt(() -> sm.apppopmenu.setTarget(app[0] = dm.addApp(udp, t)));
			Ui.then(AppMenu.class, m -> {
				shown[0] = m.rate.isShowing();
				shown[1] = m.maxpkts.isShowing();
				shown[2] = m.shape.isShowing();
				shown[3] = m.idleTime.isShowing();
				// Stop time, rate and maxpkts are typed even where they are hidden, and Done still
				// stores them, since AppMenu parses every field.
				m.stopTime.setText("7.5");
				m.rate.setText("64");
				m.maxpkts.setText("100");
				Ui.button(m, "Done").doClick();
			});
			Ui.click(sm.apppopmenu, "设置");
			Ui.done();
			assertEquals(7.5f, app[0].stopTime);
			assertEquals(64, app[0].rate);
			assertEquals(100, app[0].maxpkts);
			// Rate shows for types 1, 2 and 4, maxpkts only for 1, shape only for 2, and idle time
			// for 2 and 4.
			assertEquals(t == 1 || t == 2 || t == 4, shown[0], NSGParameters.APP_TYPES[t]);
			assertEquals(t == 1, shown[1], NSGParameters.APP_TYPES[t]);
			assertEquals(t == 2, shown[2], NSGParameters.APP_TYPES[t]);
			assertEquals(t == 2 || t == 4, shown[3], NSGParameters.APP_TYPES[t]);
		}
		App app = dm.appList.get(0);
		Ui.edt(() -> sm.apppopmenu.setTarget(app));
		Ui.click(sm.apppopmenu, "删除");
		// Five apps were added, so deleting the first leaves four.
		assertEquals(4, dm.appList.size());
		assertFalse(dm.appList.contains(app));
	}

	@Test
	void linkDeleteRemovesIt() {
		Ui.edt(() -> sm.linkpopmenu.setTarget(dm.linkList.get(0)));
		Ui.click(sm.linkpopmenu, "删除");
		assertTrue(dm.linkList.isEmpty());
		assertEquals(2, dm.nodeList.size());
	}
}
