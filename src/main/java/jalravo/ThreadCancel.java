/*
 * Cancels the running upload from its own thread: it sets the CANCELLINGTRANSFER state, asks the
 * upload thread and its FTP client to stop, waits for that thread to end, then clears the progress
 * and URL of each cancelled file and returns to WAITING.
 */
package jalravo;

import com.enterprisedt.net.ftp.FTPClient;

import java.util.Vector;

/**
 * Thread used to cancel the upload of all selected files
 */
public class ThreadCancel extends Thread {

    /** Main GUI */
    private JalraVoGUI gui;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public ThreadCancel(JalraVoGUI gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        gui.setApplicationState(JalraVoGUI.CANCELLINGTRANSFER);
        gui.launchEventAndStatusManager();
        ThreadUpload trdUpload = gui.getTrdUpload();
        FTPClient ftp = trdUpload.getFTPClient();
        try {
            // Both calls share one try, so if cancelUpload throws, cancelTransfer is skipped.
            trdUpload.cancelUpload();
            ftp.cancelTransfer();
        } catch(Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }

        try {
            // Waiting here keeps the upload thread from writing progress after the reset below.
            trdUpload.join();
        } catch (InterruptedException exception) {

        }

        Vector<UploadFile> cancelledFiles = gui.getVectFileListCancelled();
        for (UploadFile uploadFile : cancelledFiles) {
            uploadFile.setPercentDone(0.0F);
            uploadFile.setUrl("");
        }

        gui.setApplicationState(JalraVoGUI.WAITING);
        gui.launchEventAndStatusManager();
    }
}
