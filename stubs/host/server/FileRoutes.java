// Part of the stand-in server: plain file serving for downloads (app packages, from any host). GET
// /files/<name> answers the file of that name in the served folder: the system property server.files,
// else <tmp>/stand-in-files. No such file: 404.
package server;

import java.io.File;
import java.nio.file.Files;

public final class FileRoutes {
    public static final String PROPERTY = "server.files";

    private FileRoutes() {
    }

    public static File folder() {
        return new File(System.getProperty(PROPERTY, System.getProperty("java.io.tmpdir") + "/stand-in-files"));
    }

    static void register(StandInServer server) {
        server.route("GET", "/files/*", request -> {
            File file = new File(folder(), request.path.substring("/files/".length()));
            if (!file.isFile()) return StandInServer.Response.text(404, "text/plain", "no such file");
            return new StandInServer.Response(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        });
    }
}
