package jalravo;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Gui used to extract the URL list from the uploaded files
 */
public class JalraVoURLGUI extends JDialog {

    private static final long serialVersionUID = 1L;
    /** Main Gui */
    private JalraVoGUI gui;
    /** Text area containing the list */
    private JTextArea jTxtAreaContent;
    /** Combobox containing the different mode of list URL */
    private JComboBox jCmbBoxMode;
    /** List of the mode of URL list */
    private String [] listMode;
    /** Button to put the content of the TextArea in the clipboard*/
    private JButton jBtnCopyToClipboard;
    /** Label "Mode :"*/
    private JLabel jLblMode;
    /** Text mode */
    public final static String TEXT = "Texte";
    /** Text mode with URL only*/
    public final static String TEXTURLONLY = "Texte (URL uniquement)";
    /** HTML mode */
    public final static String HTML = "HTML";
    /** phpBB forum in BB code */
    public final static String PHPBB = "Forum phpBB (BB code)";
    /** Title of the window */
    public final static String WINDOWTITLE = "Liste de liens";

    /**
     * Contructor of the class
     *
     * @param gui Main GUI
     * @param owner Owner Frame of this window
     * @param modal Is that window modal or not
     */
    public JalraVoURLGUI(JalraVoGUI gui, Frame owner, boolean modal) {
        // The owner frame ties this dialog to the main window, and the caller decides whether it
        // is modal.
        super(owner, modal);
        this.gui = gui;

        // Set the title of this window
        this.setTitle("Client dl.free.fr " + WINDOWTITLE);
        // Set the closing method of this window
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Build the TextArea
        jTxtAreaContent = new JTextArea(20, 80);
        // Read-only, because the text is rebuilt from the uploaded files on every mode change and
        // any edits would be lost.
        jTxtAreaContent.setEditable(false);
        // Build the button to put the content in the clipboard
        jBtnCopyToClipboard = new JButton("Copier");
        // Build the label "Mode :"
        jLblMode = new JLabel("Mode : ");
        // Build the combo box of the mode of URL list
        listMode = new String[4];
        // The array order is the combo box order. Index 0 (TEXT) is selected first, which must
        // match the generateContent(TEXT) call at the end of the constructor.
        listMode[0] = TEXT;
        listMode[1] = TEXTURLONLY;
        listMode[2] = HTML;
        listMode[3] = PHPBB;
        // The combo box selects its first item here, before the item listener is added, so no
        // event is fired for that initial selection.
        jCmbBoxMode = new JComboBox(listMode);
        // Add listener on the combo box
        jCmbBoxMode.addItemListener(new JCmbBoxModeItemListener(this));
        // Add listener on button click
        jBtnCopyToClipboard.addActionListener(new JBtnCopyToClipboardListener(this));
        Container contentPane = this.getContentPane();
        GridBagLayout backgroundLayout = new GridBagLayout();
        contentPane.setLayout(backgroundLayout);
        JScrollPane jTxtAreasSrollPane = new JScrollPane(jTxtAreaContent);
        // Global insets (for spacing around elements)
        Insets globalInsets = new Insets(5, 5, 5, 5);
        GridBagConstraints constraint = new GridBagConstraints();

        //
        // Combo Box JCmbBoxMode
        //
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.ipadx = JalraVoGUI.HORIZONTAL_PADDING;
        constraint.ipady = JalraVoGUI.VERTICAL_PADDING;
        constraint.insets = globalInsets;
        // Only the combo box column gets horizontal weight, so extra width goes to it and the
        // label keeps its natural size.
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.WEST;
        contentPane.add(jCmbBoxMode, constraint);

        //
        // Label JLblMode
        //
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipadx = JalraVoGUI.HORIZONTAL_PADDING;
        constraint.ipady = JalraVoGUI.VERTICAL_PADDING;
        constraint.insets = globalInsets;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.WEST;
        contentPane.add(jLblMode, constraint);

        //
        // ScrollPane jTxtAreasSrollPane
        //
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        // The scroll pane spans every column of row 1, under both the label and the combo box.
        constraint.gridwidth = GridBagConstraints.REMAINDER;
        constraint.ipadx = JalraVoGUI.HORIZONTAL_PADDING;
        constraint.ipady = JalraVoGUI.VERTICAL_PADDING;
        constraint.insets = globalInsets;
        constraint.weightx = JalraVoGUI.WEIGHTX_BORDER;
        // This is the only non-zero vertical weight, so all extra height on resize goes to the
        // text area.
        constraint.weighty = JalraVoGUI.WEIGHTY_NORMAL;
        constraint.fill = GridBagConstraints.BOTH;
        contentPane.add(jTxtAreasSrollPane, constraint);

        // 
        // Button jBtnCopyToClipboard
        //
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.ipadx = JalraVoGUI.HORIZONTAL_PADDING;
        constraint.ipady = JalraVoGUI.VERTICAL_PADDING;
        constraint.insets = globalInsets;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.fill = GridBagConstraints.NONE;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        contentPane.add(jBtnCopyToClipboard, constraint);

        // Fills the text area for the initially selected mode, because the combo box fires no
        // event for it.
        generateContent(TEXT);
    }

    /**
     * Set the content of the URL list
     *
     * @param text the URL list
     */
    public void setContent(String text) {
        jTxtAreaContent.setText(text);
    }

    /**
     * Generate the URL list in the good format
     *
     * @param mode Mode of the URL list
     */
    public void generateContent(String mode) {
        String text = "";
        String format = "";

        // Only uploaded files are listed. An empty vector gives an empty text.
        Vector<UploadFile> files = gui.getVectFileListUploaded();
        // Choose the output format
        if (mode.equals(TEXT)) {
            // In every format, %1$s is the URL and %2$s is the local file name. For example, TEXT
            // gives "a.zip : <url>".
            format = "%2$s : %1$s";
        }
        else if (mode.equals(TEXTURLONLY)) {
            format = "%1$s";
        }
        else if (mode.equals(HTML)) {
            format = "<a href=\"%1$s\">%2$s</a><br />";
        }
        else if (mode.equals(PHPBB)) {
            format = "[url=%1$s]%2$s[/url]";
        }

        // Generate content
        for(UploadFile uploadFile : files) {
            // Each file adds one line ending in "\n", including the last one. A mode matching none
            // of the branches leaves the format empty, so each file adds a blank line.
            text = text + String.format(format, uploadFile.getUrl(), uploadFile.getLocalFilename()) + "\n";
        }

        // Set content
        this.setContent(text);
    }

    /**
     * Return the content of the TextArea
     *
     * @return Content of the TextArea
     */
    public String getContent() {
        return this.jTxtAreaContent.getText();
    }
}
