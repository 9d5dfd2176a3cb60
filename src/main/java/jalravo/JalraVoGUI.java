/*
 * Builds the main upload window and holds the state that its event listeners and other classes
 * read and change through its getters and setters. Files enter the shared vectFileList via
 * addFile, which expands directories; the JTable reads that same vector through
 * FileListTableModel, so changes to it show up once the table is refreshed. An integer application
 * state chosen with setApplicationState decides which widgets are enabled, but only when
 * launchEventAndStatusManager is called afterwards. Other code drives the progress bars, the FTP
 * log and the stored upload thread through setters, and the three getVectFileList* filters split
 * the list by each file's upload state.
 */
package jalravo;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.iharder.dnd.FileDrop;

public class JalraVoGUI extends JFrame {

	private static final long serialVersionUID = 1L;
	private JLabel jLblMail;
	private JLabel jLblCurrentFile;
	private JLabel jLblAllFile;
	private JLabel jLblPassword;
	private JButton jBtnUpload;
	private JButton jBtnCancel;
	private JButton jBtnAddFile;
	private JButton jBtnDelFile;
	private JButton jBtnViewURL;
	private JTextField jtxtMail;
	private JPasswordField jtxtPassword;
	private JCheckBox jChkBoxPassword;
	private JTextArea jtxtLogFTP;
	private JScrollPane jscrollLogFTP;
	private JTable jtableFileList;
	/**
	 * Live list of files shown in the table; the table model is built on this same Vector, so
	 * adding or removing here changes the table rows.
	 */
	private Vector<UploadFile> vectFileList;
	private JScrollPane jFilescrollPane;
	/**
	 * Set by the table's selection listener; read when enabling the delete button in the idle
	 * states.
	 */
	private boolean jtableFileListSomethinSelected;
	private JPanel jPnlFileManager;
	private JPanel jPnlFTPLog;
	private JPanel jPnlLoginManager;
	private JPanel jPnlErrorList;
	private ThreadUpload trdUpload;
	private JProgressBar jprgbarCurrentUpload;
	private JProgressBar jprgbarGlobal;
	private long restartSize;
	/**
	 * One of the state constants below; launchEventAndStatusManager maps it to widget enabled
	 * flags.
	 */
	private int state;
	private FileDrop fileDrop;
	
	public static final int WAITING = 0x0000;
	public static final int UPLOADING = 0x0001;
	public static final int UPLOADED = 0x0002;
	public static final int ADDINGFILES = 0x0003;
	public static final int CANCELLINGTRANSFER = 0x0003;

	
	public static final int VERTICAL_PADDING = 0;
	public static final int HORIZONTAL_PADDING = 0;
	
	/**
	 * Layout weights: GridBagLayout shares extra space in proportion to these values among cells
	 * in a row or column.
	 */
	public static final double WEIGHTY_NORMAL = 0.01;
	public static final double WEIGHTX_BORDER = 0.05;
	public static final double WEIGHTY_LOG = 0.8;
	public static final double WEIGHTX_CENTER = 0.9;
	
	public static final String WINDOWTITLE = "Client dl.free.fr";
	
	public JalraVoGUI() {
		super();
		/** Initialisation de la fenêtre */
		this.setTitle(WINDOWTITLE);

		// Initialize widget
		// Libellé e-mail
		this.jLblMail = new JLabel("Adresse e-mail :");
		// Libellé mot de passe
		this.jLblPassword = new JLabel("Mot de passe :");
		// Libellé fichier courant
		this.jLblCurrentFile = new JLabel("Fichier courant :");
		// Libellé total
		this.jLblAllFile = new JLabel("Total :");
		// Bouton d'envoi
		this.jBtnUpload = new JButton("Envoyer");
		// Champ e-mail
		this.jtxtMail = new JTextField(20);
		// Champ mot de passe
		this.jtxtPassword = new JPasswordField(20);
		// jText Area
		this.jtxtLogFTP = new JTextArea(10, 10);
		// The log area sits in a scroll pane so long logs can be scrolled rather than growing the
		// window.
		this.jscrollLogFTP = new JScrollPane(this.jtxtLogFTP);
		// Boutons
		this.jBtnCancel = new JButton("Annuler");
		this.jBtnAddFile = new JButton("Ajouter");
		this.jBtnDelFile = new JButton("Supprimer");
		this.jBtnViewURL = new JButton("Liste des liens");
		this.jChkBoxPassword = new JCheckBox("Cacher", true);
		this.jtxtMail.setToolTipText("Le format doit être email@domaine.com");
		this.jtxtPassword
				.setToolTipText("Ce mot de passe est associé à l'adresse mail");
		/**
		 * STRUCTURED LIST display
		 */
		// Initialisation de la structure contenant les fichiers à charger
		this.vectFileList = new Vector<UploadFile>();
		// initialisation des titres des colonnes du tableau
		Vector<String> columnNames = new Vector<String>();
		columnNames.add("Fichier");
		columnNames.add("Etat");
		/**
		 * INIT ARRAY
		 */
		// initialisation du tableau
		FileListTableModel jFileListTableModel = new FileListTableModel(
				columnNames, vectFileList);
		// The table and this class share vectFileList through the model, so no row data is copied.
		this.jtableFileList = new JTable(jFileListTableModel);

		/** Interdire la sélection des colonnes */
		this.jtableFileList.setColumnSelectionAllowed(false);
		// With column selection off and row selection on, clicks select whole rows, which is what
		// deleting a file needs.
		this.jtableFileList.setRowSelectionAllowed(true);

		this.jtxtLogFTP.setEditable(false);
		this.jtxtLogFTP.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		// Initialisation de la 1ère ProgressBar
		this.jprgbarCurrentUpload = new JProgressBar(0, 100);
		// On affiche le pourcentage sur la barre de progression
		this.jprgbarCurrentUpload.setStringPainted(true);

		// Initialisation de la 2ème ProgressBar
		this.jprgbarGlobal = new JProgressBar(0, 100);
		// On affiche le pourcentage sur la barre de progression
		this.jprgbarGlobal.setStringPainted(true);

		/** Définition des listeners */
		this.jBtnUpload.addActionListener(new JBtnUploadListener(this));
		this.jBtnCancel.addActionListener(new JBtnCancelUploadListener(this));
		this.addWindowListener(new DLUploadWindowAdapter(this));
		this.jChkBoxPassword
				.addActionListener(new JChkBoxPasswordListener(this));
		this.jBtnAddFile.addActionListener(new JBtnAddFileListener(this));
		this.jBtnDelFile.addActionListener(new JBtnDelFileListener(this));
		// One listener instance serves both the row and the column selection models, so it hears
		// either kind of change.
		JTableFileListListSelectionListener listSelectionListener = new JTableFileListListSelectionListener(
				jtableFileList, this);
		this.jtableFileList.getSelectionModel().addListSelectionListener(
				listSelectionListener);
		this.jtableFileList.getColumnModel().getSelectionModel()
				.addListSelectionListener(listSelectionListener);
		this.jBtnViewURL.addActionListener(new JBtnViewURLListener(this));

		/**
		 * Placer les widgets
		 */
		Container contentPane = getContentPane();

		// The content pane stacks four titled panels in one column; their gridy values, not the
		// order of the add calls, set the order: files 0, login 1, errors 2, FTP log 3.
		GridBagLayout backgroundLayout = new GridBagLayout();
		contentPane.setLayout(backgroundLayout);

		GridBagLayout fileListLayout = new GridBagLayout();
		GridBagLayout FTPLogLayout = new GridBagLayout();
		GridBagLayout loginManagerLayout = new GridBagLayout();
		GridBagLayout errorListLayout = new GridBagLayout();
		this.jPnlFileManager = new JPanel(fileListLayout);
		this.jPnlLoginManager = new JPanel(loginManagerLayout);
		this.jPnlFTPLog = new JPanel(FTPLogLayout);
		this.jPnlErrorList = new JPanel(errorListLayout);
		 
		jPnlFileManager.setBorder(BorderFactory.createTitledBorder("Fichiers"));
		
		jPnlFTPLog.setBorder(BorderFactory.createTitledBorder("Log FTP"));
		
		jPnlLoginManager.setBorder(BorderFactory.createTitledBorder("Identification"));
		
		jPnlErrorList.setBorder(BorderFactory.createTitledBorder("Erreurs"));
		 
		Insets globalInsets = new Insets(5, 5, 5, 5);
		 
		GridBagConstraints constraint = new GridBagConstraints();
		 
		// Cellule 1
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		contentPane.add(jPnlFileManager, constraint);

		// Cellule 2

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		// Zero weights keep the login panel at its preferred height, so extra vertical space goes
		// to the file, error and log panels.
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		contentPane.add(jPnlLoginManager, constraint);

		// Cellule 3
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 3;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		contentPane.add(jPnlFTPLog, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		contentPane.add(jPnlErrorList, constraint);

		jFilescrollPane = new JScrollPane(jtableFileList);
		// Height 80 gives the file table room for a few rows even when the window is packed small.
		jFilescrollPane.setMinimumSize(new Dimension(10, 80));
		jFilescrollPane.setPreferredSize(new Dimension(30, 80));

		// JscrollPane file list (line 1)
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_BORDER;
		constraint.weighty = WEIGHTY_NORMAL;
		// Spanning three columns lets the table sit above all three buttons in row 2.
		constraint.gridwidth = 3;
		constraint.fill = GridBagConstraints.BOTH;
		jPnlFileManager.add(jFilescrollPane, constraint);

		// Bouton ajouter (line 2)
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_CENTER;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlFileManager.add(jBtnAddFile, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 2;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_CENTER;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlFileManager.add(jBtnDelFile, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 2;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_CENTER;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlFileManager.add(jBtnViewURL, constraint);

		// JscrollPane FTPLog (line 1)
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_BORDER;
		constraint.weighty = WEIGHTY_NORMAL;
		constraint.fill = GridBagConstraints.BOTH;
		jPnlFTPLog.add(jscrollLogFTP, constraint);

		// Libellé e-mail (line 1)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jLblMail, constraint);

		// Champ e-mail (line 1)
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_BORDER;
		constraint.weighty = WEIGHTY_NORMAL;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		jPnlLoginManager.add(jtxtMail, constraint);

		// Libellé mot de passe (line 2)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jLblPassword, constraint);

		// Champ mot de passe (line 2)
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = WEIGHTX_BORDER;
		constraint.weighty = WEIGHTY_NORMAL;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		jPnlLoginManager.add(jtxtPassword, constraint);

		// Case à cocher (line 2)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.EAST;
		constraint.gridx = 2;
		constraint.gridy = 1;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jChkBoxPassword, constraint);

		// Bouton envoyer (line 3)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridx = 0;
		constraint.gridy = 3;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jBtnUpload, constraint);

		// Bouton annuler (line 3)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.EAST;
		constraint.gridx = 2;
		constraint.gridy = 3;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jBtnCancel, constraint);

		// Barre fichier courant (line 4)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.EAST;
		constraint.gridx = 1;
		constraint.gridy = 4;
		// REMAINDER makes the bar fill the rest of the row after the label in column 0.
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		jPnlLoginManager.add(jprgbarCurrentUpload, constraint);

		// Libellé fichier courant (line 4)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridx = 0;
		constraint.gridy = 4;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jLblCurrentFile, constraint);

		// Barre globale (line 5)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.EAST;
		constraint.gridx = 1;
		constraint.gridy = 5;
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		jPnlLoginManager.add(jprgbarGlobal, constraint);

		// Libellé total (line 5)
		constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridx = 0;
		constraint.gridy = 5;
		constraint.ipadx = HORIZONTAL_PADDING;
		constraint.ipady = VERTICAL_PADDING;
		constraint.insets = globalInsets;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.NONE;
		jPnlLoginManager.add(jLblAllFile, constraint);
		
		
		//INIT DRAG'N DROP
		FileDrop.Listener fileDropListener = new DLUploadFileDropListener(this);
		// Files dropped on the frame, and on its child components since the flag is true, are
		// passed to DLUploadFileDropListener; the library's diagnostic messages go to standard
		// output.
		fileDrop = new FileDrop( System.out, this, true, fileDropListener );
		
		/** Initialisation des éléments par défaut*/
		this.setApplicationState(WAITING);
		/** Mise à jour de l'état des widgets */
		this.launchEventAndStatusManager();
		/** Fin de l'initialisation */

		// Taille minimale = taille initiale
		this.pack();
		// Packing first means the minimum size is the laid-out preferred size, so the window
		// cannot shrink below its first size.
		this.setMinimumSize(this.getSize());
		// On centre la fenêtre
		this.setLocationRelativeTo(null);

	}

	public String getMail() {
		return jtxtMail.getText();
	}

	/**
	 * The field returns a char array, which is turned into a String here for callers that need
	 * text.
	 */
	public String getPassword() {
		return new String(jtxtPassword.getPassword());
	}

	public ThreadUpload getTrdUpload() {
		return trdUpload;
	}

	/**
	 * The value is a percentage from 0 to 100; the bar takes its truncated int value while the
	 * text keeps two decimals, so 42.567 gives a bar at 42 and the text "42.57 %", with the
	 * default locale's decimal separator.
	 */
	public void setCurrentUploadProgressBarValue(double value) {
		this.jprgbarCurrentUpload.setValue((int) value);
		this.jprgbarCurrentUpload.setString(String.format("%.2f %%", value));
	}

	public void setGlobalProgressBarValue(double value) {
		this.jprgbarGlobal.setValue((int) value);
		this.jprgbarGlobal.setString(String.format("%.2f %%", value));
	}

	public void setTrdUpload(ThreadUpload trdUpload) {
		this.trdUpload = trdUpload;
	}

	public void setRestartSize(long size) {
		this.restartSize = size;
	}

	public long getRestartSize() {
		return this.restartSize;
	}

	/**
	 * The text is appended as is with no separator, so callers must put their own line break at
	 * the end of each line.
	 */
	public void addLogFTPLine(String line) {
		this.jtxtLogFTP.setText(this.jtxtLogFTP.getText() + line);
	}

	public JTextArea getjtxtLogFTP() {
		return this.jtxtLogFTP;
	}

	/**
	 * Every character other than ASCII letters, digits, dot, parentheses, hyphen, underscore and
	 * square brackets is removed, so "mon fichier é.txt" becomes "monfichier.txt"; a name made
	 * only of removed characters becomes an empty string.
	 */
	public static String sanitizeFilename(String name) {
		return name.replaceAll("[^a-zA-Z0-9\\.\\(\\)\\-\\_\\[\\]]", "");
	}

	public static void writeToClipboard(String writeMe) {
		Clipboard systemClipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();

		// A null owner means this code is not told when another application replaces the clipboard
		// contents.
		Transferable transferableText = new StringSelection(writeMe);
		systemClipboard.setContents(transferableText, null);
	}

	public int getApplicationState() {
		return state;
	}

	/**
	 * Only stores the value; widgets stay as they were until launchEventAndStatusManager runs.
	 */
	public void setApplicationState(int state) {
		this.state = state;
	}

	public JCheckBox getJChkBoxPassword() {
		return this.jChkBoxPassword;
	}

	public JPasswordField getJtxtPassword() {
		return jtxtPassword;
	}

	/**
	 * Directories are expanded depth first with an explicit stack, so nested folders at any depth
	 * add all their regular files. Entries that are neither files nor directories are dropped.
	 * Because the stack pops the last item first, order can be reversed: passing a.txt then a
	 * folder holding b.txt adds b.txt before a.txt. Nothing is deduplicated, so a file passed
	 * twice is listed twice.
	 */
	public void addFile(File[] files) {
		/** Récupération des fichiers slectionnés */
		Stack<File> fileList = new Stack<File>();
		Vector<UploadFile> uploadFileList = new Vector<UploadFile>();
		for (File file : files) {
			fileList.add(file);
		}

		File currentFile = null;
		File[] directoryContent = null;

		// Each popped entry is either turned into an UploadFile, expanded into the stack, or
		// ignored.
		while (!fileList.isEmpty()) {
			currentFile = fileList.pop();
			if (currentFile.isFile()) {
				uploadFileList.add(new UploadFile(currentFile.getAbsolutePath()));
			} else if (currentFile.isDirectory()) {
				directoryContent = currentFile.listFiles();
				// listFiles() renvoie null si le dossier est illisible
				if (directoryContent == null) {
					continue;
				}
				for (File tempFile : directoryContent) {
					fileList.push(tempFile);
				}
			}
		}

		// Concaténation des deux vectors
		this.vectFileList.addAll(uploadFileList);

		// Rechargement de la liste des fichiers
		this.jtableFileList.addNotify();

	}

	public boolean isJtableFileListSomethinSelected() {
		return jtableFileListSomethinSelected;
	}

	public void setJtableFileListSomethinSelected(
			boolean jtableFileListSomethinSelected) {
		this.jtableFileListSomethinSelected = jtableFileListSomethinSelected;
	}

	/**
	 * Must be called after each setApplicationState and each selection change to keep widgets in
	 * line with the state. Idle states enable editing and disable cancel; UPLOADING disables
	 * everything but cancel; ADDINGFILES and CANCELLINGTRANSFER disable everything. A state value
	 * matching none of the branches leaves all widgets as they were.
	 */
	public void launchEventAndStatusManager() {
		/**
		 * Active ou désactive les widgets selon l'état de l'application
		 */
		if (this.getApplicationState() == WAITING
				|| this.getApplicationState() == UPLOADED) {
			jBtnAddFile.setEnabled(true);
			// Delete is only offered when a row is selected, as reported by the selection
			// listener.
			jBtnDelFile.setEnabled(this.isJtableFileListSomethinSelected());
			jBtnCancel.setEnabled(false);
			jBtnUpload.setEnabled(true);
			jtableFileList.setEnabled(true);
			jtxtMail.setEnabled(true);
			jtxtPassword.setEnabled(true);
			jChkBoxPassword.setEnabled(true);
			jBtnViewURL.setEnabled(true);
		} else if (this.getApplicationState() == ADDINGFILES
				|| this.getApplicationState() == CANCELLINGTRANSFER) {
			jBtnAddFile.setEnabled(false);
			jBtnDelFile.setEnabled(false);
			jBtnCancel.setEnabled(false);
			jBtnUpload.setEnabled(false);
			jtableFileList.setEnabled(false);
			jtxtMail.setEnabled(false);
			jtxtPassword.setEnabled(false);
			jChkBoxPassword.setEnabled(false);
			jBtnViewURL.setEnabled(false);
		} else if (this.getApplicationState() == UPLOADING) {
			jBtnAddFile.setEnabled(false);
			jBtnDelFile.setEnabled(false);
			jBtnCancel.setEnabled(true);
			jBtnUpload.setEnabled(false);
			jtableFileList.setEnabled(false);
			jtxtMail.setEnabled(false);
			jtxtPassword.setEnabled(false);
			jChkBoxPassword.setEnabled(false);
			jBtnViewURL.setEnabled(false);
		}

	}

	/**
	 * Returns the live vector that backs the table, not a copy; callers that change it must
	 * refresh the table.
	 */
	public Vector<UploadFile> getVectFileList() {
		return vectFileList;
	}

	/**
	 * Revalidating the scroll pane as well lets its viewport and scroll bars follow a changed row
	 * count, and repaint redraws the cells.
	 */
	public void jtableFileListRefresh() {
		this.jtableFileList.revalidate();
		this.jtableFileList.repaint();
		this.jFilescrollPane.revalidate();
	}

	public JTable getJtableFileList() { 
		return jtableFileList;
	}

	/**
	 * Get files not uploaded
	 */
	public Vector<UploadFile> getVectFileListToUpload() {
		// The result is a new vector, but its elements are the same UploadFile objects as in
		// vectFileList, so state changes on them show in the table.
		Vector<UploadFile> fileList = new Vector<UploadFile>();
		for (UploadFile currentFile : this.vectFileList) {
			// Any state other than UploadFile.UPLOADED qualifies, so this and
			// getVectFileListUploaded together cover every file exactly once.
			if (currentFile.getState() != UploadFile.UPLOADED) {
				fileList.add(currentFile);
			}
		}
		return fileList;
	}

	/**
	 * Get files uploaded
	 */
	public Vector<UploadFile> getVectFileListUploaded() {
		Vector<UploadFile> fileList = new Vector<UploadFile>();
		for (UploadFile currentFile : this.vectFileList) {
			if (currentFile.getState() == UploadFile.UPLOADED) {
				fileList.add(currentFile);
			}
		}
		return fileList;
	}
	/**
	 * Get files with cancelled state
	 */
	public Vector<UploadFile> getVectFileListCancelled(){
		Vector<UploadFile> fileList = new Vector<UploadFile>();
		for (UploadFile currentFile : this.vectFileList) {
			// Only files whose state equals UploadFile.CANCELLED are returned; these also appear
			// in the to-upload list.
			if (currentFile.getState() == UploadFile.CANCELLED) {
				fileList.add(currentFile);
			}
		}
		return fileList;
	}
}
