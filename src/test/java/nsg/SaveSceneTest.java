/*
 * Builds a scene of three nodes, two links, four agents and two apps, saves it with 保存场景 and 本地保存,
 * and checks the written XML with XPath. Ids follow creation order from 0, so agent 2 is the UDP
 * agent and link 0 joins nodes 0 and 1.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import nsg.component.Agent;
import nsg.component.App;
import nsg.component.Link;
import nsg.component.Node;

class SaveSceneTest {
	NSG2 nsg;

	@BeforeEach
	void start() {
		nsg = Ui.start();
	}

	@AfterEach
	void close() {
		Ui.edt(nsg::dispose);
	}

	@Test
	void saveSceneWritesEveryPartWithItsValues(@TempDir Path dir) throws Exception {
		DataManager dm = nsg.sm.dm;
		Ui.edt(() -> {
			Node n0 = dm.addNode(10, 20), n1 = dm.addNode(30, 40), n2 = dm.addNode(50, 60);
			Link l = dm.addLink(n0, n1);
			l.queueType1 = 2;
			l.minThreshold1 = 7;
			l.errorModel2 = 1;
			dm.addLink(n1, n2).capacity = 5;
			Agent tcp = dm.addAgent(n0, 0), sink = dm.addAgent(n2, 1);
			Agent udp = dm.addAgent(n0, 2), nul = dm.addAgent(n2, 3);
			tcp.window = 33;
			dm.connect(tcp, sink);
			dm.connect(udp, nul);
			dm.addApp(tcp, 0);
			App cbr = dm.addApp(udp, 1);
			cbr.rate = 500;
		});
		// The chosen name has no extension; the file is read back as scene.xml.
		File file = dir.resolve("scene").toFile();
		Ui.click(nsg, "保存场景");
		SaveMenu save = (SaveMenu) List.of(Frame.getFrames()).stream().filter(f -> f instanceof SaveMenu && f.isShowing())
				.findFirst().get();
		Ui.choose(file);
		Ui.message();
		Ui.click(save, "本地保存");
		Ui.done();
		assertEquals("保存成功!", Ui.messages.get(Ui.messages.size() - 1));

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir.toFile(), "scene.xml"));
		XPath x = XPathFactory.newInstance().newXPath();
		assertEquals("3", x.evaluate("count(//OperateNode)", doc));
		assertEquals("30", x.evaluate("//OperateNode[@id='1']/node-bounds/@x", doc));
		assertEquals("2", x.evaluate("count(//nodeLine)", doc));
		// Queue type 2 is written by name, and float fields are written as Java float text such as
		// 7.0 and 33.0.
		assertEquals("RED", x.evaluate("//nodeLine[@id='0']/queueType1/@Type", doc));
		assertEquals("7.0", x.evaluate("//nodeLine[@id='0']/queueType1/@MinThreshold", doc));
		assertEquals("1", x.evaluate("//nodeLine[@id='0']/error-Model/@n0-n2", doc));
		assertEquals("5.0", x.evaluate("//nodeLine[@id='1']/link-propertys/@Capacity", doc));
		assertEquals("33.0", x.evaluate("//agent[@id='0']/AgentAttribute/@Window", doc));
		// Connecting records the remote agent on both sides, so agent 0 names 1 and agent 3 names
		// 2.
		assertEquals("1", x.evaluate("//agent[@id='0']/RemoteAgent/@id", doc));
		assertEquals("2", x.evaluate("//agent[@id='3']/RemoteAgent/@id", doc));
		assertEquals("FTP", x.evaluate("//app[@id='0']/AppAttribute/@AgentType", doc));
		assertEquals("500.0", x.evaluate("//app[@id='1']/AppAttribute/@Rate", doc));
		// The CBR app, id 1, is attached to the UDP agent, id 2.
		assertEquals("2", x.evaluate("//app[@id='1']/attachedAgent/@id", doc));
	}
}
