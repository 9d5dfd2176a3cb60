package jalravo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener used when an item in the JCmbBoxMode is being selected
 */
public class JCmbBoxModeItemListener implements ItemListener {

    /** GUI where the event occured */
    private JalraVoURLGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui GUI where the event occured
     */
    public JCmbBoxModeItemListener(JalraVoURLGUI gui) {
        this.gui = gui;
    }

    /**
     * Called when the selected item in the combo box is changing.
     * It will regenerate the content of the TextArea according to the selected mode
     *
     * @param event The ItemEvent triggered when a combo box item is being selected
     */
    public void itemStateChanged(ItemEvent event) {
        // A selection change also fires a DESELECTED event for the old item. Only SELECTED is
        // handled, so the content is rebuilt once.
        if(event.getStateChange() == ItemEvent.SELECTED) {
            String actualItem = (String)event.getItem();
            gui.generateContent(actualItem);
        }
    }
}
