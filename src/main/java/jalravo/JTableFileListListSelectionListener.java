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
            // Every row is tested, as a row can stay selected while another one is deselected.
            // The flag is updated before the status manager runs, because that manager reads it.
            gui.setJtableFileListSomethinSelected(isSomethingSelected(0, jTable.getRowCount() - 1));
            gui.launchEventAndStatusManager();
        }
    }
    /**
     * Return true if there 1 or more files selected
     *
     * @param rangeMin The first row to test
     * @param rangeMax The last row to test
     * @return Return true if there 1 or more files selected
     */
    private boolean isSomethingSelected(int rangeMin, int rangeMax) {
        boolean result = false;
        // Rows from rangeMin to rangeMax are tested, in column 0. For example, rangeMin 2 and
        // rangeMax 4 return true if any of rows 2, 3 or 4 is selected.
        for(int r = rangeMin ; r <= rangeMax ; r++) {
            result = result || jTable.isCellSelected(r, 0);
        }
        return result;

    }
}
