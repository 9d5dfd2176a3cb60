package jalravo;

import com.enterprisedt.net.ftp.FTPProgressMonitor;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Listener used to display the progress of the upload
 */
public class DLUploadProgressMonitor implements FTPProgressMonitor {

    /** Main GUI */
    private JalraVoGUI gui;
    /** Size of the file which is sending at the moment */
    private long filesize;
    /** File which is uploading at the moment */
    private UploadFile currentUploadFile;
    /** Thread which is uploading a file */
    private ThreadUpload thread;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     * @param filesize Size of the file which is sending at the moment
     * @param uploadFile the file which is uploading
     * @param thread Thread which is uploading a file
     */
    public DLUploadProgressMonitor(JalraVoGUI gui, long filesize, UploadFile uploadFile, ThreadUpload thread) {
        this.gui = gui;
        this.filesize = filesize;
        currentUploadFile = uploadFile;
        this.thread = thread;
    }

    /**
     * This method is called, when a package has been sent
     *
     * @param bytes Number of bytes sent so far
     */
    public void bytesTransferred(long bytes) {
        // The restart size is counted as already sent. For example, with 400 bytes sent, a restart
        // size of 100 and a file of 1000 bytes, the value is 50%.
        double currentValue = ((double)(bytes + gui.getRestartSize()) / filesize) * 100.;

        gui.setCurrentUploadProgressBarValue(currentValue);
        currentUploadFile.setPercentDone((float)currentValue);

        // The overall percentage is (size of earlier files + this file's progress) / total size.
        // For example, (2000 + 500) / 5000 gives 0.5, which becomes 50.
        BigDecimal totalPercentUploaded = thread.getCurrentSizeUploaded().add(BigDecimal.valueOf(bytes+gui.getRestartSize()));
        // The division uses a scale of 10 digits with HALF_EVEN rounding. Without a scale,
        // BigDecimal throws on quotients that do not terminate.
        totalPercentUploaded = totalPercentUploaded.divide(thread.getTotalSizeToUpload(), 10, RoundingMode.HALF_EVEN);
        totalPercentUploaded = totalPercentUploaded.multiply(BigDecimal.valueOf(100));

        gui.setGlobalProgressBarValue(totalPercentUploaded.floatValue());

        gui.jtableFileListRefresh();
    }
}
