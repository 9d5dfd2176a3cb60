/*
 * Stand-in for the dl.free.fr FTP server, written for this project: that server can't be reached
 * from here. It is not part of the program. It does that service's work for the commands the
 * program's FTP client sends (USER, PASS, TYPE, SIZE, REST, PASV, STOR, APPE, QUIT) on a loopback
 * port, stores what it receives in a folder, and gives each upload its own address.
 *
 * Start: java stubs/server/dlfree/DlFreeFtpServer.java <port> <folder>
 */
package dlfree;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small FTP server on a loopback port, one thread per connection
 */
public class DlFreeFtpServer extends Thread {

	/** Address of the uploaded files */
	public static final String URL_PREFIX = "http://dl.free.fr/";

	private final ServerSocket serverSocket;
	private final File folder;
	private final Random random = new Random();
	private final AtomicInteger uploads = new AtomicInteger();

	/**
	 * @param port Loopback port to listen on, 0 for a free one
	 * @param folder Folder where the uploads are stored
	 */
	public DlFreeFtpServer(int port, File folder) throws IOException {
		super("dl.free.fr stand-in");
		this.folder = folder;
		folder.mkdirs();
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	@Override
	public void run() {
		try {
			while (true) {
				final Socket client = serverSocket.accept();
				Thread session = new Thread("dl.free.fr stand-in session") {
					@Override
					public void run() {
						try {
							new Session(client).serve();
						} catch (IOException e) {
							System.out.println("session ended: " + e);
						}
					}
				};
				session.setDaemon(true);
				session.start();
			}
		} catch (IOException closed) {
			// the server socket was closed
		}
	}

	/** A new address for an upload, its own for each one */
	private String newAddress() {
		return URL_PREFIX + Integer.toString(uploads.incrementAndGet(), 36)
				+ Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36);
	}

	/** One control connection */
	private class Session {
		private final Socket control;
		private final BufferedReader in;
		private final PrintWriter out;
		private String user;
		private boolean loggedIn;
		private long restart;
		private ServerSocket passive;

		Session(Socket control) throws IOException {
			this.control = control;
			this.in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.UTF_8));
			this.out = new PrintWriter(control.getOutputStream(), true);
		}

		void reply(String line) {
			out.print(line + "\r\n");
			out.flush();
		}

		void serve() throws IOException {
			try {
				reply("220 dl.free.fr stand-in ready");
				String line;
				while ((line = in.readLine()) != null) {
					int space = line.indexOf(' ');
					String command = (space < 0 ? line : line.substring(0, space)).toUpperCase();
					String argument = space < 0 ? "" : line.substring(space + 1).trim();
					System.out.println("<-- " + (command.equals("PASS") ? "PASS ****" : line));
					if (command.equals("QUIT")) {
						reply("221 Goodbye");
						return;
					}
					handle(command, argument);
				}
			} finally {
				if (passive != null)
					passive.close();
				control.close();
			}
		}

		void handle(String command, String argument) throws IOException {
			if (command.equals("USER")) {
				user = argument;
				loggedIn = false;
				reply("331 Password required for " + argument);
			} else if (command.equals("PASS")) {
				loggedIn = user != null && user.matches("[^@\\s]+@[^@\\s]+") && !argument.isEmpty();
				reply(loggedIn ? "230 Logged in" : "530 Login incorrect: an e-mail address and a password are needed");
			} else if (!loggedIn) {
				reply("530 Please login with USER and PASS");
			} else if (command.equals("TYPE")) {
				reply("200 Type set to " + argument);
			} else if (command.equals("SIZE")) {
				File file = new File(folder, argument);
				reply(file.isFile() ? "213 " + file.length() : "550 " + argument + ": no such file");
			} else if (command.equals("REST")) {
				try {
					restart = Long.parseLong(argument);
					reply("350 Restarting at " + restart);
				} catch (NumberFormatException e) {
					reply("501 Bad restart position");
				}
			} else if (command.equals("PASV")) {
				if (passive != null)
					passive.close();
				passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				int port = passive.getLocalPort();
				reply("227 Entering Passive Mode (127,0,0,1," + (port >> 8) + "," + (port & 0xff) + ")");
			} else if (command.equals("STOR") || command.equals("APPE")) {
				store(argument, command.equals("APPE"));
			} else {
				reply("502 Command not implemented");
			}
		}

		/** Receives a file on the passive data connection, from the restart position or at its end */
		void store(String name, boolean append) throws IOException {
			if (passive == null) {
				reply("425 Use PASV first");
				return;
			}
			File file = new File(folder, name);
			long position = append ? file.length() : restart;
			restart = 0;
			reply("150 Opening BINARY mode data connection for " + name);
			passive.setSoTimeout(30000);
			long received = 0;
			try (Socket data = passive.accept(); RandomAccessFile target = new RandomAccessFile(file, "rw")) {
				target.setLength(Math.min(position, target.length()));
				target.seek(position);
				InputStream stream = data.getInputStream();
				byte[] buffer = new byte[8192];
				int count;
				while ((count = stream.read(buffer)) > 0) {
					target.write(buffer, 0, count);
					received += count;
				}
			} finally {
				passive.close();
				passive = null;
			}
			String address = newAddress();
			System.out.println("stored " + file + " (" + received + " bytes received, " + file.length() + " in all) at " + address);
			reply("226-Transfer complete: " + file.length() + " bytes stored");
			reply("226-Address: " + address);
			reply("226 Closing data connection");
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/server/dlfree/DlFreeFtpServer.java <port> <folder>");
			System.exit(2);
		}
		DlFreeFtpServer server = new DlFreeFtpServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("dl.free.fr stand-in on 127.0.0.1:" + server.getPort() + ", storing in " + server.folder.getAbsolutePath());
		server.run();
	}
}
