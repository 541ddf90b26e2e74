/*
 * Cloud stand-in: file storage. tuya.open.iot.upload.sign.get signs a file name (the address to
 * put it to, and a token); the file is put there over HTTP and kept in CloudServer.files;
 * tuya.open.iot.upload.file.check answers the stored file's key and public address, or fails
 * when nothing was put.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class FileHandlers {
    private FileHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.open.iot.upload.sign.get", call -> {
            call.requireUser();
            String name = call.requireString("uploadFileName");
            JSONObject sign = new JSONObject();
            sign.put("action", call.server.fileUrl(name));
            sign.put("headers", new JSONObject());
            sign.put("token", name);
            return sign;
        });
        server.register("tuya.open.iot.upload.file.check", call -> {
            call.requireUser();
            String name = call.requireString("uploadToken");
            if (!call.server.files.containsKey(name)) {
                throw new CloudServer.ApiException("FILE_NOT_UPLOADED", "no file was put for this token");
            }
            JSONObject result = new JSONObject();
            result.put("end", true);
            result.put("bizUrl", "/" + name);
            result.put("publicUrl", call.server.fileUrl(name));
            return result;
        });
    }

    /** PUT keeps the body under the path's name; GET answers it back. */
    static HttpHandler storage(CloudServer server) {
        return exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            byte[] out = new byte[0];
            int status = 200;
            if ("PUT".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) > 0) {
                        buf.write(chunk, 0, n);
                    }
                    server.files.put(name, buf.toByteArray());
                }
            } else if (server.files.containsKey(name)) {
                out = server.files.get(name);
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        };
    }
}
