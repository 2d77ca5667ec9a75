/*
 * Host-side routing for tests and runs on this machine (e.g. under Robolectric): sends the app's
 * https requests for its API domain to a local ClinicServer, without changing the app's Constants.
 * This machine has no outside network, so any other https host fails fast with an IOException.
 *
 * System properties, read at every connection:
 *   clinic.api.domain  the app's API origin, e.g. "https://app.maternity-clinic.example"
 *   clinic.api.target  where to send it instead, e.g. "http://127.0.0.1:8089" (plain http)
 *   clinic.routing.installed  set to "true" once the JVM-wide URL handler factory is installed
 */
package clinic.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Locale;

public final class ApiRouting {
    public static final String DOMAIN_PROPERTY = "clinic.api.domain";
    public static final String TARGET_PROPERTY = "clinic.api.target";
    public static final String INSTALLED_PROPERTY = "clinic.routing.installed";

    private ApiRouting() {}

    /**
     * Installs the https handler once per JVM. URL allows only one factory per JVM, and this class
     * may be loaded by several class loaders, so the guard is a system property.
     */
    public static void install() {
        synchronized (System.class) {
            if (Boolean.getBoolean(INSTALLED_PROPERTY)) return;
            try {
                URL.setURLStreamHandlerFactory(new HttpsOnlyFactory());
            } catch (Error e) {
                System.err.println("clinic.stub.ApiRouting: a URL handler factory was already set; "
                        + "https routing may not apply: " + e);
            }
            System.setProperty(INSTALLED_PROPERTY, "true");
        }
    }

    /** Points apiDomain (e.g. Constants.API_DOMAIN) at the given server and installs the routing. */
    public static void pointAt(String apiDomain, ClinicServer server) {
        System.setProperty(DOMAIN_PROPERTY, apiDomain);
        System.setProperty(TARGET_PROPERTY, server.baseUrl());
        install();
    }

    private static final class HttpsOnlyFactory implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            // null lets the JDK's own handlers serve every other protocol (http, file, jar, ...)
            return "https".equalsIgnoreCase(protocol) ? new RoutingHandler() : null;
        }
    }

    private static final class RoutingHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return route(u);
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return route(u);
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }

        /** No DNS look-ups for URL.equals/hashCode: hosts here do not resolve. */
        @Override
        protected InetAddress getHostAddress(URL u) {
            return null;
        }
    }

    private static URLConnection route(URL u) throws IOException {
        String domain = System.getProperty(DOMAIN_PROPERTY);
        String target = System.getProperty(TARGET_PROPERTY);
        if (domain != null && target != null && sameOrigin(domain, u)) {
            String base = target.endsWith("/") ? target.substring(0, target.length() - 1) : target;
            // Always direct: the target is on this machine.
            return new URL(base + u.getFile()).openConnection(Proxy.NO_PROXY);
        }
        throw new IOException("no network here: " + u.getHost());
    }

    private static boolean sameOrigin(String domain, URL u) {
        URI d;
        try {
            d = URI.create(domain.trim());
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (d.getScheme() == null || d.getHost() == null) return false;
        int dPort = d.getPort() == -1 ? defaultPort(d.getScheme()) : d.getPort();
        int uPort = u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
        return d.getScheme().equalsIgnoreCase(u.getProtocol())
                && d.getHost().toLowerCase(Locale.ROOT).equals(u.getHost().toLowerCase(Locale.ROOT))
                && dPort == uPort;
    }

    private static int defaultPort(String scheme) {
        return "http".equalsIgnoreCase(scheme) ? 80 : 443;
    }
}
