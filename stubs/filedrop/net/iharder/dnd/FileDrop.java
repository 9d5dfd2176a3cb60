/*
 * Replacement for net.iharder.dnd.FileDrop, written for this project: no package registry serves
 * that class. It holds only what the program calls: the constructor below and FileDrop.Listener.
 */
package net.iharder.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

/**
 * Takes the files dropped on a component and hands them to a listener
 */
public class FileDrop {

	/**
	 * Told of every drop of files
	 */
	public interface Listener {
		void filesDropped(File[] files);
	}

	/**
	 * Puts a drop target on the component, and on its children at every depth if recursive is true
	 *
	 * @param out Stream for the messages, or null for none
	 * @param component Component taking the drops
	 * @param recursive true to take the drops on the children too
	 * @param listener Told of the dropped files
	 */
	public FileDrop(final PrintStream out, Component component, boolean recursive, final Listener listener) {
		DropTargetAdapter dropListener = new DropTargetAdapter() {
			public void drop(DropTargetDropEvent event) {
				if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					log(out, "FileDrop: not a list of files, drop refused");
					event.rejectDrop();
					return;
				}
				event.acceptDrop(DnDConstants.ACTION_COPY);
				try {
					List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					log(out, "FileDrop: " + files.size() + " file(s) dropped");
					listener.filesDropped(files.toArray(new File[files.size()]));
					event.dropComplete(true);
				} catch (Exception e) {
					log(out, "FileDrop: " + e);
					event.dropComplete(false);
				}
			}
		};
		makeDropTarget(component, recursive, dropListener);
	}

	private static void makeDropTarget(Component component, boolean recursive, DropTargetAdapter dropListener) {
		new DropTarget(component, DnDConstants.ACTION_COPY, dropListener);
		if (recursive && component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				makeDropTarget(child, recursive, dropListener);
			}
		}
	}

	private static void log(PrintStream out, String message) {
		if (out != null) {
			out.println(message);
		}
	}
}
