/*
 * Popup menu for a single application: the mouse handler calls setTarget just before show. The
 * first item removes that app through the scene's DataManager. The second loads it into the
 * scene's app settings dialog and shows that dialog.
 */
package nsg.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import nsg.SceneManager;
import nsg.component.App;

public class AppPopMenu extends JPopupMenu{
	static final long serialVersionUID = 0;
	App target;
	SceneManager sm;
	public void setTarget(App target){
		this.target=target;
	}
	
	public AppPopMenu(SceneManager sm){
		this.sm=sm;
		JMenuItem item;
		item = new JMenuItem("删除");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// target is read at click time, so this single menu serves whichever app was
				// right-clicked last.
				sm.dm.removeApp(target);
			}

		});
		add(item);
		item = new JMenuItem("设置");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sm.appmenu.setTarget(target);
				sm.appmenu.setVisible(true);
			}
		});
		add(item);
	}
}
