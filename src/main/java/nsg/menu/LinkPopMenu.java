/*
 * Offers delete and settings for one link, and reads target only when an item is clicked. Delete
 * hands the link to the scene's data manager; settings loads it into the shared link dialog and
 * shows that dialog.
 */
package nsg.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import nsg.SceneManager;
import nsg.component.Link;

/**
 * Right-click menu for one link; setTarget must run before showing.
 */
public class LinkPopMenu extends JPopupMenu {
	static final long serialVersionUID = 0;
	/**
	 * Null until setTarget runs.
	 */
	Link target;
	SceneManager sm;

	public void setTarget(Link target) {
		this.target = target;
	}

	public LinkPopMenu(SceneManager sm) {
		this.sm = sm;
		JMenuItem item;
		item = new JMenuItem("删除");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sm.dm.removeLink(target);
			}
		});
		add(item);
		item = new JMenuItem("设置");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sm.linkmenu.setTarget(target);
				sm.linkmenu.setVisible(true);
			}
		});
		add(item);
	}
}
