/*
 * Sends one SOAP call to CommonVariables.DISPATCH_URL and returns the text of the reply element
 * named after the method plus Result. Builder gathers the typed parameters and the method name;
 * getResponse builds the envelope once, posts it on a fresh connection for each try, then scans
 * the reply for a faultstring or the result.
 */
package com.support.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import base.CommonVariables;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapHelper {
    public static final String NAMESPACE = "http://tempuri.org/";

    // Builder's int is the number of tries: the request is sent again while the connection fails.
    // setMethodName's boolean is .NET style: the SOAPAction is the namespace plus the method name and
    // the parameters are qualified by the service namespace; otherwise the SOAPAction is the bare
    // method name and the parameters are unqualified.
    public static class Builder {
        private final int tries;
        private final List<Object[]> properties = new ArrayList<>();
        private String methodName;
        private boolean isDotNet;

        public Builder(int tries, Context context) {
            this.tries = tries;
        }

        public Builder addProperty(String name, Object value, Class<?> type) {
            properties.add(new Object[]{name, value, type});
            return this;
        }

        public Builder setMethodName(String methodName, boolean isDotNet) {
            this.methodName = methodName;
            this.isDotNet = isDotNet;
            return this;
        }

        public String getResponse() throws IOException, XmlPullParserException {
            StringBuilder params = new StringBuilder();
            for (Object[] property : properties) {
                String name = (isDotNet ? "n:" : "") + property[0];
                // The xsi:type is the class's simple name in lower case, so Integer.class gives
                // xsd:integer; the value goes through String.valueOf and htmlEncode, so null is
                // sent as the text null and & or < arrive escaped.
                params.append('<').append(name).append(" xsi:type=\"xsd:").append(((Class<?>) property[2]).getSimpleName().toLowerCase())
                        .append("\">").append(TextUtils.htmlEncode(String.valueOf(property[1]))).append("</").append(name).append('>');
            }
            // The method element carries the n: prefix and the namespace in both styles; only the
            // parameters and the SOAPAction change.
            byte[] envelope = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                    + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                    + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><n:" + methodName
                    + " xmlns:n=\"" + NAMESPACE + "\">" + params + "</n:" + methodName
                    + "></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection;
            int status;
            // Attempts count from 1, so tries of 1 or less connects once and rethrows the first
            // IOException. An error status is not retried, because getResponseCode returns it
            // without throwing.
            for (int attempt = 1; ; attempt++) {
                try {
                    connection = (HttpURLConnection) new URL(CommonVariables.DISPATCH_URL).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                    connection.setRequestProperty("SOAPAction", "\"" + (isDotNet ? NAMESPACE : "") + methodName + "\"");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(envelope);
                    }
                    status = connection.getResponseCode();
                    break;
                } catch (IOException e) {
                    if (attempt >= tries) {
                        throw e;
                    }
                }
            }
            // An error status is still parsed when its content type mentions xml, as
            // DispatchServer's 500 faults do; a missing content type becomes the text null, so
            // contains cannot throw.
            if (status < 400 || String.valueOf(connection.getContentType()).contains("xml")) {
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        // The first faultstring met ends the call, with its text as the
                        // IOException message, such as Unknown method Nope in the tests.
                        if (event == XmlPullParser.START_TAG && parser.getName().equals("faultstring")) {
                            throw new IOException(parser.nextText());
                        }
                        if (event == XmlPullParser.START_TAG && parser.getName().equals(methodName + "Result")) {
                            // nextText resolves entities, so the escaped JSON that DispatchServer
                            // puts inside GetInitialDetailsFromDispatchResult comes back as plain
                            // JSON.
                            return parser.nextText();
                        }
                    }
                }
            }
            // Reached when the body went unparsed or held neither element; an error status is
            // reported ahead of the missing result.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            throw new XmlPullParserException("No " + methodName + "Result in the reply");
        }
    }
}
