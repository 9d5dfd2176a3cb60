package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener used when the URL list button is clicked
 */
public class JBtnViewURLListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JBtnViewURLListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Display the URL list in a new window
     *
     * @param event ActionEvent triggered when a button is clicked
     */
    public void actionPerformed(ActionEvent event) {
        // The main GUI also serves as the owner frame. Because the dialog is modal, setVisible
        // blocks until it is closed.
        JalraVoURLGUI URLgui = new JalraVoURLGUI(gui, gui, true);
        // pack() runs first so that centering uses the final size.
        URLgui.pack();
        URLgui.setLocationRelativeTo(gui);
        URLgui.setVisible(true);
    }
}
