package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used when the password checkbox is clicked
 * It displays or not the password in plain text
 */
public class JChkBoxPasswordListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;
    /** Echo char of the PasswordField */
    private char echoChar;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JChkBoxPasswordListener(JalraVoGUI gui) {
        this.gui = gui;
        // The original mask character is saved so it can be restored later.
        this.echoChar = this.gui.getJtxtPassword().getEchoChar();
    }

    /**
     * Show or not the password in plain text
     */
    public void actionPerformed(ActionEvent event) {
        if(gui.getJChkBoxPassword().isSelected()) {
            // A checked box restores the mask, and an unchecked box sets '\0', which shows the
            // password in plain text.
            gui.getJtxtPassword().setEchoChar(echoChar);
        } else {
            gui.getJtxtPassword().setEchoChar('\0');
        }
    }
}
