package jalravo;

import java.io.File;

/**
* Gère un fichier à uploader.
*/
public class UploadFile
{
	/**
	* Le path du fichier à upload.
	*/
	private String path;

	/**
	* L'état du fichier à upload.
	*/
	private int state;

	/**
	* L'url du fichier.
	*/
	private String url;

	/**
	* Le message d'erreur.
	*/
	private String errorMessage;

	/**
	* Le pourcentage uploadé.
	*/
	private float percentDone;

	/**
	* La taille du fichier à uplader.
	*/
	private long size;


	// Les constantes
	public static int WAITING = 10;
	/**
	 * The states are only compared for equality; the values give no order.
	 */
	public static int UPLOADING = 20;
	public static int UPLOADED = 30;
	public static int ERROR = 50;
	public static int CANCELLED = 60;

	/**
	* Constructeur.
	* @param _path Le path du fichier à upload.
	*/
	public UploadFile(String _path)
	{
		this.path = _path;
		this.state = UploadFile.WAITING;
		this.url = "";
		this.errorMessage = "";
		this.percentDone = 0;
		// The size is read once here; a missing file gives 0, and later changes to the file are
		// not seen.
		this.size = new File(this.path).length();
	}


	/**
	* Accesseur.
	* @return Retourne un paramètre de l'état
	*/
	public int getState()
	{
		return this.state;
	}


	/**
	* Assesseur.
	* @param _state Définit l'état
	*/
	public void setState(int _state)
	{
		this.state = _state;
	}


	/**
	* Accesseur.
	* @return L'url du fichier
	*/
	public String getUrl()
	{
		return this.url;
	}


	/**
	* Assesseur.
	* @param _url L'url du fichier à uplader
	*/
	public void setUrl(String _url)
	{
		this.url = _url;
	}


	/**
	* Accesseur.
	* @return Le pourcentage uploadé
	*/
	public float getPercentDone()
	{
		return this.percentDone;
	}


	/**
	* Accesseur.
	* @return Le pourcenage esttimé uploadé en String
	*/
	public String getPercentDoneInString()
	{
		// Uses the default locale, e.g. 12.5 gives "12.50" or "12,50".
		return String.format("%.2f", this.percentDone);
	}


	/**
	* Assesseur.
	* @param _percentDone Le pourcentage uploadé.
	*/
	public void setPercentDone(float _percentDone)
	{
		this.percentDone = _percentDone;
	}


	/**
	* Accesseur.
	* @return Le path du fichier uploadé
	*/
	public String getPath()
	{
		return this.path;
	}


	/**
	* Assesseur.
	* @param _path Le path du fichier à uploader
	*/
	public void setPath(String _path)
	{
		this.path = _path;
	}


	/**
	* Accesseur.
	* 
	* @return L'état du fichier en String
	*/
	public String getStateInString()
	{
		if(this.state == UploadFile.WAITING)
			return "En attente";
		else if(this.state == UploadFile.UPLOADED)
			return "Transféré";
		else if(this.state == UploadFile.ERROR)
			return "Erreur : " + this.getErrorMessage();
		else if(this.state == UploadFile.UPLOADING)
			return "Transfert en cours : " + this.getPercentDoneInString() + " %";
		else if(this.state == UploadFile.CANCELLED)
			return "Annulé par l'utilisateur";
		else
			return "Statut inconnu !";

	}


	/**
	* Accesseur.
	* @return Le nom du fichier
	*/
	public String getLocalFilename()
	{
		String separator;

		// split takes a regex, so a backslash separator has to be doubled.
		if(File.separator.compareTo("\\") == 0) // Windows : le séparateur doit être échappé pour la regex
			separator = File.separator + File.separator;
		else
			separator = File.separator;

		// Trailing empty parts are dropped, so "a/b/" gives "b".
		String[] pathParts = this.getPath().split(separator);

		// Every path part is printed to standard output on each call.
		for(String pathPart : pathParts)
			System.out.println(pathPart);

		return pathParts[pathParts.length - 1];
	}


	/**
	* Accesseur.
	* @return La taille du fichier
	*/
	public long getSize()
	{
		return this.size;
	}


	/**
	* Accesseur.
	* @return Le message d'erreur
	*/
	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	/**
	* Assesseur.
	* @param _errorMessage Le message d'erreur
	*/
	public void setErrorMessage(String _errorMessage)
	{
		// Setting a message always moves the file to the ERROR state.
		this.setState(UploadFile.ERROR);
		this.errorMessage = _errorMessage;
	}
}
