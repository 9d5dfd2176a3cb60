package jalravo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Listener used when the user wants to close the window
 */
public class DLUploadWindowAdapter extends WindowAdapter {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public DLUploadWindowAdapter(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Close the GUI
     * Before closing it, check if there is a current upload
     *
     * @param e WindowEvent triggered by a closing
     */
    @Override
    public void windowClosing(WindowEvent e) {
        // Confirmation is asked only when the state is not WAITING. Answering No leaves the
        // application running.
        if(gui.getApplicationState() != JalraVoGUI.WAITING) {
            int returnValue = JOptionPane.showConfirmDialog(gui, "Un transfert est en cours actuellement.\nVoulez vous vraiment quitter ?", "Client dl.free.fr", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(returnValue == JOptionPane.YES_OPTION) {
                // System.exit ends the JVM, including any upload thread still running.
                System.exit(0);
            }
        } else {
            System.exit(0);
        }
    }
}
