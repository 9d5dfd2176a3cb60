package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used when the "Add" button is clicked
 * It displays a JFileChooser to add files to upload
 */
public class JBtnAddFileListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JBtnAddFileListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Launch a new thread running the code which adds the selected files
     */
    public void actionPerformed(ActionEvent e) {
        // The chooser and the adding of files run in a separate thread, off the event handler.
        ThreadAddFiles thrd = new ThreadAddFiles(gui);
        thrd.start();
    }
}
