/*
 * Sends files through the program to the local FTP server DlFreeFtpServer, which is started once
 * for the class. It then checks what the server stored, the state each row shows, the FTP log and
 * the link list dialog. Each test goes through send, which adds the files, fills in the login and
 * clicks Envoyer, and then through finish, which waits for the upload thread and for Envoyer to
 * come back. Large sparse files keep a transfer running long enough to cancel it or to close the
 * window while it runs. The server folder lasts for the whole class, so each test uses its own
 * file names.
 */
package jalravo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dlfree.DlFreeFtpServer;

/**
 * Jobs 6 to 10: sending to the dl.free.fr stand-in, cancelling, the link list, closing while sending
 */
public class SendTest extends GuiTestSupport {

	/**
	 * As a ClassRule, one folder serves every test, and files stored by one test stay there for
	 * the later tests.
	 */
	@ClassRule
	public static TemporaryFolder serverRoot = new TemporaryFolder();

	private static DlFreeFtpServer server;
	private static File stored;

	/** Big enough that a send lasts while the test clicks; sparse, so it takes no room here */
	private static final long BIG = 1L << 29;

	@BeforeClass
	public static void startServer() throws IOException {
		stored = serverRoot.newFolder("dl");
		// Port 0 makes the server take a free loopback port, which getPort reads back.
		server = new DlFreeFtpServer(0, stored);
		server.start();
		// The host and port are set before any test sends, pointing jalravo.ftp.host and
		// jalravo.ftp.port at the server's loopback address.
		System.setProperty("jalravo.ftp.host", "localhost");
		System.setProperty("jalravo.ftp.port", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopServer() throws IOException {
		// Closing the server socket makes accept throw, which ends the server thread's loop.
		server.close();
	}

	/** Adds the files, fills in the login and clicks Envoyer */
	private ThreadUpload send(String mail, String password, File... files) throws Exception {
		// A new ThreadUpload object, compared by identity, shows that this click started a send,
		// even when an earlier send had already ended.
		ThreadUpload before = gui.getTrdUpload();
		addFiles(files);
		onEdt(() -> {
			// JPasswordField extends JTextField, so the mail field is the first text field that is
			// not a password field.
			find(gui, JTextField.class, field -> !(field instanceof JPasswordField)).setText(mail);
			gui.getJtxtPassword().setText(password);
			return null;
		});
		click(button(gui, "Envoyer"));
		waitFor("the send to start", () -> gui.getTrdUpload() != before);
		return gui.getTrdUpload();
	}

	private void finish(ThreadUpload upload) throws Exception {
		// join gives up after 120 s; waiting for Envoyer enabled then makes sure the window has
		// finished the send too.
		upload.join(120000);
		waitFor("the end of the send", () -> button(gui, "Envoyer").isEnabled());
	}

	/** The row of that file, and the state it shows */
	private UploadFile row(File file) {
		// A row is matched by its path, so no test relies on the order of the rows.
		for (UploadFile uploadFile : gui.getVectFileList())
			if (uploadFile.getPath().equals(file.getPath()))
				return uploadFile;
		throw new AssertionError("no row for " + file);
	}

	private String shown(File file) throws Exception {
		// The table row is taken at the file's index in getVectFileList.
		return cell(gui.getVectFileList().indexOf(row(file)), 1);
	}

	private String log() throws Exception {
		return onEdt(() -> gui.getjtxtLogFTP().getText());
	}

	/** Clicks Liste des liens and returns the dialog it opens */
	private JalraVoURLGUI openLinkList() throws Exception {
		click(button(gui, "Liste des liens"));
		return (JalraVoURLGUI) SwingUtilities.getWindowAncestor(showing(JComboBox.class));
	}

	/**
	 * setLength on the new file gives it BIG = 1 << 29 = 536870912 bytes without writing them.
	 */
	private File sparse(String name) throws IOException {
		File file = new File(folder.getRoot(), name);
		try (RandomAccessFile big = new RandomAccessFile(file, "rw")) {
			big.setLength(BIG);
		}
		return file;
	}

	private void sendTwoFiles(File one, File two) throws Exception {
		finish(send("moi@example.com", "secret", one, two));
		assertEquals("Transféré", shown(one));
		assertEquals("Transféré", shown(two));
	}

	@Test
	public void sendStoresEachFileUnderItsSanitizedNameAndKeepsItsAddress() throws Exception {
		// The spaces in the name are dropped and the parentheses kept, so the server stores the
		// file as monfichier(1).bin.
		File one = randomFile("mon fichier (1).bin", 300000);
		File two = randomFile("deux.txt", 1000);
		sendTwoFiles(one, two);
		assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(new File(stored, "monfichier(1).bin").toPath()));
		assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(new File(stored, "deux.txt").toPath()));
		assertTrue(row(one).getUrl(), row(one).getUrl().matches("http://dl\\.free\\.fr/\\w+/monfichier\\(1\\)\\.bin"));
		assertTrue(row(two).getUrl(), row(two).getUrl().matches("http://dl\\.free\\.fr/\\w+/deux\\.txt"));
		// With the file names removed the two addresses still differ, because each upload gets its
		// own address.
		assertNotEquals(row(one).getUrl().replace("monfichier(1).bin", ""), row(two).getUrl().replace("deux.txt", ""));
		String log = log();
		// The log must show the USER and STOR commands and a 226 reply marked "<--- ".
		assertTrue(log, log.contains("USER moi@example.com") && log.contains("STOR monfichier(1).bin") && log.contains("<--- 226"));
		// The finished send leaves a progress bar reading 100.00 %.
		assertEquals("100.00 %", onEdt(() -> find(gui, JProgressBar.class, bar -> bar.getString().startsWith("100")).getString()));
	}

	@Test
	public void errorsShowOnTheirOwnRowAndTheRestGoesOn() throws Exception {
		File missing = randomFile("parti.bin", 10);
		File good = randomFile("bon.bin", 10);
		addFiles(missing);
		// parti.bin is added and then deleted, so only its row fails, while bon.bin, sent after
		// it, still ends as Transféré.
		missing.delete();
		finish(send("moi@example.com", "secret", good));
		assertTrue(shown(missing), shown(missing).startsWith("Erreur : " + missing.getPath()));
		assertEquals("Transféré", shown(good));

		File refused = randomFile("refuse.bin", 10);
		// The server's PASS check needs an address of the form name@host, so an empty mail gets
		// 530 Login incorrect, shown on that row, and the row gets no address.
		finish(send("", "secret", refused));
		assertTrue(shown(refused), shown(refused).startsWith("Erreur : Login incorrect"));
		assertTrue(shown(missing).startsWith("Erreur : "));
		assertEquals("", row(refused).getUrl());
	}

	@Test
	public void sendResumesAFileTheServerPartlyHolds() throws Exception {
		File fresh = randomFile("nouveau.bin", 5000);
		File partial = randomFile("partiel.bin", 400000);
		byte[] bytes = Files.readAllBytes(partial.toPath());
		// The server already holds the first 150000 of the file's 400000 bytes.
		Files.write(new File(stored, "partiel.bin").toPath(), Arrays.copyOf(bytes, 150000));
		addFiles(fresh);
		// the new file goes first: a failed SIZE on it must not stop the resume of the next one
		finish(send("moi@example.com", "secret", partial));
		assertEquals("Transféré", shown(partial));
		assertArrayEquals(bytes, Files.readAllBytes(new File(stored, "partiel.bin").toPath()));
		String log = log();
		// The client resumes from the size the server holds: REST 150000, then APPE of the rest.
		assertTrue(log, log.contains("REST 150000") && log.contains("APPE partiel.bin"));
		assertEquals(100f, row(partial).getPercentDone(), 0.001f);
	}

	@Test
	public void cancelAsksThenStopsAndTheNextSendResumes() throws Exception {
		File big = sparse("annule.bin");
		ThreadUpload upload = send("moi@example.com", "secret", big);
		// The cancel must come mid-transfer, so the test waits until some progress shows.
		waitFor("the transfer under way", () -> row(big).getPercentDone() > 0);
		assertTrue(shown(big), shown(big).startsWith("Transfert en cours : "));
		click(button(gui, "Annuler"));
		// Answering No must leave the send running, which the rising percentage below shows.
		answer(false);
		float before = row(big).getPercentDone();
		waitFor("the send to go on", () -> row(big).getPercentDone() > before);
		click(button(gui, "Annuler"));
		answer(true);
		// After Yes the thread ends, the row has no address and Envoyer is back.
		waitFor("the cancel", () -> !upload.isAlive() && row(big).getUrl().isEmpty() && button(gui, "Envoyer").isEnabled());
		assertEquals("Annulé par l'utilisateur", shown(big));
		assertEquals(0f, row(big).getPercentDone(), 0f);
		// The server keeps the bytes it got: more than 0 and fewer than BIG.
		long held = new File(stored, "annule.bin").length();
		assertTrue(held + " bytes held", held > 0 && held < BIG);

		// A send with no new files sends the list again; the cancelled row resumes from the held
		// length, which the log shows as REST held.
		finish(send("moi@example.com", "secret"));
		assertEquals("Transféré", shown(big));
		assertEquals(BIG, new File(stored, "annule.bin").length());
		assertTrue(log().contains("REST " + held));
	}

	@Test
	public void closingWhileSendingAsksFirstAndNoKeepsItRunning() throws Exception {
		File big = sparse("ferme.bin");
		ThreadUpload upload = send("moi@example.com", "secret", big);
		waitFor("the transfer under way", () -> row(big).getPercentDone() > 0);
		// The WINDOW_CLOSING event is sent on the event thread, as the title bar's close button
		// would send it, and answering No must keep both the send and the window.
		SwingUtilities.invokeLater(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
		answer(false);
		float before = row(big).getPercentDone();
		waitFor("the send to go on", () -> row(big).getPercentDone() > before);
		assertTrue(gui.isDisplayable());
		// The send is cancelled so that it ends before the windows are disposed after the test.
		click(button(gui, "Annuler"));
		answer(true);
		finish(upload);
	}

	@Test
	public void linkListShowsTheSentFilesInEachMode() throws Exception {
		File one = randomFile("lien un.bin", 100);
		File two = randomFile("lien2.bin", 200);
		sendTwoFiles(one, two);
		JalraVoURLGUI links = openLinkList();
		JComboBox<?> modes = find(links, JComboBox.class, box -> true);
		// The dialog is modal, which is why openLinkList clicks through invokeLater and finds the
		// dialog by its showing combo box.
		assertTrue(links.isModal());
		String[][] formats = { { JalraVoURLGUI.TEXTURLONLY, "%1$s" }, { JalraVoURLGUI.HTML, "<a href=\"%1$s\">%2$s</a><br />" },
				{ JalraVoURLGUI.PHPBB, "[url=%1$s]%2$s[/url]" }, { JalraVoURLGUI.TEXT, "%2$s : %1$s" } };
		for (String[] format : formats) {
			String text = onEdt(() -> {
				modes.setSelectedItem(format[0]);
				return links.getContent();
			});
			String expected = "";
			for (UploadFile sent : gui.getVectFileList())
				expected += String.format(format[1], sent.getUrl(), new File(sent.getPath()).getName()) + "\n";
			assertEquals(format[0], expected, text);
		}
		// "lien un.bin" is stored as lienun.bin, with its space dropped.
		assertTrue(row(one).getUrl().matches("http://dl\\.free\\.fr/\\w+/lienun\\.bin"));
	}

	@Test
	public void copierPutsTheTextOnTheClipboard() throws Exception {
		sendTwoFiles(randomFile("copie1.bin", 10), randomFile("copie2.bin", 20));
		// The clipboard is first set to "avant", so the wait below passes only once Copier has
		// replaced it.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("avant"), null);
		JalraVoURLGUI links = openLinkList();
		JComboBox<?> modes = find(links, JComboBox.class, box -> true);
		onEdt(() -> {
			modes.setSelectedItem(JalraVoURLGUI.PHPBB);
			return null;
		});
		click(button(links, "Copier"));
		waitFor("the links on the clipboard", () -> {
			try {
				// Reading the clipboard can throw while it is busy; that counts as not yet done,
				// and the wait tries again.
				return links.getContent().equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			} catch (Exception e) {
				return false;
			}
		});
		// The PHPBB mode starts each line with [url= and the address.
		assertTrue(links.getContent().startsWith("[url=http://dl.free.fr/"));
	}
}
