/*
 * Exercises the protocol editor through its menus. It covers creating a protocol, saving its five
 * source files singly or together, reopening them from disk, and the window menu. It also opens,
 * saves and compiles the ns-2 configuration files copied from stubs/ns2. Message boxes and file
 * choices are queued with Ui.message and Ui.choose before the click that raises them, and said
 * collects the messages that click produced. All frames are disposed after each test, since the
 * editor is a frame of its own beside the main window.
 */
package nsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProtocolEditorTest {
	NSG2 nsg;
	@TempDir
	Path dir;

	@BeforeEach
	void start() {
		nsg = Ui.start();
	}

	@AfterEach
	void close() {
		Ui.edt(() -> Arrays.stream(Frame.getFrames()).forEach(Frame::dispose));
	}

	/**
	 * After an empty Ui.edt, returns the last showing editor among all frames. reduce keeps the
	 * later of each pair, so after 打开协议 this is the newly opened editor rather than the first.
	 */
	static KjellDirdalNotepad editor() {
		Ui.edt(() -> {});
		return (KjellDirdalNotepad) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof KjellDirdalNotepad && f.isShowing()).reduce((a, b) -> b).get();
	}

	/** 新建协议 with a name, as a user does it. */
	KjellDirdalNotepad newProtocol(String name) {
		Ui.click(nsg, "新建协议");
		Frame input = Arrays.stream(Frame.getFrames()).filter(f -> "创建新协议".equals(f.getTitle()) && f.isShowing())
				.findFirst().get();
		Ui.type(Ui.find(input, JTextField.class), name);
		Ui.click(input, "确定");
		return editor();
	}

	/**
	 * Returns the messages recorded after the action. The result is a subList view backed by
	 * Ui.messages, so read it before more messages are added.
	 */
	List<String> said(Runnable action) {
		int from = Ui.messages.size();
		action.run();
		Ui.done();
		return Ui.messages.subList(from, Ui.messages.size());
	}

	@Test
	void aNewProtocolShowsItsFiveFilesAndSavesThemUnderTheirOwnNames() throws IOException {
		KjellDirdalNotepad ed = newProtocol("myproto");
		protocolManager[] pro = { ed.pro1, ed.pro2, ed.pro3, ed.pro4, ed.pro5 };
		String[] names = { "myproto.h", "myproto.cc", "myproto_pkt.h", "myproto_rtable.h", "myproto_rtable.cc" };
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], pro[i].getTitle());
			assertTrue(pro[i].isShowing() && pro[i].getWidth() > 100, names[i]);
			assertTrue(pro[i].tclArea.getText().contains("myproto"), names[i]);
		}

		// Saving under a name other than the file's own gives two warnings and writes nothing.
		File other = dir.resolve("other.h").toFile();
		Ui.message();
		Ui.choose(other);
		Ui.message();
		assertEquals(List.of("请将协议文件保存到NS2安装路径下协议同名目录中!", "请不要修改默认文件名!"),
				said(() -> Ui.click(ed.pro1, "另存为")));
		assertFalse(other.exists());

		File cc = dir.resolve("myproto.cc").toFile();
		Ui.message();
		Ui.choose(cc);
		// 保存 on a file not yet saved asks for a path; afterwards the editor's title is the
		// absolute path it wrote.
		said(() -> Ui.click(ed.pro2, "保存"));
		assertEquals(ed.pro2.tclArea.getText(), Files.readString(cc.toPath()));
		assertEquals(cc.getAbsolutePath(), ed.pro2.getTitle());

		File folder = dir.resolve("myproto").toFile();
		folder.mkdir();
		Ui.message();
		Ui.choose(folder);
		Ui.message();
		// The second message of save-all reports success. Each of the five files is then read
		// back, and every #include line must name a quoted or bracketed header.
		assertEquals("保存协议成功!", said(() -> Ui.click(ed, "保存所有协议文件")).get(1));
		for (int i = 0; i < 5; i++) {
			String text = Files.readString(new File(folder, names[i]).toPath());
			assertEquals(pro[i].tclArea.getText(), text);
			for (String line : text.split("\n"))
				if (line.startsWith("#include"))
					assertTrue(line.matches("#include (\"[\\w.-]+\"|<[\\w./-]+>)( .*)?"), line);
		}
		String h = Files.readString(new File(folder, "myproto.h").toPath());
		String source = Files.readString(new File(folder, "myproto.cc").toPath());
		assertTrue(h.contains("#include \"myproto_pkt.h\"") && h.contains("#include \"myproto_rtable.h\""));
		assertTrue(source.contains("#include \"myproto.h\"\n#include \"myproto_pkt.h\"\n"));
		assertFalse(source.contains("\" + \""), "C strings are not joined with +");

		// The pkt header is changed on disk before reopening, so the opened editor must show the
		// disk text, not what the first editor holds.
		Files.writeString(new File(folder, "myproto_pkt.h").toPath(), "// edited\n");
		Ui.choose(folder);
		Ui.click(nsg, "打开协议");
		Ui.done();
		KjellDirdalNotepad opened = editor();
		assertNotEquals(ed, opened);
		assertEquals("myproto_pkt.h", opened.pro3.getTitle());
		assertEquals("// edited\n", opened.pro3.tclArea.getText());
		assertEquals(pro[4].tclArea.getText(), opened.pro5.tclArea.getText());

		// After 另存为 to copy.h, a plain 保存 must write to copy.h and leave the protocol folder
		// untouched.
		File copy = dir.resolve("copy.h").toFile();
		Ui.message();
		Ui.choose(copy);
		said(() -> Ui.click(opened.pro3, "另存为"));
		Ui.type(opened.pro3.tclArea, "// edited again\n");
		Ui.click(opened.pro3, "保存");
		assertEquals("// edited again\n", Files.readString(copy.toPath()), "保存 goes where 另存为 went");
		assertEquals("// edited\n", Files.readString(new File(folder, "myproto_pkt.h").toPath()));
	}

	@Test
	void newFileAndTheWindowMenu() {
		KjellDirdalNotepad ed = newProtocol("p");
		Ui.click(ed, "新文件");
		MDIDesktopPane desktop = Ui.find(ed, MDIDesktopPane.class);
		JInternalFrame[] frames = desktop.getAllFrames();
		// Five protocol files plus the new file make six internal frames.
		assertEquals(6, frames.length);
		assertTrue(Stream.of(frames).anyMatch(f -> f instanceof TextFrame && f.isShowing()));

		WindowMenu menu = Ui.find(ed.getJMenuBar(), WindowMenu.class);
		Ui.edt(menu::build);
		List<String> items = Ui.all(menu, JMenuItem.class, i -> true).stream().map(JMenuItem::getText).toList();
		// The menu's first three items are fixed; the frame titles follow in an order the test
		// does not fix, hence the set.
		assertEquals(List.of("窗口", "层叠", "平铺"), items.subList(0, 3));
		assertEquals(Set.of("新文件", "p.h", "p.cc", "p_pkt.h", "p_rtable.h", "p_rtable.cc"),
				Set.copyOf(items.subList(3, items.size())));
		Ui.click(menu, "平铺");
		// Tiling must give each frame its own position within the desktop width, and cascading
		// must give each its own x.
		assertEquals(6, Stream.of(frames).map(f -> f.getX() + "," + f.getY()).distinct().count());
		assertTrue(Stream.of(frames).allMatch(f -> f.getX() + f.getWidth() <= desktop.getWidth()));
		Ui.click(menu, "层叠");
		assertEquals(6, Stream.of(frames).map(JInternalFrame::getX).distinct().count());
		Ui.click(menu, "p.cc");
		assertTrue(ed.pro2.isSelected());
	}

	@Test
	void configurationFilesAreOpenedSavedAndCompiled() throws IOException {
		KjellDirdalNotepad ed = newProtocol("p");
		File empty = dir.resolve("empty").toFile(), ns2 = dir.resolve("ns2").toFile();
		empty.mkdir();
		// Files.walk lists each directory before its contents and starts with stubs/ns2 itself,
		// whose empty relative path resolves to ns2. Copying in that order creates every directory
		// before the files in it.
		try (Stream<Path> files = Files.walk(Path.of("stubs/ns2"))) {
			for (Path p : files.toList())
				Files.copy(p, ns2.toPath().resolve(Path.of("stubs/ns2").relativize(p).toString()));
		}
		Ui.message();
		Ui.choose(empty);
		Ui.message();
		// An empty folder lacks the configuration files, so opening reports them incomplete.
		assertEquals("配置文件不完整!", said(() -> Ui.click(ed, "修改配置文件")).get(1));

		Ui.message();
		Ui.choose(ns2);
		Ui.message();
		assertEquals("打开配置文件成功!", said(() -> Ui.click(ed, "修改配置文件")).get(1));
		assertEquals(8, Stream.of(Ui.find(ed, MDIDesktopPane.class).getAllFrames()).filter(f -> f instanceof Configuration).count());
		assertTrue(ed.notePadCon3.tclArea.getText().contains("class CMUTrace"));

		Ui.message();
		Ui.choose(ns2);
		Ui.message();
		assertEquals("编译成功!", said(() -> Ui.click(ed, "编译协议")).get(1));

		// The appended line is what the save check finds at the end of cmu-trace.cc, and the
		// compile at the end is expected to fail with it in place.
		Ui.edt(() -> ed.notePadCon4.tclArea.setText(ed.notePadCon4.tclArea.getText() + "not C++\n"));
		Ui.message();
		Ui.choose(ns2);
		Ui.message();
		assertEquals("保存配置成功!", said(() -> Ui.click(ed, "保存所有配置文件")).get(1));
		assertTrue(Files.readString(ns2.toPath().resolve("trace/cmu-trace.cc")).endsWith("not C++\n"));
		Ui.message();
		Ui.choose(empty);
		Ui.message();
		assertEquals("保存配置失败!", said(() -> Ui.click(ed, "保存所有配置文件")).get(1), "empty has no subfolders");

		Ui.message();
		Ui.choose(ns2);
		Ui.message();
		assertEquals("编译失败!", said(() -> Ui.click(ed, "编译协议")).get(1));
	}
}
