// Stand-in for the dispatch service, which can't be had here: a small SOAP server that answers
// GetInitialDetailsFromDispatch from its data folder (one <client id>.json a client) and serves the
// vehicle pictures of its images folder. Start: java stubs/dispatch/DispatchServer.java [port] [data folder]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DispatchServer {
    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/dispatch/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/images/", exchange -> {
            Path file = data.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            System.out.println("GET " + exchange.getRequestURI());
            if (Files.isRegularFile(file)) {
                reply(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes());
            }
        });
        server.createContext("/", exchange -> {
            try {
                answer(exchange, data);
            } catch (Exception e) {
                fault(exchange, "Bad request: " + e);
            }
        });
        server.start();
        System.out.println("Dispatch stand-in on http://127.0.0.1:" + port + "/ with " + data);
    }

    static void answer(HttpExchange exchange, Path data) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(SOAP, "Body").item(0);
        Node method = body.getFirstChild();
        while (!(method instanceof Element)) {
            method = method.getNextSibling();
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.put(n.getLocalName(), n.getTextContent());
            }
        }
        String name = method.getLocalName();
        System.out.println(name + " " + params);
        if (!name.equals("GetInitialDetailsFromDispatch")) {
            fault(exchange, "Unknown method " + name);
            return;
        }
        String clientId = String.valueOf(params.get("defaultclientId"));
        Path file = data.resolve(clientId + ".json");
        String json;
        if (clientId.matches("\\d+") && Files.isRegularFile(file)) {
            String details = Files.readString(file).replace("{base}", "http://" + exchange.getRequestHeaders().getFirst("Host"));
            json = "{\"HasError\":false,\"Message\":\"\",\"Data\":" + quote(details) + "}";
        } else {
            json = "{\"HasError\":true,\"Message\":" + quote("No details for client " + clientId) + "}";
        }
        reply(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"http://tempuri.org/\"><"
                + name + "Result>" + escape(json) + "</" + name + "Result></" + name + "Response>"));
    }

    static void fault(HttpExchange exchange, String message) throws IOException {
        reply(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>"));
    }

    static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "").replace("\n", "\\n") + "\"";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
