package jalravo;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Thread used to add files to the list
 */
public class ThreadAddFiles extends Thread {

    /** Main GUI */
    private JalraVoGUI gui;
    /** Selected files */
    private File[] droppedFiles;

    /**
     * Contructor of the class without files, a JFileChooser will be displayed
     *
     * @param gui Main GUI
     */
    public ThreadAddFiles(JalraVoGUI gui) {
        // A null file array means no files were dropped, so run() shows a file chooser.
        this(gui, null);
    }

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     * @param files Selected files to add
     */
    public ThreadAddFiles(JalraVoGUI gui, File[] files) {
        super();
        this.gui = gui;
        this.droppedFiles = files;
    }

    /**
     * Display a JFileChooser to add files to the list
     */
    @Override
    public void run() {
        // The state stays ADDINGFILES for the whole add, both while the chooser is open and while
        // files are added. It is reset to WAITING afterwards.
        gui.setApplicationState(JalraVoGUI.ADDINGFILES);
        gui.launchEventAndStatusManager();

        if(droppedFiles == null) {
            JFileChooser JFCFileBrowser = new JFileChooser();
            JFCFileBrowser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            JFCFileBrowser.setMultiSelectionEnabled(true);

            int resultat = JFCFileBrowser.showOpenDialog(gui);
            if(resultat == JFileChooser.APPROVE_OPTION) {
                // The wait dialog is started only after approval, so it never appears over the
                // chooser.
                ThreadWaitDialog thrWaitDialog = new ThreadWaitDialog(gui);
                thrWaitDialog.start();
                File[] files = JFCFileBrowser.getSelectedFiles();
                gui.addFile(files);
                thrWaitDialog.killme();
            }
        } else {
            ThreadWaitDialog thrWaitDialog = new ThreadWaitDialog(gui);
            thrWaitDialog.start();
            gui.addFile(droppedFiles);
            thrWaitDialog.killme();
        }

        // This runs even when the chooser is cancelled, so the state always returns to WAITING.
        gui.setApplicationState(JalraVoGUI.WAITING);
        gui.launchEventAndStatusManager();
    }
}
