/*
 * A window menu that rebuilds its items every time it is opened, so it always matches the
 * desktop's frames: cascade and tile actions, then, when any frame is open, a separator and one
 * item per frame bearing its title.
 */
package nsg;

import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The 窗口 menu of a desktop: 层叠, 平铺, and one item per open frame that brings it to the front.
 */
public class WindowMenu extends JMenu {
	static final long serialVersionUID = 0;
	MDIDesktopPane desktop;

	public WindowMenu(MDIDesktopPane desktop) {
		super("窗口");
		this.desktop = desktop;
		addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				build();
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	void build() {
		// Clearing first keeps repeated openings from piling up items.
		removeAll();
		JMenuItem item = new JMenuItem("层叠");
		item.addActionListener(e -> desktop.cascadeFrames());
		add(item);
		item = new JMenuItem("平铺");
		item.addActionListener(e -> desktop.tileFrames());
		add(item);
		JInternalFrame[] frames = desktop.getAllFrames();
		if (frames.length > 0)
			addSeparator();
		for (JInternalFrame f : frames) {
			item = new JMenuItem(f.getTitle());
			item.addActionListener(e -> {
				try {
					// Un-iconifies before selecting; a veto is ignored and the frame is still
					// moved to the front.
					f.setIcon(false);
					f.setSelected(true);
				} catch (PropertyVetoException ex) {
				}
				f.moveToFront();
			});
			add(item);
		}
	}
}
