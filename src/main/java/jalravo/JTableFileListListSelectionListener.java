package jalravo;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener used to check whether there is some selected files in the JTable JtableFileList
 */
public class JTableFileListListSelectionListener implements ListSelectionListener {

    /** Table where the event occured */
    private JTable jTable;
    /** Main GUI*/
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param table Table where the event occured
     * @param gui Main GUI
     */
    public JTableFileListListSelectionListener(JTable table, JalraVoGUI gui) {
        this.jTable = table;
        this.gui = gui;
    }

    /**
     * Check if there is some selected files in JtableFileList
     * It updates the GUI according to this result
     */
    public void valueChanged(ListSelectionEvent e) {
        // Only events from this table's selection model are handled, and only when row selection
        // is allowed.
        if (e.getSource() == jTable.getSelectionModel() && jTable.getRowSelectionAllowed()) {
            // The whole selection is asked, as a row can stay selected while another one is
            // deselected. The flag is updated before the status manager runs, because that manager
            // reads it.
            gui.setJtableFileListSomethinSelected(!jTable.getSelectionModel().isSelectionEmpty());
            gui.launchEventAndStatusManager();
        }
    }
}
