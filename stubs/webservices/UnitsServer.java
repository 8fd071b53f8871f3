// Stand-in for the app's SOAP web service (units.asmx), which can't be had here: a small HTTP server on this
// machine that takes the calls Holder makes, stores what is uploaded and answers the downloads from it.
// Start: UnitsServer.start(port) from a test, or `java webservices.UnitsServer PORT`; then point the app at
// http://127.0.0.1:PORT/units.asmx with the service address setting (README).
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UnitsServer {
    public static final String NAMESPACE = "https://service.example/webservices/";
    /** The fields of a reply row are joined by this, as the app splits them. */
    public static final String SEPARATOR = "|^|";

    /** Uploaded matches, each m_date, m_players, m_description, m_score, sys_id, m_completed, m_id_code, m_contact. */
    public final List<String[]> matches = new ArrayList<>();
    /** Uploaded boards: per game its number, level, size code and rows as the app sends them. */
    public final List<String[]> games = new ArrayList<>();
    /** Uploaded words and numbers: the text, its system (1 word, 2 number) and its id. */
    public final List<String[]> words = new ArrayList<>();
    public final HttpServer server;

    public UnitsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the service on 127.0.0.1:port (0 picks a free port). */
    public static UnitsServer start(int port) throws IOException {
        UnitsServer units = new UnitsServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        units.server.createContext("/units.asmx", units::handle);
        units.server.start();
        return units;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/units.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean soap12 = contentType != null && contentType.contains("soap+xml");
        try {
            byte[] request = exchange.getRequestBody().readAllBytes();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = firstChild(firstChild(factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request)).getDocumentElement(), "Body"), null);
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            reply = envelope(soap12, body.getLocalName(), answer(body.getLocalName(), params));
        } catch (Exception e) {
            status = 500;
            reply = ("<error>" + e + "</error>").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type",
                (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The rows that answer one call. */
    synchronized List<String> answer(String method, Map<String, String> p) {
        List<String> rows = new ArrayList<>();
        switch (method) {
            case "matchupload":
                matches.add(new String[] {p.get("txt_time"), p.get("txt_players"), p.get("txt_ed"), p.get("txt_score"),
                        Integer.toString(matches.size() + 1), p.get("chk_complete"), p.get("i_code"), p.get("txt_comments")});
                // fall through: the reply lists the matches of the id code, the new one included
            case "matchdownload":
                for (String[] m : matches) {
                    boolean inFilter = !"1".equals(p.get("chk_filter")) || m[5].equals(p.get("chk_complete"));
                    if (m[6].equals(p.get("i_code")) && inFilter) {
                        rows.add(String.join(SEPARATOR, m));
                    }
                }
                break;
            case "Setuploadsudoku": {
                // str..str8: board rows "snumbers|rownumber|slnnumbers|gametype|compnumids|isolution"; str9:
                // "number^level^size"; the game gets the service's own number
                String number = Integer.toString(1000 + games.size() + 1);
                String[] game = p.get("str9").split("\\^", -1);
                StringBuilder board = new StringBuilder();
                for (int i = 0; i <= 8; i++) {
                    String row = p.get(i == 0 ? "str" : "str" + i);
                    if (row != null && !row.isEmpty() && !row.equals(p.get("str9"))) {
                        board.append(board.length() > 0 ? "\n" : "").append(row);
                    }
                }
                games.add(new String[] {number, game.length > 1 ? game[1] : "", game.length > 2 ? game[2] : "", board.toString()});
                rows.add("0" + SEPARATOR + number + SEPARATOR + "Game uploaded");
                break;
            }
            case "Getsudoku":
                for (String[] g : games) {
                    if (p.get("icase") == null || p.get("icase").isEmpty() || p.get("icase").equals(g[0])) {
                        for (String row : g[3].split("\n")) {
                            String[] f = row.split("\\|", -1);
                            // 0, snumbers, isolution, rownumber, slnnumbers, level, -, style, -, compnumids, size
                            rows.add(String.join(SEPARATOR, "0", f[0], g[0], f[1], f[2], g[1], "", f[3], "", f[4], g[2]));
                        }
                    }
                }
                break;
            case "Setuploadword":
                words.add(new String[] {p.get("str"), p.get("str2"), Integer.toString(words.size() + 1)});
                rows.add("0" + SEPARATOR + words.size() + SEPARATOR + p.get("str"));
                break;
            case "Getwordnum":
                // every word and number: the app replaces both systems on each download
                for (String[] w : words) {
                    // type 0, word, word, length, system, value, version
                    rows.add(String.join(SEPARATOR, "0", w[0], w[0], Integer.toString(w[0].length()), w[1], w[0], w[2]));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
        return rows;
    }

    private static byte[] envelope(boolean soap12, String method, List<String> rows) {
        String ns = soap12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ns).append("\"><soap:Body><").append(method).append("Response xmlns=\"").append(NAMESPACE)
                .append("\"><").append(method).append("Result>");
        for (String row : rows) {
            xml.append("<string>").append(escape(row)).append("</string>");
        }
        xml.append("</").append(method).append("Result></").append(method).append("Response></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + localName + " in " + parent.getLocalName());
    }
}
