// Stand-in MVSP server for the tests and the demos (stubs/standin); not part of the library.
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bramemex.mvapi.connector.MVIPConstants;
import com.bramemex.mvapi.utility.MVString;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in MVSP server, for the tests and the demos only: the real server, the front end of a
 * MultiValue database, can't be had here. It keeps the users, accounts and files of
 * standin-data.txt in memory and speaks the protocol as the client in com.bramemex.mvapi does.
 * Each listener has its own port, announced version and login kind (plain, mvbase, universe, or
 * tls: plain over TLS from the keystore that stubs/build.sh makes). A client that opens with the
 * enterprise client id handshake is always refused: this stand-in grants no licence seat.
 * <p>
 * Run: java -cp target/classes:target/test-classes standin.MVSPStandIn [port[:version[:kind]]]...
 */
public class MVSPStandIn {
	static final char AM = '\u00fe';
	static final char VM = '\u00fd';
	static final char SB = '\u00fb';
	static final int DLE = 0x10;
	static final int IAC = 0xff;

	/** A file: its dictionary (name to attribute number) and its items in id order. */
	static class DataFile {
		final Map<String, Integer> m_dict;
		final TreeMap<String, String> m_items;

		DataFile(Map<String, Integer> dict, TreeMap<String, String> items) {
			m_dict = dict;
			m_items = items;
		}

		DataFile copy() {
			return new DataFile(m_dict, new TreeMap<>(m_items));
		}

		/** The named value of an item: ID is its id, a dictionary name one of its attributes. */
		String value(String id, String name) throws QueryException {
			if (name.equals("ID")) {
				return id;
			}
			Integer attribute = m_dict.get(name);
			if (attribute == null) {
				throw new QueryException("ERROR: UNEXPECTED RETURN CODE FROM AQL", "NO SUCH ATTRIBUTE " + name);
			}
			return MVString.extract(m_items.get(id), attribute);
		}
	}

	static class Account {
		final String m_name;
		Map<String, DataFile> m_files = new LinkedHashMap<>();

		Account(String name) {
			m_name = name;
		}
	}

	/** A query that can't be answered: the error text and what it names. */
	static class QueryException extends Exception {
		final String m_detail;

		QueryException(String error, String detail) {
			super(error);
			m_detail = detail;
		}
	}

	private final Map<String, String> m_users = new HashMap<>();
	private final Map<String, Account> m_accounts = new LinkedHashMap<>();
	private final Set<String> m_enabled = ConcurrentHashMap.newKeySet();
	private final List<ServerSocket> m_listeners = new ArrayList<>();
	private final Set<Socket> m_sessions = ConcurrentHashMap.newKeySet();

	/** Loads the data file from the class path. */
	public MVSPStandIn() throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				MVSPStandIn.class.getResourceAsStream("/standin-data.txt"), StandardCharsets.UTF_8))) {
			Account account = null;
			DataFile file = null;
			for (String line; (line = reader.readLine()) != null;) {
				String[] words = line.trim().split(" ", 2);
				String rest = words.length > 1 ? words[1] : "";
				switch (words[0]) {
				case "USER":
					String[] user = rest.split(" ");
					m_users.put(user[0], user.length > 1 ? user[1] : "");
					break;
				case "ACCOUNT":
					account = new Account(rest);
					m_accounts.put(rest.toUpperCase(), account);
					break;
				case "FILE":
					file = new DataFile(new LinkedHashMap<>(), new TreeMap<>());
					account.m_files.put(rest, file);
					break;
				case "DICT":
					for (String entry : rest.split(" ")) {
						String[] pair = entry.split("=");
						file.m_dict.put(pair[0], Integer.valueOf(pair[1]));
					}
					break;
				case "ITEM":
					String[] item = rest.split("\\|", 2);
					file.m_items.put(item[0], item[1].replace('|', AM).replace(']', VM));
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Starts a listener on localhost; port 0 takes a free one. Returns the port.
	 *
	 * @param version announced version, four dot-separated numbers
	 * @param kind plain, mvbase, universe or tls
	 */
	public synchronized int listen(int port, String version, String kind) throws Exception {
		ServerSocket server;
		InetAddress localhost = InetAddress.getLoopbackAddress();
		if (kind.equals("tls")) {
			char[] password = "standin".toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
				keyStore.load(in, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			server = context.getServerSocketFactory().createServerSocket(port, 50, localhost);
		} else {
			server = new ServerSocket(port, 50, localhost);
		}
		m_listeners.add(server);
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					m_sessions.add(socket);
					Thread session = new Thread(new Session(socket, server.getLocalPort(), version, kind));
					session.setDaemon(true);
					session.start();
				}
			} catch (IOException closed) {
				// the listener was closed
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		return server.getLocalPort();
	}

	/** The number of sessions open now. */
	public int sessionCount() {
		return m_sessions.size();
	}

	/** Closes the listeners and the open sessions. */
	public synchronized void close() {
		for (ServerSocket server : m_listeners) {
			closeQuietly(server);
		}
		for (Socket socket : m_sessions) {
			closeQuietly(socket);
		}
	}

	public static void main(String[] args) throws Exception {
		MVSPStandIn server = new MVSPStandIn();
		for (String arg : args.length > 0 ? args : new String[] { "9000", "9003" }) {
			String[] parts = arg.split(":");
			String version = parts.length > 1 ? parts[1] : "1.5.0.0";
			String kind = parts.length > 2 ? parts[2] : "plain";
			int port = server.listen(Integer.parseInt(parts[0]), version, kind);
			System.out.println("MVSP stand-in listening on localhost:" + port + ", version " + version + ", " + kind);
		}
		Thread.currentThread().join();
	}

	/** One client connection. */
	class Session implements Runnable {
		private final Socket m_socket;
		private final int m_port;
		private final String m_version;
		private final String m_kind;
		private final boolean m_escaped;
		private InputStream m_in;
		private OutputStream m_out;
		private Account m_account;
		private List<String> m_selectList = new ArrayList<>();
		private Map<String, DataFile> m_transaction;
		private final Map<Integer, List<String[]>> m_roots = new HashMap<>();
		private int m_nextRoot = 1;

		Session(Socket socket, int port, String version, String kind) {
			m_socket = socket;
			m_port = port;
			m_version = version;
			m_kind = kind;
			// escaping is on from 1.0.20 up, as the client decides it
			int[] v = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
			m_escaped = v[0] > 1 || v[0] == 1 && (v[1] == 0 && v[2] >= 20 || v[1] >= 1);
		}

		@Override
		public void run() {
			try {
				m_in = new BufferedInputStream(m_socket.getInputStream());
				m_out = m_socket.getOutputStream();
				m_in.mark(1);
				if (m_in.read() == IAC) {
					refuseEnterpriseClient();
				} else {
					m_in.reset();
					logIn();
				}
				for (String line; (line = readLine()) != null;) {
					if (line.equals("EXIT")) {
						frame("EXIT");
						break;
					}
					command(line);
				}
			} catch (IOException | RuntimeException e) {
				// the client went away
			} finally {
				closeQuietly(m_socket);
				m_sessions.remove(m_socket);
			}
		}

		/** Answers the client id request, reads the id, then refuses the licence seat. */
		private void refuseEnterpriseClient() throws IOException {
			if (m_in.read() == 0xfb) {
				m_in.read();
				m_out.write(MVIPConstants.m_clientIdRequest);
				m_out.flush();
			}
			// the response, up to IAC SE and the two carriage returns after it
			for (int previous = 0, b; (b = m_in.read()) != -1; previous = b) {
				if (previous == IAC && b == 0xf0) {
					m_in.read();
					m_in.read();
					break;
				}
			}
			readLine();
			error("user licenses exceeded");
		}

		private void logIn() throws IOException {
			String first = readLine();
			if (m_kind.equals("mvbase")) {
				write("Welcome to the mvBase telnet server.\r\n");
				while (first != null && !first.equals("MVSP.MAIN")) {
					first = readLine();
				}
			} else if (m_kind.equals("universe")) {
				write("Welcome to the IBM UniVerse Telnet Server.\r\nEnter user name: ");
				String user = readLine();
				write("Enter password: ");
				String password = readLine();
				if (password == null || !password.equals(m_users.get(user))) {
					write("Invalid domain/user/password\r\n");
					return;
				}
				write("Account name or path: ");
				frame(readLine());
				frame(readLine());
				readLine();
			}
			frame("MVSP VERSION " + m_version + AM + "MVSP STANDIN PORT " + m_port + " PLATFORM Java" + AM + "STANDIN");
		}

		private void command(String line) throws IOException {
			synchronized (MVSPStandIn.this) {
				dispatch(line);
			}
		}

		private void dispatch(String line) throws IOException {
			String[] args = (line + AM).split(String.valueOf(AM), -1);
			String verb = args[0];
			if (verb.startsWith("LOGON ")) {
				String user = verb.substring(6);
				if (args[1].equals(m_users.get(user))) {
					frame("LOGON OK");
				} else {
					error("INVALID USERNAME OR PASSWORD");
				}
			} else if (verb.startsWith("LOGTO ")) {
				Account account = m_accounts.get(verb.substring(6).toUpperCase());
				if (account == null || !m_enabled.contains(account.m_name)) {
					error("ACCOUNT NOT ENABLED" + AM + verb.substring(6));
				} else {
					m_account = account;
					m_selectList.clear();
					frame(account.m_name);
				}
			} else if (verb.startsWith("CALL ") || verb.startsWith("CALLC ")) {
				call(line.substring(line.indexOf(' ') + 1));
			} else if (verb.startsWith("EXECUTE ")) {
				execute(verb.substring(8).trim());
			} else if (verb.equals("AQLQUERY GRID")) {
				grid(args[2]);
			} else if (verb.equals("CLEARSELECT")) {
				m_selectList.clear();
				frame("");
			} else if (verb.startsWith("TRANSACTION ")) {
				transaction(verb.substring(12));
			} else if (verb.startsWith("FILE ")) {
				frame(file(verb.substring(5), args));
			} else if (verb.startsWith("ROOT ")) {
				frame(root(verb.substring(5), args[1]));
			} else if (verb.startsWith("KEY ")) {
				frame(key(verb.substring(4), args[1], args[2], args[3]));
			} else if (verb.startsWith("CLOSEROOT ")) {
				m_roots.remove(Integer.valueOf(verb.substring(10).trim()));
				frame("0");
			} else {
				error("UNKNOWN COMMAND " + verb);
			}
		}

		private void call(String text) throws IOException {
			int am = text.indexOf(AM);
			String head = am < 0 ? text : text.substring(0, am);
			String argument = am < 0 ? "" : text.substring(am + 1);
			int vm = head.indexOf(VM);
			if (vm >= 0) {
				// list form: CALL name]n, then one line an argument
				String name = head.substring(0, vm);
				List<String> arguments = new ArrayList<>();
				for (int i = Integer.parseInt(head.substring(vm + 1)); i > 0; i--) {
					arguments.add(readLine());
				}
				if (!name.equalsIgnoreCase("HELLO")) {
					error("ERROR: " + name + " IS NOT A CATALOGED SUBROUTINE");
					return;
				}
				frame("0");
				for (String value : arguments) {
					frame("HELLO " + value);
				}
				return;
			}
			String name = head.toUpperCase();
			// Only these four names are answered. Any other gets the not-cataloged error, whereas
			// a MultiValue server calls whatever subroutine the account has cataloged.
			switch (name) {
			case "HELLO":
				String[] lines = argument.split(String.valueOf(AM), -1);
				StringBuilder result = new StringBuilder();
				for (int i = 0; i < lines.length; i++) {
					result.append(i > 0 ? String.valueOf(AM) : "").append("HELLO ").append(lines[i]);
				}
				frame("0" + AM + head + AM + result);
				break;
			case "MVSP.ACCOUNT.MAINT.SUB":
				frame("0" + AM + head + AM + accountMaintenance(argument.split(String.valueOf(AM), -1)));
				break;
			case "MVAPI.QUERY":
				frame("0" + AM + head + AM + query(argument));
				break;
			case "MVAPI.QUERY.STREAM":
				stream(argument);
				break;
			default:
				error("ERROR: " + head + " IS NOT A CATALOGED SUBROUTINE");
			}
		}

		private String accountMaintenance(String[] args) {
			if (args[0].equals("GETENABLEDACCOUNTS")) {
				return "0" + AM + String.join(String.valueOf(VM), m_enabled);
			}
			Account account = args.length > 1 ? m_accounts.get(args[1].toUpperCase()) : null;
			if (account == null) {
				return "4";
			}
			boolean changed = args[0].equals("ENABLE") ? m_enabled.add(account.m_name) : m_enabled.remove(account.m_name);
			return changed ? "0" : "5";
		}

		/** EXECUTE: TIME, or LIST file name... (options */
		private void execute(String command) throws IOException {
			String sentence = command.split(String.valueOf(AM), 2)[0];
			String[] words = sentence.split(" +");
			// Only TIME and LIST are run, and any other verb is reported as not known; EXECUTE on
			// a MultiValue server runs any TCL command the account offers.
			if (words[0].equalsIgnoreCase("TIME")) {
				frame("" + AM + new SimpleDateFormat("HH:mm:ss").format(new Date()));
			} else if (words[0].equalsIgnoreCase("LIST")) {
				try {
					String fileName = words.length > 1 ? words[1] : "";
					List<String[]> rows = select(files().get(fileName), fileName, "", "", "", listNames(words));
					StringBuilder output = new StringBuilder();
					for (String[] row : rows) {
						output.append(AM).append(String.join("  ", row));
					}
					frame(output.toString() + AM + rows.size() + " ITEMS LISTED.");
				} catch (QueryException e) {
					frame((e.getMessage().startsWith("ERROR: UNABLE TO OPEN") ? "201" : "") + AM + e.getMessage() + " " + e.m_detail);
				}
			} else {
				frame("" + AM + "VERB " + words[0] + " IS NOT KNOWN");
			}
		}

		/** AQLQUERY GRID: a LIST sentence, each row the id and the named values. */
		private void grid(String sentence) throws IOException {
			String[] words = sentence.trim().split(" +");
			try {
				String fileName = words.length > 1 ? words[1] : "";
				List<String> names = listNames(words);
				names.add(0, "ID");
				List<String> rows = new ArrayList<>();
				for (String[] row : select(files().get(fileName), fileName, "", "", "", names)) {
					rows.add(String.join(String.valueOf(VM), row));
				}
				frame(String.join(String.valueOf(AM), rows));
			} catch (QueryException e) {
				error("0" + AM + "AQLQUERY GRID" + AM + e.getMessage() + AM + e.m_detail);
			}
		}

		/** The dictionary names of a LIST sentence, up to its options. */
		private List<String> listNames(String[] words) {
			List<String> names = new ArrayList<>();
			for (int i = 2; i < words.length && !words[i].startsWith("("); i++) {
				names.add(words[i]);
			}
			return names;
		}

		/** MVAPI.QUERY: rowCount^col]col...^row SB row... */
		private String query(String argument) {
			String[] args = argument.split(String.valueOf(AM), -1);
			try {
				List<String> columns = columns(args);
				List<String> rows = new ArrayList<>();
				for (String[] row : select(args, columns)) {
					rows.add(String.join(String.valueOf(AM), row));
				}
				return rows.size() + "" + AM + String.join(String.valueOf(VM), columns) + AM + String.join(String.valueOf(SB), rows);
			} catch (QueryException e) {
				return e.getMessage() + AM + e.m_detail;
			}
		}

		/** MVAPI.QUERY.STREAM: a start frame, each row as digit, length and row, then 0 and a frame. */
		private void stream(String argument) throws IOException {
			String[] args = argument.split(String.valueOf(AM), -1);
			List<String[]> rows;
			try {
				rows = select(args, columns(args));
			} catch (QueryException e) {
				frame("0" + AM + "MVAPI.QUERY.STREAM" + AM + e.getMessage() + AM + e.m_detail);
				return;
			}
			frame("[MVAPI_STREAM_START]");
			ByteArrayOutputStream items = new ByteArrayOutputStream();
			for (String[] row : rows) {
				byte[] bytes = String.join(String.valueOf(AM), row).getBytes(StandardCharsets.ISO_8859_1);
				String length = String.valueOf(bytes.length);
				items.write((length.length() + length).getBytes(StandardCharsets.ISO_8859_1));
				items.write(bytes);
			}
			items.write('0');
			m_out.write(items.toByteArray());
			frame(String.valueOf(rows.size()));
		}

		/** The columns of QUERY^file^selection^orderBy^columns^...: space-separated names. */
		private List<String> columns(String[] args) {
			List<String> columns = new ArrayList<>();
			for (String name : (args.length > 4 ? args[4] : "").trim().split(" +")) {
				if (name.length() > 0) {
					columns.add(name);
				}
			}
			return columns;
		}

		private List<String[]> select(String[] args, List<String> columns) throws QueryException {
			String file = args.length > 1 ? args[1] : "";
			return select(files().get(file), file, args.length > 2 ? args[2] : "", args.length > 3 ? args[3] : "",
					args.length > 10 ? args[10] : "", columns);
		}

		/**
		 * The items of a file that meet the selection (WITH name = "text", a trailing ] meaning
		 * starts with), in id order or by the orderBy (BY name, BY-DSND name), cut to the keywords
		 * (SAMPLE n); each row holds the named values.
		 */
		private List<String[]> select(DataFile file, String fileName, String selection, String orderBy, String keywords,
				List<String> names) throws QueryException {
			if (file == null) {
				throw new QueryException("ERROR: UNABLE TO OPEN", fileName);
			}
			List<String> ids = new ArrayList<>(file.m_items.keySet());
			Matcher with = Pattern.compile("WITH +(\\S+) *= *\"([^\"]*)\"").matcher(selection.trim());
			if (with.matches()) {
				String text = with.group(2);
				boolean startsWith = text.endsWith("]");
				text = startsWith ? text.substring(0, text.length() - 1) : text;
				List<String> selected = new ArrayList<>();
				for (String id : ids) {
					String value = file.value(id, with.group(1));
					if (startsWith ? value.startsWith(text) : value.equals(text)) {
						selected.add(id);
					}
				}
				ids = selected;
			} else if (!selection.trim().isEmpty()) {
				throw new QueryException("ERROR: UNEXPECTED RETURN CODE FROM AQL", "CANNOT READ " + selection);
			}
			Matcher by = Pattern.compile("(BY|BY-DSND) +(\\S+)").matcher(orderBy.trim());
			if (by.matches()) {
				Map<String, String> keys = new HashMap<>();
				for (String id : ids) {
					keys.put(id, file.value(id, by.group(2)));
				}
				Comparator<String> order = Comparator.comparing(keys::get);
				ids.sort(by.group(1).equals("BY") ? order : order.reversed());
			} else if (!orderBy.trim().isEmpty()) {
				throw new QueryException("ERROR: UNEXPECTED RETURN CODE FROM AQL", "CANNOT READ " + orderBy);
			}
			Matcher sample = Pattern.compile("SAMPLE +(\\d+)").matcher(keywords.trim());
			if (sample.matches()) {
				ids = ids.subList(0, Math.min(ids.size(), Integer.parseInt(sample.group(1))));
			} else if (!keywords.trim().isEmpty()) {
				throw new QueryException("ERROR: UNEXPECTED RETURN CODE FROM AQL", "CANNOT READ " + keywords);
			}
			List<String[]> rows = new ArrayList<>();
			for (String id : ids) {
				String[] row = new String[names.size()];
				for (int i = 0; i < row.length; i++) {
					row[i] = file.value(id, names.get(i));
				}
				rows.add(row);
			}
			return rows;
		}

		/** The files of the account logged to; none before a LOGTO. */
		private Map<String, DataFile> files() {
			return m_account == null ? new HashMap<>() : m_account.m_files;
		}

		private void transaction(String action) throws IOException {
			if (action.equals("BEGIN") && m_transaction == null && m_account != null) {
				m_transaction = new LinkedHashMap<>();
				for (Map.Entry<String, DataFile> file : m_account.m_files.entrySet()) {
					m_transaction.put(file.getKey(), file.getValue().copy());
				}
			} else if (m_transaction == null || action.equals("BEGIN")) {
				error("NO TRANSACTION");
				return;
			} else if (action.equals("ROLLBACK")) {
				m_account.m_files = m_transaction;
				m_transaction = null;
			} else if (action.equals("COMMIT")) {
				m_transaction = null;
			}
			frame("0");
		}

		/** FILE cmd^file^id[^data][^position]: status^data */
		private String file(String command, String[] args) {
			if (command.equals("READNEXT")) {
				return m_selectList.isEmpty() ? "1" + AM + "END OF LIST" : "0" + AM + m_selectList.remove(0);
			}
			DataFile file = files().get(args[1]);
			if (file == null) {
				return "201" + AM + "FILE " + args[1] + " NOT FOUND";
			}
			String id = args[2];
			String item = file.m_items.get(id);
			int last = args.length - 2;
			switch (command) {
			case "SELECT":
				m_selectList = new ArrayList<>(file.m_items.keySet());
				return "0";
			case "WRITE":
			case "WRITEU":
				file.m_items.put(id, String.join(String.valueOf(AM), Arrays.copyOfRange(args, 3, last + 1)));
				return "0";
			case "WRITEV":
			case "WRITEVU":
				String data = String.join(String.valueOf(AM), Arrays.copyOfRange(args, 3, last));
				file.m_items.put(id, replace(item == null ? "" : item, Integer.parseInt(args[last]), data));
				return "0";
			case "RELEASE":
			case "CACHERELEASE":
				return "0";
			default:
				break;
			}
			if (item == null) {
				return "202" + AM + "ITEM " + id + " NOT FOUND";
			}
			switch (command) {
			case "READ":
			case "READU":
				return "0" + AM + item;
			case "READV":
			case "READVU":
				return "0" + AM + MVString.extract(item, Integer.parseInt(args[3]));
			case "DELETE":
				file.m_items.remove(id);
				return "0";
			default:
				return "1" + AM + "UNKNOWN FILE COMMAND " + command;
			}
		}

		/** ROOT file^index: the index is the named value over the file, by value then id. */
		private String root(String fileName, String index) {
			DataFile file = files().get(fileName);
			if (file == null || !file.m_dict.containsKey(index)) {
				return "1" + AM + "NO INDEX " + index;
			}
			List<String[]> entries = new ArrayList<>();
			for (Map.Entry<String, String> item : file.m_items.entrySet()) {
				entries.add(new String[] { MVString.extract(item.getValue(), file.m_dict.get(index)), item.getKey() });
			}
			entries.sort(ENTRY_ORDER);
			m_roots.put(m_nextRoot, entries);
			return "0" + AM + m_nextRoot++;
		}

		/** KEY rootId^operator^key^id: C at or after the key, X equal to it, N next, P previous. */
		private String key(String root, String operator, String key, String id) {
			List<String[]> entries = m_roots.get(Integer.valueOf(root.trim()));
			String[] at = { key, id };
			String[] found = null;
			for (String[] entry : entries == null ? new ArrayList<String[]>() : entries) {
				String op = operator.toUpperCase();
				if (op.equals("C") && entry[0].compareTo(key) >= 0 || op.equals("X") && entry[0].equals(key)
						|| op.equals("N") && ENTRY_ORDER.compare(entry, at) > 0) {
					found = entry;
					break;
				}
				if (op.equals("P") && ENTRY_ORDER.compare(entry, at) < 0) {
					found = entry;
				}
			}
			return found == null ? "1" + AM + "NO KEY" : "0" + AM + found[0] + AM + found[1];
		}

		/** A request line: up to a carriage return, DLE x standing for x where escaping is on. */
		private String readLine() throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = m_in.read()) != '\r';) {
				if (b == -1) {
					return null;
				}
				if (b == DLE && m_escaped) {
					b = m_in.read();
				}
				line.write(b);
			}
			return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
		}

		private void write(String text) throws IOException {
			m_out.write(text.getBytes(StandardCharsets.ISO_8859_1));
			m_out.flush();
		}

		private void frame(String body) throws IOException {
			if (body.contains("[MVSP001]")) {
				write("[MVSP500]" + AM + body.replace("[MVSP001]", "[MVSP@001]") + AM + "[MVSP001]");
			} else {
				write("[MVSP000]" + AM + body + AM + "[MVSP001]");
			}
		}

		private void error(String body) throws IOException {
			write("[MVSP999]" + AM + body + AM + "[MVSP001]");
		}
	}

	static final Comparator<String[]> ENTRY_ORDER = Comparator.<String[], String>comparing(e -> e[0]).thenComparing(e -> e[1]);

	/** The item with attribute n replaced, padded with empty attributes as needed. */
	static String replace(String item, int n, String data) {
		List<String> attributes = new ArrayList<>(Arrays.asList(item.split(String.valueOf(AM), -1)));
		while (attributes.size() < n) {
			attributes.add("");
		}
		attributes.set(n - 1, data);
		return String.join(String.valueOf(AM), attributes);
	}

	static void closeQuietly(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException ignore) {
			// already closed
		}
	}
}
