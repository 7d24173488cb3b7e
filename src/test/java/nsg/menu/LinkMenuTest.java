/*
 * Opens the link dialog twice from the link popup for one link between two fresh nodes. It fills
 * the dialog's fields and its queue and error-model sub-dialogs through queued Ui steps, then
 * checks what was stored on the Link. The sub-dialog steps are queued inside the LinkMenu step,
 * each just before the 设置 click that opens it, so Ui's one-step-at-a-time queue answers them in
 * turn.
 */
package nsg.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nsg.NSG2;
import nsg.Ui;
import nsg.component.Link;

class LinkMenuTest {
	NSG2 nsg;
	Link link;

	@BeforeEach
	void start() {
		nsg = Ui.start();
		Ui.edt(() -> link = nsg.sm.dm.addLink(nsg.sm.dm.addNode(50, 50), nsg.sm.dm.addNode(200, 50)));
	}

	@AfterEach
	void close() {
		Ui.edt(nsg::dispose);
	}

	/** Answers the next dialog of that title: checks its first field, types into it, confirms. */
	static void answer(String title, String shown, String typed) {
		// Matched by title, which is how the sub-dialogs are told apart here.
		Ui.then(w -> w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle()), w -> {
			JTextField first = Ui.find(w, JTextField.class);
			assertEquals(shown, first.getText(), title);
			first.setText(typed);
			Ui.button(w, "确认").doClick();
		});
	}

	@Test
	void linkSettingsAndTheQueueAndErrorDialogsOfBothDirectionsStoreTheirValues() {
		Ui.then(LinkMenu.class, m -> {
			// In depth-first order these are the settings buttons for queue 1, queue 2, error
			// model 1 and error model 2.
			List<AbstractButton> set = Ui.all(m, AbstractButton.class, b -> "设置".equals(b.getText()));
			m.capacity.setText("2");
			m.propagationDelay.setText("25");
			m.queueSize.setText("80");
			m.linkType.setSelectedIndex(1);
			m.queueType1.setSelectedItem("RED");
			// 5.0 is the value the RED dialog shows before anything is typed.
			answer("RED参数设置", "5.0", "7");
			set.get(0).doClick();
			m.queueType2.setSelectedItem("DRR");
			answer("DRR参数设置", "10.0", "12");
			set.get(1).doClick();
			m.errorModel2.setSelected(true);
			answer("丢包模型参数设置", "0.01", "0.2");
			set.get(3).doClick();
			Ui.button(m, "确认").doClick();
		});
		nsg.sm.linkpopmenu.setTarget(link);
		Ui.click(nsg.sm.linkpopmenu, "设置");
		Ui.done();
		assertEquals(2, link.capacity);
		assertEquals(25, link.propagationDelay);
		assertEquals(80, link.queueSize);
		assertEquals(1, link.linkType);
		// Queue types are stored as numbers: RED 2 and DRR 1 here, and FQ 3 and SFQ 4 below.
		assertEquals(2, link.queueType1);
		assertEquals(7, link.minThreshold1);
		assertEquals(1, link.queueType2);
		assertEquals(12, link.buckets2);
		assertEquals(1, link.errorModel2);
		assertEquals(0.2f, link.rate2);
		// Only the second direction's error model was ticked.
		assertEquals(0, link.errorModel1);

		Ui.then(LinkMenu.class, m -> {
			List<AbstractButton> set = Ui.all(m, AbstractButton.class, b -> "设置".equals(b.getText()));
			// The popup still targets the link, and the dialog shows the RED chosen before.
			assertEquals("RED", m.queueType1.getSelectedItem());
			m.queueType1.setSelectedItem("FQ");
			answer("FQ参数设置", "0.0", "0.5");
			set.get(0).doClick();
			m.queueType2.setSelectedItem("SFQ");
			answer("SFQ参数设置", "40.0", "30");
			set.get(1).doClick();
			m.errorModel1.setSelected(true);
			Ui.then(w -> w instanceof ErrorModelMenu1, w -> {
				((ErrorModelMenu1) w).rate1.setText("0.05");
				Ui.button(w, "确认").doClick();
			});
			set.get(2).doClick();
			Ui.button(m, "确认").doClick();
		});
		Ui.click(nsg.sm.linkpopmenu, "设置");
		Ui.done();
		assertEquals(3, link.queueType1);
		assertEquals(0.5f, link.secondsPerByte1);
		assertEquals(4, link.queueType2);
		assertEquals(30, link.maxQueue2);
		assertEquals(1, link.errorModel1);
		assertEquals(0.05f, link.rate1);
	}
}
