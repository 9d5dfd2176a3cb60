package jalravo;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* Gère l'upload des fichiers. Il s'agit d'un Thread.
*/
public class ThreadUpload extends Thread
{
	/**
	* La GUI principale.
	*/
	private JalraVoGUI gui;

	/**
	* Le client FTP.
	*/
	private FTPClient ftp;

	/**
	* Le username du compte.
	*/
	private String user;

	/**
	* Le password du compte.
	*/
	private String password;

	/**
	* Si true alors on annule l'uplaod.
	*/
	private boolean cancelUpload;

	/**
	* La taille totale à uploader.
	* Au chargement on met à 0 si aucun upload de chargé sinon on met la taille des upload
	*/
	private BigDecimal totalSizeToUpload;

	/**
	* La taille effectivement uploadée.
	*/
	private BigDecimal currentSizeUploaded;

	/**
	* Le constructeur.
	* @param _gui La GUI principale
	*/
	public ThreadUpload(JalraVoGUI _gui)
	{
		this.gui = _gui;

		this.totalSizeToUpload = new BigDecimal("0");
		this.currentSizeUploaded = new BigDecimal("0");
	}


	/**
	* Gère l'upload.
	*/
	public void run()
	{
		this.gui.setApplicationState(JalraVoGUI.UPLOADING);
		this.gui.launchEventAndStatusManager();

		// Works on a copy so that removing files as they are sent never touches the list shown by
		// the GUI.
		LinkedList<UploadFile> uploadFiles = new LinkedList<UploadFile>(this.gui.getVectFileListToUpload()); // Pour ne pas avoir d'interraction directe à la fin de chaque upload sur la JList
		UploadFile currentUploadFile;

		long restartSize = 0;
		this.cancelUpload = false; // initialisation

		boolean isResume = true;
		boolean isCounted = false;

		// The total is summed once, before any transfer, so the overall progress has a fixed
		// denominator.
		this.computeTotalSizeToUpload();

		while(!uploadFiles.isEmpty() && !this.cancelUpload)
		{
			isCounted = false;
			isResume = true;
			currentUploadFile = uploadFiles.removeFirst();
			File currentFile = new File(currentUploadFile.getPath());
			// The same sanitized name is used for the size check, the upload and the returned
			// address, so all three refer to one remote file.
			String fileName = JalraVoGUI.sanitizeFilename(currentFile.getName());	
			currentUploadFile.setState(UploadFile.UPLOADING);
			
			// On crée une instance de FTPMessageDisplay, notre classe qui gère l'affichage des messages FTP dans la GUI (toujours utile)
			FTPMessageDisplay listener = new FTPMessageDisplay(this.gui);
			
			try
			{
				FileInputStream fileInput = new FileInputStream(currentFile);
				// A new client and connection for every file; getFTPClient returns the one for the
				// file currently being sent.
				this.ftp = new FTPClient();
				this.ftp.setMessageListener(listener);

				try
				{
					listener.logInfo("Connexion à dl.free.fr");
					// Initialize the configuration
					this.ftp.setRemoteHost(System.getProperty("jalravo.ftp.host", "dl.free.fr"));
					this.ftp.setRemotePort(Integer.getInteger("jalravo.ftp.port", 21).intValue());
					this.ftp.connect();
					this.ftp.login(this.user, this.password);
					listener.logInfo("Connexion établie à dl.free.fr");

					this.ftp.setType(FTPTransferType.BINARY);

					// The progress monitor is called every 2048 bytes, e.g. about 512 times for a
					// 1 MB file.
					this.ftp.setProgressMonitor(new DLUploadProgressMonitor(this.gui, currentFile.length(), currentUploadFile, this), 2048); // On initialise la progressbar 2048 : mise à jour tout les 2048 octets envoyés

					// On vérifie l'existance du fichier
					listener.logInfo("Vérification de l'existence du fichier");
					try
					{
						// If the remote file cannot be sized, the transfer starts over from byte 0
						// instead of resuming.
						restartSize = this.ftp.size(fileName);
					}
					catch(Exception e)
					{
						isResume = false;
						restartSize = 0;
					}

					// On démarre ou reprend le transfert
					if(isResume)
						this.ftp.resume();

					// Set before put so the progress monitor can count the bytes already on the
					// server.
					this.gui.setRestartSize(restartSize); // pour être utilisée dans le ProgressMonitor

					listener.logInfo("Démarrage de l'envoi du fichier");
					this.ftp.put(fileInput, fileName, isResume); // <=> On envoi la donnée
					listener.logInfo("Envoi du fichier terminé");

					this.currentSizeUploaded = this.currentSizeUploaded.add(BigDecimal.valueOf(currentUploadFile.getSize()));
					// Marks the size as counted so the error handler below does not add it a
					// second time.
					isCounted = true;

					// Pour récupérer l'url du fichier
					String[] ftpReplys = this.ftp.getLastValidReply().getReplyData();
					Pattern p = Pattern.compile(".*(http://dl.free.fr/.*$)");
					String url = "";

					// Only the last reply line that matches the pattern is kept.
					for(String ftpReply : ftpReplys) // On garde la dernière url trouvée dans les réponses
					{
						Matcher m = p.matcher(ftpReply);
						if(m.matches())
						{
							url = m.group(1);
						}
					}

					Matcher m = p.matcher(url);
					// If no reply line matched, the value still fails the pattern and is replaced
					// by the message.
					if(!m.matches()) // Si aucune url n'a été trouvée, on met un message d'erreur à la place
						url = "Impossible de récupérer l'adresse du fichier.";
					else
						url = url + "/" + fileName;

					currentUploadFile.setUrl(url);
					
					// On s'occupe maintenant du statut du fichier	
					if(this.cancelUpload)
					{
						currentUploadFile.setState(UploadFile.CANCELLED);
					}
					else
					{
						currentUploadFile.setState(UploadFile.UPLOADED);
					}

					listener.logInfo("Fermeture de la connexion à dl.free.fr");
					this.ftp.quit();
					listener.logInfo("Connexion à dl.free.fr fermée");

					this.gui.setCurrentUploadProgressBarValue(0);
				}
				catch(Exception e)
				{
					// setErrorMessage also sets the ERROR state, so a failure even after the state
					// was set, for example in quit, leaves the file in error.
					currentUploadFile.setErrorMessage(e.getMessage());

					// Failed files are still counted so the overall progress can reach the total.
					if(!isCounted)
						this.currentSizeUploaded = this.currentSizeUploaded.add(BigDecimal.valueOf(currentUploadFile.getSize()));

					// La connexion peut ne pas être établie : la taille ne doit pas être comptée deux fois
					try
					{
						// quit may fail when the connection was never made; that error is ignored.
						this.ftp.quit();
					}
					catch(Exception quitError) {}
				}
				finally
				{
					// put closes the file, but not when the error comes before it, e.g. a refused login.
					fileInput.close();
				}
			}
			catch(Exception e)
			{
				currentUploadFile.setErrorMessage(e.getMessage());
				// Reached when the local file cannot be opened; its size is counted so the total
				// is still reached.
				this.currentSizeUploaded = this.currentSizeUploaded.add(BigDecimal.valueOf(currentUploadFile.getSize()));
			}
		}

		// Back to WAITING whether the queue was emptied or the upload was cancelled.
		this.gui.setApplicationState(JalraVoGUI.WAITING);
		this.gui.launchEventAndStatusManager();
	} // end run


	/**
	* Assesseur.
	* @param _user Le nom de compte du client
	*/
	public void setUser(String _user)
	{
		this.user = _user;
	}


	/**
	* Assesseur.
	* @param _password Le mot de passe du compte
	*/
	public void setPassword(String _password)
	{
		this.password = _password;
	}


	/**
	* Accesseur.
	* @return Le client FTP
	*/
	public FTPClient getFTPClient()
	{
		return this.ftp;
	}


	/**
	* Permet comme son nom l'indique d'annuler l'upload.
	*/
	public void cancelUpload()
	{
		this.cancelUpload = true;
	}


	/**
	* Permet de calculer la taille totale des uploads.
	*/
	private void computeTotalSizeToUpload()
	{
		LinkedList<UploadFile> uploadFiles = new LinkedList<UploadFile>(this.gui.getVectFileListToUpload()); // Pour ne pas avoir d'interraction directe à la fin de chaque upload sur la JList
		UploadFile currentUploadFile;

		while(!uploadFiles.isEmpty())
		{
			currentUploadFile = uploadFiles.removeFirst();
			this.totalSizeToUpload = this.totalSizeToUpload.add(BigDecimal.valueOf(currentUploadFile.getSize()));
		}
	}


	/**
	* Accesseur.
	* @return La taille totale que l'on a à transmettre
	*/
	public BigDecimal getTotalSizeToUpload()
	{
		return this.totalSizeToUpload;
	}


	/**
	* Accesseur.
	* @return La taille déjà transmise
	*/
	public BigDecimal getCurrentSizeUploaded()
	{
		return this.currentSizeUploaded;
	}
}
