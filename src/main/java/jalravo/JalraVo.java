/*
 * Starts the program: tries the platform's native Swing look and feel, then builds, sizes and
 * shows the main upload window.
 */
package jalravo;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class JalraVo {

	public static void main(String[] args) {
		new JalraVo();
	}
	private JalraVoGUI application;

	public JalraVo() {
		// Exception pas besoin a déclencher
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException e) {
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}

		application = new JalraVoGUI();
		application.pack();

		// Closing the window does not dispose it by itself; the window listener that JalraVoGUI
		// registers receives the close event instead.
		application.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		application.setVisible(true);
	}
}
