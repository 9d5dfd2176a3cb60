package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listener used when the "Cancel upload" button is clicked
 * It will start a thread calling the "cancelUpload()" method which cancel the upload of all selected files
 */
public class JBtnCancelUploadListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JBtnCancelUploadListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Launch a new thread running the code which cancel the upload
     */
    public void actionPerformed(ActionEvent e) {
        int returnValue = JOptionPane.showConfirmDialog(gui, "Voulez vous annuler le transfert ?", "Client dl.free.fr", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // OK_OPTION and YES_OPTION are both 0 in JOptionPane, so this branch runs when the user
        // answers Yes.
        if(returnValue == JOptionPane.OK_OPTION) {
            // The cancellation runs in its own thread because it waits for the upload thread to
            // finish.
            ThreadCancel trdCancel = new ThreadCancel(gui);
            trdCancel.start();
        }
    }
}
