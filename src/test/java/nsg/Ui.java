package nsg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Drives the program as a user does: clicks run on the event thread, and the modal windows they
 * open are answered by queued steps, in order, as each shows.
 */
public final class Ui {
	/** The text of every message box the steps closed, in order. */
	public static final List<String> messages = new ArrayList<String>();
	private static final Deque<Object[]> steps = new ArrayDeque<Object[]>();
	private static int waited;
	private static volatile Throwable failure;
	private static volatile int pending;

	static {
		new Timer(50, e -> {
			if (steps.isEmpty())
				return;
			@SuppressWarnings("unchecked")
			Predicate<Window> match = (Predicate<Window>) steps.peek()[0];
			for (Window w : Window.getWindows())
				if (w.isShowing() && match.test(w)) {
					@SuppressWarnings("unchecked")
					Consumer<Window> act = (Consumer<Window>) steps.poll()[1];
					waited = 0;
					pending++;
					SwingUtilities.invokeLater(() -> { // later, as it may open a modal window of its own
						try {
							act.accept(w);
						} catch (Throwable t) {
							fail(t);
						} finally {
							pending--;
						}
					});
					return;
				}
			if (++waited > 300) // a window that never came
				fail(new AssertionError("no window for the step"));
		}).start();
	}

	/** Ends the steps and closes the modal windows, so that the test goes on and fails. */
	private static void fail(Throwable t) {
		failure = t;
		steps.clear();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing())
				w.dispose();
	}

	public static void edt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the program as its start command does, and returns its main window. */
	public static NSG2 start() {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		NSG2.main(new String[0]);
		NSG2[] found = new NSG2[1];
		// looked for on the event thread: a frame being built there is listed, and counts as showing,
		// before its constructor sets it invisible, so another thread may see it without its menus
		for (int i = 0; i < 200 && found[0] == null; i++)
			edt(() -> {
				for (Frame f : Frame.getFrames())
					if (f instanceof NSG2 && f.isShowing() && !before.contains(f))
						found[0] = (NSG2) f;
			});
		if (found[0] == null)
			throw new AssertionError("no main window");
		return found[0];
	}

	/** Queues an action for the next showing window that matches. */
	public static void then(Predicate<Window> match, Consumer<Window> act) {
		steps.add(new Object[] { match, act });
	}

	public static <T extends Window> void then(Class<T> type, Consumer<T> act) {
		then(w -> type.isInstance(w), w -> act.accept(type.cast(w)));
	}

	/** Closes the next message box, keeping its text in messages. */
	public static void message() {
		then(w -> find(w, JOptionPane.class) != null, w -> {
			messages.add(String.valueOf(find(w, JOptionPane.class).getMessage()));
			w.dispose();
		});
	}

	/** Chooses f in the next file chooser. */
	public static void choose(File f) {
		then(w -> find(w, JFileChooser.class) != null, w -> {
			JFileChooser c = find(w, JFileChooser.class);
			c.setSelectedFile(f);
			c.approveSelection();
		});
	}

	/** Waits for the queued steps to run, and fails unless all ran without fault. */
	public static void done() {
		boolean[] left = { true };
		while (left[0]) {
			edt(() -> left[0] = !steps.isEmpty() || pending > 0);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		Throwable t = failure;
		failure = null;
		if (t != null)
			throw new AssertionError(t);
	}

	/** Waits, up to half a minute, until the condition holds. */
	public static void until(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i > 1500)
				throw new AssertionError("the condition never held");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T> T find(Component c, Class<T> type) {
		List<T> all = all(c, type, x -> true);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The components of a type under c, menus included, depth first. */
	public static <T> List<T> all(Component c, Class<T> type, Predicate<T> filter) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c) && filter.test(type.cast(c)))
			found.add(type.cast(c));
		if (c instanceof MenuElement) {
			for (MenuElement e : ((MenuElement) c).getSubElements())
				found.addAll(all(e.getComponent(), type, filter));
		} else if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type, filter));
		}
		return found;
	}

	public static AbstractButton button(Component c, String text) {
		List<AbstractButton> b = new ArrayList<AbstractButton>();
		edt(() -> b.addAll(all(c, AbstractButton.class, x -> text.equals(x.getText()))));
		if (b.isEmpty())
			throw new AssertionError("no button " + text);
		return b.get(b.size() - 1); // a menu item, not the menu of the same name
	}

	/** Clicks the button or menu item with that text, and waits until what it opened is answered. */
	public static void click(Component c, String text) {
		AbstractButton b = button(c, text);
		edt(b::doClick);
	}

	public static void type(JTextComponent field, String text) {
		edt(() -> field.setText(text));
	}

	public static void mouse(Component c, int id, int x, int y, boolean right) {
		int mods = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false,
				right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	/** A left-button press, a move and a release. */
	public static void drag(Component c, int x1, int y1, int x2, int y2) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, false);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, false);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, false);
	}

	public static void click(Component c, int x, int y) {
		drag(c, x, y, x, y);
	}
}
