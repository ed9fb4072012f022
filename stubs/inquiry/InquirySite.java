package inquiry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the traffic police inquiry site, a server this project can't have: an HTTP server
 * on this machine that answers the negative-points inquiry asyncTaskThree makes. It looks the
 * "shomare_govahiname" parameter up in a data file (licence number, points, text, tab separated)
 * and renders that record as the page parts the app reads: the divs itemDrop10659 (the number),
 * itemDrop10658 (the points) and itemDrop10657 (the text) inside saveditems, empty for an
 * unknown number. A hosts file (stubs/hosts) points the site's name at this machine.
 */
public class InquirySite implements HttpHandler {
    private final Map<String, String[]> records = new HashMap<>();

    private InquirySite(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length == 3 && !line.startsWith("#")) {
                records.put(fields[0], fields);
            }
        }
    }

    /** Listens on the loopback address at the given port until the returned server is stopped. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new InquirySite(data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(80, new File(args.length > 0 ? args[0] : "stubs/inquiry/licences.tsv"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String number = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("shomare_govahiname=")) {
                number = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
            }
        }
        String[] record = records.getOrDefault(number, new String[]{"", "", ""});
        String page = "<html><body><saveditems>"
                + "<div id=\"itemDrop10659\">" + record[0] + "</div>"
                + "<div id=\"itemDrop10658\">" + record[1] + "</div>"
                + "<div id=\"itemDrop10657\">" + record[2] + "</div>"
                + "</saveditems></body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
