/*
 * Drives the main window as a user would: starting the program, adding files from the chooser and
 * by a drop, deleting selected rows, and showing or masking the password. Each test acts on the
 * window that GuiTestSupport opens before it. It then polls on the event thread until the table or
 * the buttons reach the expected state, and reads rows through cell and rows. Files come from
 * randomFile under the per-test temporary folder, so the paths in the rows can be compared with
 * the File objects made here.
 */
package jalravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/**
 * Jobs 1 to 5: the window, adding, dropping and deleting files, showing the password
 */
public class FileListTest extends GuiTestSupport {

	@Test
	public void startOpensTheWindow() throws Exception {
		// main opens a second frame besides gui, so the loop below looks for a showing frame with
		// the window title that is not gui.
		JalraVo.main(new String[0]);
		// A one-element array lets the lambda hand back the frame it finds.
		Frame[] started = new Frame[1];
		waitFor("the started window", () -> {
			for (Frame frame : Frame.getFrames())
				if (frame != gui && frame.isShowing() && JalraVoGUI.WINDOWTITLE.equals(frame.getTitle()))
					started[0] = frame;
			return started[0] != null;
		});
		JalraVoGUI window = (JalraVoGUI) started[0];
		assertEquals("Client dl.free.fr", window.getTitle());
		// Closing does nothing by default, which leaves any close handling to the window itself;
		// SendTest checks that closing during a send asks first.
		assertEquals(WindowConstants.DO_NOTHING_ON_CLOSE, window.getDefaultCloseOperation());
		// Each panel is looked up by its TitledBorder title; find returns null when no panel
		// matches, and assertNotNull then reports which title is absent.
		for (String title : new String[] { "Fichiers", "Identification", "Erreurs", "Log FTP" })
			assertNotNull(title, find(window, JPanel.class, p -> p.getBorder() instanceof TitledBorder
					&& title.equals(((TitledBorder) p.getBorder()).getTitle())));
		JTable table = window.getJtableFileList();
		assertEquals("Fichier", table.getColumnName(0));
		assertEquals("Etat", table.getColumnName(1));
		for (String text : new String[] { "Ajouter", "Liste des liens", "Envoyer" })
			assertTrue(text, button(window, text).isEnabled());
		// At start the list is empty and nothing is selected, so Supprimer is off, and Annuler is
		// off as no send has begun.
		assertFalse(button(window, "Supprimer").isEnabled());
		assertFalse(button(window, "Annuler").isEnabled());
		assertTrue(window.getJChkBoxPassword().isSelected());
		assertEquals("Cacher", window.getJChkBoxPassword().getText());
		// bars[0] counts the calls of the predicate, which is one per progress bar.
		int[] bars = new int[1];
		// a test that never accepts visits every progress bar
		find(window, JProgressBar.class, bar -> ++bars[0] < 0);
		assertEquals(2, bars[0]);
	}

	@Test
	public void addFilesAndFoldersFromTheChooser() throws Exception {
		// The sizes 10, 20, 30 and 40 also seed randomFile's Random, so each file gets different
		// bytes.
		File a = randomFile("a.txt", 10);
		File b = randomFile("b.bin", 20);
		// c lies in dossier and d in dossier/sous; choosing the folder of c must bring in both
		// files, so three selections give four rows.
		File c = randomFile("dossier/c.txt", 30);
		File d = randomFile("dossier/sous/d.txt", 40);
		click(button(gui, "Ajouter"));
		JFileChooser chooser = showing(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFiles(new File[] { a, b, c.getParentFile() });
			chooser.approveSelection();
			return null;
		});
		// The wait needs four rows and Ajouter enabled again, so the checks below run only once
		// the add has handed the button back.
		waitFor("four rows", () -> gui.getJtableFileList().getRowCount() == 4 && button(gui, "Ajouter").isEnabled());
		// The paths are compared as a set, so the order of the rows does not matter.
		Set<String> paths = new HashSet<String>();
		for (int row = 0; row < 4; row++) {
			paths.add(cell(row, 0));
			assertEquals("En attente", cell(row, 1));
		}
		assertEquals(new HashSet<String>(Arrays.asList(a.getPath(), b.getPath(), c.getPath(), d.getPath())), paths);

		// A cancelled chooser must add nothing: the list keeps its four rows and the state returns
		// to WAITING.
		click(button(gui, "Ajouter"));
		JFileChooser cancelled = showing(JFileChooser.class);
		onEdt(() -> {
			cancelled.cancelSelection();
			return null;
		});
		waitFor("the buttons back", () -> button(gui, "Ajouter").isEnabled() && gui.getApplicationState() == JalraVoGUI.WAITING);
		assertEquals(4, rows());
	}

	@Test
	public void waitDialogIsNeverLeftOpenByAnAddEndingAtHalfASecond() throws Exception {
		for (int trial = 0; trial < 40; trial++) {
			// as ThreadAddFiles does, with an add that ends from 499 to 501 ms
			ThreadWaitDialog waitDialog = new ThreadWaitDialog(gui);
			// The 40 trials step by 50 µs from 499 ms: trial 0 gives 499000000 ns, trial 20 gives
			// 500000000 and trial 39 gives 500950000, so the end of the add sweeps across the
			// half-second.
			long nanos = 499000000L + trial * 50000L;
			waitDialog.start();
			// Thread.sleep takes whole milliseconds plus leftover nanoseconds: trial 21 gives
			// 500050000 ns, split into 500 ms and 50000 ns.
			Thread.sleep(nanos / 1000000, (int) (nanos % 1000000));
			waitDialog.killme();
			// The 150 ms pause gives a dialog that would open late time to show before the check.
			Thread.sleep(150);
			// The windows are listed on the event thread, where Swing state is read consistently.
			assertFalse("trial " + trial, onEdt(() -> {
				for (Window window : Window.getWindows())
					if (window instanceof JWaitDialog && window.isShowing())
						return true;
				return false;
			}));
		}
	}

	@Test
	public void droppedFilesBecomeRows() throws Exception {
		File a = randomFile("a.txt", 10);
		File d = randomFile("dossier/sous/d.txt", 40);
		// Only the top folder dossier is dropped, so d, two levels down, must be found by walking
		// the tree; a and d give two rows.
		List<File> dropped = Arrays.asList(a, d.getParentFile().getParentFile());
		// The Transferable offers only the Java file list flavor, which is the flavor the drop
		// listener asks for.
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return dropped;
			}
		};
		onEdt(() -> {
			// the log area lies deep in the window: a drop anywhere is taken
			DropTarget target = gui.getjtxtLogFTP().getDropTarget();
			// Calling drop directly on the DropTarget, with an event that answers the flavor and
			// the transferable from files, runs the drop listener without a real drag session.
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5),
					DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor) {
					return files.isDataFlavorSupported(flavor);
				}

				@Override
				public Transferable getTransferable() {
					return files;
				}
			});
			return null;
		});
		waitFor("two rows", () -> gui.getJtableFileList().getRowCount() == 2);
		assertEquals(new HashSet<String>(Arrays.asList(a.getPath(), d.getPath())),
				new HashSet<String>(Arrays.asList(cell(0, 0), cell(1, 0))));
		assertEquals("En attente", cell(0, 1));
	}

	@Test
	public void deleteIsEnabledWhileARowIsSelectedAndRemovesOnlyThoseRows() throws Exception {
		// Three files of 1, 2 and 3 bytes give three rows.
		addFiles(randomFile("a", 1), randomFile("b", 2), randomFile("c", 3));
		JTable table = gui.getJtableFileList();
		JButton delete = button(gui, "Supprimer");
		// Row 1 is the row that must survive once rows 0 and 2 are gone.
		String kept = cell(1, 0);
		assertFalse(delete.isEnabled());
		assertTrue(onEdt(() -> {
			// Adding and then removing row 2 checks that the button follows the whole selection
			// and not just its last change.
			table.setRowSelectionInterval(0, 0);
			table.addRowSelectionInterval(2, 2);
			table.removeRowSelectionInterval(2, 2);
			// row 0 is still selected
			return delete.isEnabled();
		}));
		// Rows 0 and 2 are now selected, so the click removes both.
		onEdt(() -> {
			table.addRowSelectionInterval(2, 2);
			return null;
		});
		click(delete);
		waitFor("one row left", () -> table.getRowCount() == 1);
		assertEquals(kept, cell(0, 0));
		// The vector behind the table lost the rows too, not only the view.
		assertEquals(kept, gui.getVectFileList().get(0).getPath());
		// With the selected rows gone nothing is selected, so the button turns off again.
		assertFalse(onEdt(() -> delete.isEnabled()));
	}

	@Test
	public void cacherShowsAndMasksThePassword() throws Exception {
		JPasswordField field = gui.getJtxtPassword();
		// A JPasswordField shows its text in clear when the echo char is 0, so a non-zero char
		// means the text starts masked.
		char mask = field.getEchoChar();
		assertTrue(mask != 0);
		click(gui.getJChkBoxPassword());
		waitFor("the password in clear", () -> field.getEchoChar() == 0 && !gui.getJChkBoxPassword().isSelected());
		// Ticking Cacher again must bring back the same mask char as before.
		click(gui.getJChkBoxPassword());
		waitFor("the password masked", () -> field.getEchoChar() == mask);
	}
}
