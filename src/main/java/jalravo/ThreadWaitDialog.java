package jalravo;

import javax.swing.SwingUtilities;

/**
* Le dialog d'attente de JalraVo. Il s'agit d'un thread.
*/
public class ThreadWaitDialog extends Thread
{
	/**
	* La GUI principale.
	*/
	private JalraVoGUI gui;

	/**
	* Le dialog d'attente.
	*/
	private JWaitDialog dialog;

	/**
	* Si true, le dialog n'est pas affiché
	*/
	private volatile boolean killed;


	/**
	* Le constructeur.
	* @param _gui La GUI principale
	*/
	public ThreadWaitDialog(JalraVoGUI _gui)
	{
		this.gui = _gui;
		this.dialog = new JWaitDialog(this.gui, "Ajout de fichier en cours ...", true);
		this.killed = false;
	}


	/**
	* On affiche le dialog
	*/
	public void run()
	{
		try
		{
			// The dialog waits 500 ms, so an operation that ends sooner never shows it; an
			// interrupt only shows it earlier.
			Thread.sleep(500);
		}
		catch(InterruptedException iex) {;}

		// The check and the display run on the event thread, where the dispose of killme runs too:
		// killme called before keeps the dialog hidden, called after closes it.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (!killed)
				{
					dialog.setLocationRelativeTo(gui);
					dialog.setVisible(true);
					dialog.repaint();
				}
			}
		});
	}


	/**
	* Empêche l'affichage du dialog et le ferme
	*/
	public void killme()
	{
		this.killed = true;
		// dispose also closes the dialog if it is already on screen.
		this.dialog.dispose();
	}
}
