package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used when the button "Copier" is clicked
 * It puts the URL list in the clipboard
 */
public class JBtnCopyToClipboardListener implements ActionListener {

    /** URL list GUI */
    private JalraVoURLGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui URL list GUI
     */
    public JBtnCopyToClipboardListener(JalraVoURLGUI gui) {
        this.gui = gui;
    }

    /**
     *  Put the URL list in the clipboard
     */
    public void actionPerformed(ActionEvent e) {
        // Copies the text as currently shown, in the mode the user selected.
        JalraVoGUI.writeToClipboard(this.gui.getContent());
    }
}
