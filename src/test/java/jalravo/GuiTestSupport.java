package jalravo;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Opens the main window for each test, and drives it as a user does
 */
abstract class GuiTestSupport {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected JalraVoGUI gui;

	@Before
	public void openWindow() throws Exception {
		gui = onEdt(() -> {
			JalraVoGUI window = new JalraVoGUI();
			window.setVisible(true);
			return window;
		});
	}

	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
			return null;
		});
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!onEdt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** The first component under root, at any depth, of that type that the test accepts */
	static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static JButton button(Component root, String text) {
		return find(root, JButton.class, b -> text.equals(b.getText()));
	}

	/** Clicks later on the event thread, as a click may open a modal dialog */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The showing window that holds a component of that type */
	static <T extends Component> T showing(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		waitFor("a window with a " + type.getSimpleName(), () -> {
			for (Window window : Window.getWindows())
				if (window.isShowing() && (found[0] = find(window, type, c -> true)) != null)
					return true;
			return false;
		});
		return type.cast(found[0]);
	}

	/** Answers Yes (true) or No (false) to the confirmation on screen */
	static void answer(boolean yes) throws Exception {
		JOptionPane pane = showing(JOptionPane.class);
		click(button(pane, UIManager.getString(yes ? "OptionPane.yesButtonText" : "OptionPane.noButtonText", pane.getLocale())));
		waitFor("the confirmation to close", () -> !pane.isShowing());
	}

	/** Adds the files to the list, as ThreadAddFiles does */
	void addFiles(File... files) throws Exception {
		onEdt(() -> {
			gui.addFile(files);
			return null;
		});
	}

	String cell(int row, int column) throws Exception {
		return onEdt(() -> String.valueOf(gui.getJtableFileList().getValueAt(row, column)));
	}

	int rows() throws Exception {
		return onEdt(() -> gui.getJtableFileList().getRowCount());
	}

	/** A file of random bytes under the test folder, its folders made as needed */
	File randomFile(String path, int size) throws IOException {
		byte[] bytes = new byte[size];
		new Random(size).nextBytes(bytes);
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}
}
