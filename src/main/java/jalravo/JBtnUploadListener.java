package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used when the "upload" button is clicked
 * It will start the upload of all newly added files
 */
public class JBtnUploadListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JBtnUploadListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Launch a new thread running the code which uploads selected files
     */
    public void actionPerformed(ActionEvent e) {
        ThreadUpload trdUpload = new ThreadUpload(gui);
        // The thread is registered before it starts, so the cancel and kill actions can find it.
        gui.setTrdUpload(trdUpload);
        // Credentials are set before start() so run() reads them.
        trdUpload.setUser(gui.getMail());
        trdUpload.setPassword(gui.getPassword());
        trdUpload.start();
    }
}
