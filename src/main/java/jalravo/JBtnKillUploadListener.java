package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listener used when the "Kill upload" button is clicked
 * It will stop the thread which is currently uploading a file.
 */
public class JBtnKillUploadListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JBtnKillUploadListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Destroy the thread which is currently uploading a file
     */
    public void actionPerformed(ActionEvent e) {
        int returnValue = JOptionPane.showConfirmDialog(gui, "Voulez vous stopper le transfert ?", "Client dl.free.fr", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // OK_OPTION equals YES_OPTION (0), so this branch runs when the user answers Yes.
        if(returnValue == JOptionPane.OK_OPTION) {
            ThreadUpload trdUpload = gui.getTrdUpload();
            try {
                trdUpload.destroy();
            } catch(Exception ex) {

            }
        }
    }
}
