/*
 * A desktop that places each internal frame added through add(Component) at a cascaded offset with
 * a fixed 560 by 380 size, brings it to the front and selects it. cascadeFrames and tileFrames lay
 * out all frames again, passing each through restore first so it is neither iconified nor
 * maximized when its bounds are set.
 */
package nsg;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A desktop that gives each internal frame added to it a size and a cascaded place, and can
 * cascade or tile all of its frames.
 */
public class MDIDesktopPane extends JDesktopPane {
	static final long serialVersionUID = 0;
	static final int FRAME_WIDTH = 560, FRAME_HEIGHT = 380, OFFSET = 28;

	public Component add(Component c) {
		if (c instanceof JInternalFrame) {
			// The offset cycles every ten frames: with 12 frames already open, n is 2 and the new
			// frame goes to (56, 56).
			int n = getAllFrames().length % 10;
			c.setBounds(n * OFFSET, n * OFFSET, FRAME_WIDTH, FRAME_HEIGHT);
			super.add(c);
			moveToFront(c);
			// A vetoed selection is ignored; the frame stays added and in front.
			try {
				((JInternalFrame) c).setSelected(true);
			} catch (PropertyVetoException e) {
			}
			return c;
		}
		return super.add(c);
	}

	public void cascadeFrames() {
		JInternalFrame[] frames = getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			restore(frames[i]);
			// Bounds are assigned from the end of getAllFrames, so the last frame in that array
			// sits at the origin and the first at the largest offset.
			frames[frames.length - 1 - i].setBounds(i * OFFSET, i * OFFSET, FRAME_WIDTH, FRAME_HEIGHT);
		}
	}

	public void tileFrames() {
		JInternalFrame[] frames = getAllFrames();
		if (frames.length == 0)
			return;
		// A near-square grid: 5 frames give 3 columns and 2 rows, each cell a third of the width
		// and half of the height.
		int cols = (int) Math.ceil(Math.sqrt(frames.length));
		int rows = (int) Math.ceil((double) frames.length / cols);
		int w = getWidth() / cols, h = getHeight() / rows;
		for (int i = 0; i < frames.length; i++) {
			restore(frames[i]);
			frames[i].setBounds((i % cols) * w, (i / cols) * h, w, h);
		}
	}

	private void restore(JInternalFrame f) {
		try {
			// Un-iconifies and un-maximizes so the bounds set next apply to the normal frame; a
			// veto is ignored.
			f.setIcon(false);
			f.setMaximum(false);
		} catch (PropertyVetoException e) {
		}
	}
}
