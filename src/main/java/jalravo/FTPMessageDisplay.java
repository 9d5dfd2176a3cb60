package jalravo;

import com.enterprisedt.net.ftp.FTPMessageListener;

import javax.swing.JTextArea;

/**
 * Listener used to display the FTP log
 */
public class FTPMessageDisplay implements FTPMessageListener {

    /** Main GUI */
    private JalraVoGUI gui;
    /** TextArea where the log will be displayed*/
    private JTextArea jtxtLogFTP;

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     */
    public FTPMessageDisplay(JalraVoGUI gui) {
        this.gui = gui;
        // The log text area is fetched once here, and every scroll uses that same instance.
        this.jtxtLogFTP = this.gui.getjtxtLogFTP();
    }

    /**
     * This method is called, when a message has been sent
     *
     * @param command Sent message
     */
    public void logCommand(String command) {
      // Sent commands carry no prefix, replies are prefixed "<--- " and info lines "**** ".
      gui.addLogFTPLine(command+"\n");
      scrollToBottomLogFTP();
    }

    /**
     * This method is called, when a reponse message is received
     *
     * @param reply Reponse message
     */
    public void logReply(String reply) {
      gui.addLogFTPLine("<--- " + reply+"\n");
      scrollToBottomLogFTP();
    }

    public void logInfo(String info) {
      gui.addLogFTPLine("**** " + info+"\n");
      scrollToBottomLogFTP();
    }

    private void scrollToBottomLogFTP() {
        // Moving the caret to the end of the text scrolls the area to the newest line.
        jtxtLogFTP.setCaretPosition(jtxtLogFTP.getText().length());
    }
}
