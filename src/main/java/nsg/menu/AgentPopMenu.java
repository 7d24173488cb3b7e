/*
 * Popup menu for a single agent: the mouse handler calls setTarget just before show. The first
 * item removes that agent through the scene's DataManager. The second loads it into the scene's
 * agent settings dialog and shows that dialog.
 */
package nsg.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import nsg.SceneManager;
import nsg.component.Agent;

public class AgentPopMenu extends JPopupMenu {
	static final long serialVersionUID = 0;
	Agent target;
	SceneManager sm;

	public void setTarget(Agent target) {
		this.target = target;
	}

	public AgentPopMenu(SceneManager sm) {
		this.sm = sm;
		JMenuItem item;
		item = new JMenuItem("删除");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// target is read when the item fires, not when the menu is built, so one menu
				// instance serves every agent.
				sm.dm.removeAgent(target);
			}
		});
		add(item);
		item = new JMenuItem("设置");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sm.agentmenu.setTarget(target);
				sm.agentmenu.setVisible(true);
			}
		});
		add(item);
	}
}
