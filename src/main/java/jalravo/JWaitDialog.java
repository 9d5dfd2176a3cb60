package jalravo;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Class used as a waiting dialog
 */
public class JWaitDialog extends JDialog {
    private static final long serialVersionUID = -6394204752332786551L;
    
    /** Text which is displayed wan the user try to add files*/
    private JLabel jLblWaitText;
    /** Indeterminate progress bar */
    private JProgressBar jProgressBarWait;

    /**
     * Contructor of the class
     *
     * @param owner Frame owner of the dialog
     * @param title Title od the dialog
     * @param modal true if the dialog is modal
     */
    public JWaitDialog(Frame owner, String title, boolean modal) {
        // The dialog is attached to the owner frame, and the caller decides whether it is modal.
        super(owner, title, modal);
        GridBagLayout windowLayout = new GridBagLayout();
        Container contentPane = this.getContentPane();
        contentPane.setLayout(windowLayout);

        jLblWaitText = new JLabel("Veuillez patienter pendant l'ajout des fichiers");
        jProgressBarWait = new JProgressBar();
        // The progress bar is indeterminate because the time taken to add files is not measured.
        jProgressBarWait.setIndeterminate(true);

        Insets globalInsets = new Insets(5, 5, 5, 5);
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipadx = JalraVoGUI.HORIZONTAL_PADDING;
        constraint.ipady = JalraVoGUI.VERTICAL_PADDING;
        constraint.insets = globalInsets;
        // Both components get equal weights and fill BOTH, so on resize the label and bar share
        // the space equally.
        constraint.weightx = 1.;
        constraint.weighty = 1.;
        constraint.fill = GridBagConstraints.BOTH;
        contentPane.add(jLblWaitText, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.ipadx = JalraVoGUI.HORIZONTAL_PADDING;
        constraint.ipady = JalraVoGUI.VERTICAL_PADDING;
        constraint.insets = globalInsets;
        constraint.weightx = 1.;
        constraint.weighty = 1.;
        constraint.fill = GridBagConstraints.BOTH;
        contentPane.add(jProgressBarWait, constraint);

        // pack() runs after both components are added, so the size fits them.
        this.pack();
        // The close button does nothing, so the user cannot dismiss the dialog while files are
        // being added.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

}
