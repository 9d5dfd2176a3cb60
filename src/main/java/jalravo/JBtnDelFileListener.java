package jalravo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Listener used when the "Delete" button is clicked
 */
public class JBtnDelFileListener implements ActionListener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public JBtnDelFileListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Delete selected files from the table JtableFileList
     */
    public void actionPerformed(ActionEvent event) {
        Vector<UploadFile> currentFileList = gui.getVectFileList();
        Vector<UploadFile> fileListToDelete = new Vector<UploadFile>();
        JTable JtableFileList = gui.getJtableFileList();

        // The table is disabled while the list is changed and re-enabled after the refresh data is
        // set.
        JtableFileList.setEnabled(false);

        int[] selectedRows = JtableFileList.getSelectedRows();
        // If 1 or more rows are selected in the JtableFileList
        if(selectedRows.length > 0) {
            // Files are collected first and then removed by element. This way, removing one file
            // does not shift the indices of the other selected rows.
            for (int i : selectedRows) {
                fileListToDelete.add(currentFileList.get(i));
            }
            for(Iterator<UploadFile> iterator = fileListToDelete.iterator() ; iterator.hasNext() ;) {
                UploadFile uploadFile = iterator.next();
                currentFileList.remove(uploadFile);
            }
        }

        // The selection is cleared because the remaining rows now map to different files.
        JtableFileList.clearSelection();
        JtableFileList.setEnabled(true);
        gui.jtableFileListRefresh();
    }
}
