package jalravo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Model of the table JtableFileList, read from the live list of files to upload
 */
public class FileListTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	/** Titles of the columns */
	private Vector<String> columnNames;
	/** Files to upload, one row each */
	private Vector<UploadFile> fileList;

	/**
	 * Contructor of the class
	 *
	 * @param columnNames Titles of the columns
	 * @param fileList Files to upload
	 */
	public FileListTableModel(Vector<String> columnNames, Vector<UploadFile> fileList) {
		this.columnNames = columnNames;
		this.fileList = fileList;
	}

	public int getRowCount() {
		return fileList.size();
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames.get(column);
	}

	/**
	 * Column 0 is the path of the file, column 1 its state
	 */
	public Object getValueAt(int row, int column) {
		UploadFile uploadFile = fileList.get(row);
		if (column == 0)
			return uploadFile.getPath();
		return uploadFile.getStateInString();
	}
}
