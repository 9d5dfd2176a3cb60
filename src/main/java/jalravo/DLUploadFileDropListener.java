package jalravo;

import java.io.File;

import net.iharder.dnd.FileDrop;

/**
 * Listener used with FileDrop to drop files on the JtableFileList
 */
public class DLUploadFileDropListener implements FileDrop.Listener {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public DLUploadFileDropListener(JalraVoGUI gui) {
        this.gui = gui;
    }

    /**
     * Add the dropped files to the list
     *
     * @param files Array containing dropped files
     */
    public void filesDropped(File[] files) {
        // Files are added in a separate thread, so the drop handler returns at once.
        ThreadAddFiles thrd = new ThreadAddFiles(gui, files);
        thrd.start();
    }
}
